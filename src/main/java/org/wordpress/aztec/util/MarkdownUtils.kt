/*
 * Decides whether plain text is Markdown and converts Markdown to HTML. isMarkdown accepts code
 * fences, images or pipe tables at once; otherwise it strips code and images, flags seven syntax
 * features by regex and scores them. convertToHtml renders with commonmark, then rewrites
 * single-line header and code elements as paragraphs.
 */
package org.wordpress.aztec.util

import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

object MarkdownUtils {

    data class MarkdownFeatures(
        val hasHeader: Boolean,
        val hasList: Boolean,
        val hasLink: Boolean,
        val hasBlockQuote: Boolean,
        val hasHorizontalRule: Boolean,
        val hasBold: Boolean,
        val hasItalic: Boolean
    )

    /**
     * Each flag is true if its regex matches anywhere. The italic pattern also matches inside
     * bold, so "**x**" sets both hasBold and hasItalic.
     */
    private fun analyzeFeatures(text: String): MarkdownFeatures {
        return MarkdownFeatures(
            hasHeader = text.contains(Regex("^#{1,6}\\s+.+", RegexOption.MULTILINE)),
            hasList = text.contains(Regex("^\\s*([*\\-+]|\\d+\\.)\\s+", RegexOption.MULTILINE)),
            hasLink = text.contains(Regex("\\[.*?\\]\\(.*?\\)")),
            hasBlockQuote = text.contains(Regex("^>\\s+.*", RegexOption.MULTILINE)),
            hasHorizontalRule = text.contains(Regex("^[-*_]{3,}\\s*$", RegexOption.MULTILINE)),
            hasBold = text.contains(Regex("\\*\\*[^*]+\\*\\*|__[^_]+__")),
            hasItalic = text.contains(Regex("\\*[^*]+\\*|_[^_]+_"))
        )
    }

    private fun cleanHtml(text: String): String {
        // Keeps the tag's attributes and inner text. Because '.' does not cross newlines here,
        // code elements that span several lines stay unchanged.
        return text.replace(Regex("<(h[1-6]|code)(.*?)>(.*?)</\\1>", RegexOption.IGNORE_CASE)) { match ->
            "<p${match.groupValues[2]}>${match.groupValues[3]}</p>"
        }
    }

    /**
     * Example: a list (2) plus "**x**" (bold 1, italic 1) scores 4 and passes. A blockquote with
     * bold scores 3, has no major feature, and fails.
     */
    private fun hasEnoughMarkdown(features: MarkdownFeatures): Boolean {
        var score = 0
        if (features.hasHeader) score += 2
        if (features.hasList) score += 2
        if (features.hasLink) score += 2
        if (features.hasHorizontalRule) score += 2
        if (features.hasBlockQuote) score += 1
        if (features.hasBold) score += 1
        if (features.hasItalic) score += 1
        val majorFeatures = listOf(
            features.hasHeader,
            features.hasList,
            features.hasLink,
            features.hasHorizontalRule
        )
        return majorFeatures.any { it } && score >= 4
    }

    private fun hasComplexMarkup(text: String): Boolean {
        // Patterns for complex markup like code blocks, images and tables
        val complexPatterns = listOf(
            Regex("```[\\s\\S]*?```"), // Code blocks
            Regex("!\\[.*?\\]\\(.*?\\)"), // Images
            Regex("^\\|.+\\|\\s*$", RegexOption.MULTILINE) // Tables
        )
        return complexPatterns.any { text.contains(it) }
    }

    fun isMarkdown(text: String): Boolean {
        // Any complex pattern is enough on its own, so scoring is skipped.
        if (hasComplexMarkup(text)) return true
        
        // Code and image syntax is removed so its contents cannot count as features.
        val textWithoutCodeAndImages = removeCodeAndImages(text)
        return hasEnoughMarkdown(analyzeFeatures(textWithoutCodeAndImages))
    }

    fun convertToHtml(md: String): String {
        val document = Parser.builder().build().parse(md)
        val result = HtmlRenderer.builder().build().render(document)

        return cleanHtml(result)
    }

    private fun removeCodeAndImages(text: String): String {
        // Fenced blocks go first, so their backticks are not taken as inline code.
        return text.replace(Regex("```[\\s\\S]*?```"), "") // Remove code blocks
            .replace(Regex("`[^`]*?`"), "") // Remove inline code
            .replace(Regex("!\\[.*?\\]\\(.*?\\)"), "") // Remove image markdown
    }
}
