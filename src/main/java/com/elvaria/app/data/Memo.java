/*
 * A memo stored with ObjectBox, together with the static helpers that turn its HTML content into
 * display HTML or plain text. Related memos and files are stored as flat strings: before a put,
 * prepareForDB folds the linked and backlinked lists into comma-separated slugs and the files into
 * comma-separated URLs, and after a load decodeDB rebuilds them, querying the box by slug. Display
 * HTML comes from parse, which strips inline styles, wraps #tags in <tag>, turns URLs into
 * anchors, and with keywords reparses through jsoup to wrap matches in <keyword>. get_content
 * caches that result in _content, and setContent clears the cache. Fields marked Transient live
 * only in memory.
 */
package com.elvaria.app.data;

import android.text.Html;
import android.text.TextUtils;

import app.memo.MemoRepository;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.ToMany;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.helper.Validate;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.ParseErrorList;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.Jsoup;

@Entity
public class Memo implements Serializable {
    /**
     * Whether the card is shown expanded; unlike the Transient UI fields further down, this is a
     * stored column.
     */
    public boolean isExpand = false;

    public String source;
    public String parent_memo_slug;
    public int file_ids;
    public String content;
    public String created_at;
    public String deleted_at;
    /**
     * Cached output of parse for content, where null means not yet rendered; it is also written to
     * the store.
     */
    public String _content;


    /**
     * ObjectBox id; it stays 0 until the first put assigns one.
     */
    @Id
    public long id;
    /**
     * Identity for equals and hashCode, and the key that linked memo lists are stored by;
     * isLocalCache treats a default_ or local_ prefix as a local cache.
     */
    public String slug;
    /**
     * These fields hold comma-separated slugs written by prepareForDB and read back by decodeDB;
     * _files holds the files' URLs in the same form.
     */
    public String _linked_memos;
    public String _backlinked_memos;
    public String _files;

    public int backlinked_count;
    /**
     * Nullable, so "unset" stays distinct from false; MemoCursor writes it only when it is
     * non-null.
     */
    public Boolean isContainOl = null;


    public long insertTime;
    public boolean pinned = false;
    /**
     * These lists are not stored columns; they reach the store only through the
     * underscore-prefixed strings above.
     */
    public List<Memo> linked_memos;
    public List<Memo> backlinked_memos;
    public List<StoreFile> files;

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public boolean isLocalCache() {
        return slug != null && (slug.startsWith("default_") || slug.startsWith("local_"));
    }

    public CharSequence getShortCreated() {
        // Returns the text before the first space, which is the date half of "yyyy-MM-dd
        // HH:mm:ss". With no space, or a null value, it returns "" rather than the whole value.
        if (created_at != null && created_at.contains(" ")) {
            return created_at.split(" ")[0];
        }
        return "";
    }

    public String getShareContent() {
        // Calls parse with no keywords and isAddLink false, so only in-app memo links become
        // anchors and other URLs stay as text inside the HTML.
        return Memo.parse(content, null, false);
    }

    public String getCopyContent() {
        return getPureText(false);
    }

    /** The memo's HTML for the clipboard's HTML flavour, next to getCopyContent's plain text. */
    public String getCopyHtmlContent() {
        return content != null ? content : "";
    }


    public String getPureText(boolean isShowLink) {
        if (content != null) {
            // Prefixes each list item with a bullet before the HTML is flattened. When an item
            // opens with a paragraph, the bullet is moved inside it: "<li>• <p>x" becomes
            // "<li><p>• x".
            String text = content.replace("<li>", "<li>• ").replace("• <p>", "<p>• ");
            if (isShowLink) {
                // Replaces in-app memo links with the MEMO ▶ label before flattening.
                text = Memo.parseElvariaLink(text);
            }
            // Paragraph breaks from Html.fromHtml come out as blank lines, and one non-overlapping
            // replace pass halves them. For example, three newlines become two.
            text = Html.fromHtml(text).toString().replace("\n\n", "\n");
            return text;
        }
        return "";
    }


    public List<Memo> getLinked_memos() {
        return linked_memos;
    }

    public void setLinked_memos(List<Memo> linked_memos) {
        this.linked_memos = linked_memos;
    }

    public int getBacklinked_count() {
        return backlinked_count;
    }

    public void setBacklinked_count(int backlinked_count) {
        this.backlinked_count = backlinked_count;
    }

    public List<Memo> getBacklinked_memos() {
        return backlinked_memos;
    }

    public void setBacklinked_memos(ToMany<Memo> backlinked_memos) {
        this.backlinked_memos = backlinked_memos;
    }

    public String getParent_memo_slug() {
        return parent_memo_slug;
    }

    public void setParent_memo_slug(String parent_memo_slug) {
        this.parent_memo_slug = parent_memo_slug;
    }

    public int getFile_ids() {
        return file_ids;
    }

    public void setFile_ids(int file_ids) {
        this.file_ids = file_ids;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * created_at ("yyyy-MM-dd HH:mm:ss", as MemoEditor writes it) in whole seconds; 0 when it is
     * missing or does not parse.
     */
    public long getCreated_at_long() {
        try {
            // SimpleDateFormat here uses the device's default time zone. Dividing by 1000 turns
            // milliseconds into seconds, and a null created_at throws inside parse, so it lands in
            // the catch.
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // Drops the cached HTML so the next get_content renders the new text.
        this._content = null;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Memo.class != o.getClass()) return false;
        Memo memo = (Memo) o;
        // Two memos are equal when their slugs match, even if their ids differ; two memos with
        // null slugs are also equal.
        return Objects.equals(slug, memo.slug);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }

    public Memo() {
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String get_content() {
        // Renders once, then reuses the cached HTML until setContent clears it.
        if (_content == null) {
            _content = Memo.parse(content, null);
        }
        return _content;
    }

    /**
     * Unlike get_content(), this always reparses, and the keyword-marked result replaces the
     * cache, so a later get_content() returns it until setContent runs. Keywords are split on
     * single spaces with empty pieces dropped, so "foo  bar" gives {foo, bar}. A string of only
     * spaces gives an empty array, which parse treats as no keywords.
     */
    public String get_content(String keywords) {
        String parsed;
        if (keywords != null) {
            // 多个关键字以空格分隔
            List<String> keywordsList = new ArrayList<>();
            for (String kw : keywords.split(" ")) {
                if (!kw.isEmpty()) keywordsList.add(kw);
            }
            String[] keywordsArray = keywordsList.toArray(new String[0]);
            parsed = Memo.parse(content, keywordsArray);
        } else {
            parsed = Memo.parse(content, null);
        }
        _content = parsed;
        return _content;
    }

    public void set_content(String _content) {
        this._content = _content;
    }


    /**
     * Group 1 is the whole URL, running until whitespace, '<', or a closing ASCII or full-width
     * parenthesis. Group 2 is the host part after the scheme, which also stops at '/' or '#'.
     */
    public static final String PATTERN_LINK = "(https?:\\/\\/([^\\s<\\/\\#)）]+)[^\\s<)）]*)";  //匹配链接

    public static String parse(String content, String[] keywordsArray) {
        return parse(content, keywordsArray, true);
    }

    public static String parse(String content, String[] keywordsArray, boolean isAddLink) {
        if (!TextUtils.isEmpty(content)) {
            // Unwraps paragraphs that sit directly inside list items and turns &nbsp; into plain
            // spaces before the regex passes.
            content = content.replace("<li><p>", "<li>").replace("</p></li>", "</li>").
                    replace("&nbsp;", " ");

            // Styles go first because a value such as color:#ff0000 would otherwise be wrapped as
            // a tag by parseTag. Tags are wrapped before links, and parseTag skips #fragments
            // inside URLs.
            content = cleanCss(content);
            content = parseTag(content);  //解析标签
            content = parseLink(content, keywordsArray, isAddLink);  //解析链接
            // Keyword marking needs the DOM, so that only text outside <tag> and <a> elements is
            // touched.
            if (keywordsArray != null && keywordsArray.length > 0) {
                //搜索关键字情况 下使用jsoup
                Document document = Jsoup.parse(content);
                expendChildNodes(document, keywordsArray);

                // Without this setting, jsoup's pretty printing would add indentation and newlines
                // to the memo HTML.
                document.outputSettings().prettyPrint(false);  //去掉tab制表符
                content = document.outerHtml();

                // jsoup wraps the fragment in html, head and body, so stripping those restores the
                // fragment. Stripping bare <span> tags removes the wrappers that expendChildNodes
                // put around each text node.
                content = content.replace("<html>", "");
                content = content.replace("</html>", "");

                content = content.replace("<head>", "");
                content = content.replace("</head>", "");

                content = content.replace("<body>", "");
                content = content.replace("</body>", "");

                content = content.replace("<span>", "");
                content = content.replace("</span>", "");
            }

        } else {
            // Null or empty content yields "", so callers never receive null.
            content = "";
        }
        return content;
    }


    public static String cleanCss(String content) {
        //去除css样式
        Pattern pattern1 = Pattern.compile("style=\".+?\"");
        // The match is non-greedy, so each style attribute is removed on its own rather than
        // everything from the first style=" to the last quote.
        content = pattern1.matcher(content).replaceAll("");
        return content;
    }


    public static String parseTag(String content) {
        // A tag is '#' followed by characters other than whitespace, '#' or '<', so "#work#home"
        // gives two tags.
        Pattern pattern = Pattern.compile("#[^\\s#<]+");
        Matcher matcher = pattern.matcher(content);

        // Link ranges come from the unedited content, which is the same coordinate space the
        // matcher reports in.
        int[] linkRanges = markLinks(content); // 标记链接的范围
        // The matcher keeps scanning the original string while content grows, and offset shifts
        // each match into the edited string.
        int offset = 0;

        while (matcher.find()) {
            String matchStr = matcher.group();
            int startIndex = matcher.start();
            int endIndex = matcher.end();

            // 如果标签在链接之间则跳过
            if (isInRange(startIndex, endIndex, linkRanges)) {
                continue;
            }


            String preStr = content.substring(0, startIndex + offset);
            String endStr = content.substring(endIndex + offset);
            String targetStr = content.substring(startIndex + offset, endIndex + offset);
            // The slice is exactly the match, so this replace wraps the whole slice.
            targetStr = targetStr.replace(matcher.group(), "<tag>" + matchStr + "</tag>");
            // Each wrap adds 11 characters, the combined length of "<tag>" and "</tag>". In "#a
            // #b", the second match at 3..5 sits at 14..16 after the first wrap.
            offset += 11;
            content = preStr + targetStr + endStr;
        }
        return content;
    }

    public static String parseLink(String content, String[] keywordsArray, boolean linkable) {
        Pattern pattern = Pattern.compile(PATTERN_LINK);
        Matcher matcher = pattern.matcher(content);

        int offset = 0;
        while (matcher.find()) {
            // In-app memo links always become anchors labelled MEMO ▶, whatever linkable says.
            String matchStr = matcher.group();
            //match内链特殊处理
            if (matchStr.startsWith("https://notes.example/mine/?memo_id=")) {
                int startIndex = matcher.start();
                int endIndex = matcher.end();

                String preStr = content.substring(0, startIndex + offset);
                String endStr = content.substring(endIndex + offset);
                String targetStr = content.substring(startIndex + offset, endIndex + offset);
                String replacedStr = targetStr.replace(matchStr, "<a href=\"" +
                        matchStr + "\">MEMO ▶</a>");
                // Offset grows by the length the replacement added, keeping later match positions
                // aligned with the edited content.
                offset += (replacedStr.length() - targetStr.length());
                content = preStr + replacedStr + endStr;
                continue;
            }

            // With linkable false, other URLs are left as plain text.
            if (!linkable) continue;

            int startIndex = matcher.start();
            int endIndex = matcher.end();

            String preStr = content.substring(0, startIndex + offset);
            String endStr = content.substring(endIndex + offset);
            String targetStr = content.substring(startIndex + offset, endIndex + offset);

            String emphasis = matchStr;
            int emphasisEnd = matchStr.indexOf('/', 8);
            if (emphasisEnd > 0) {
                emphasis = emphasis.substring(0, emphasisEnd);
            }
            emphasis = emphasis.replace("https://", "")
                    .replace("http://", "");
            // Keywords are marked in the visible label only; the href keeps the raw URL.
            if (keywordsArray != null && keywordsArray.length != 0) {
                for (String kw : keywordsArray) {
                    emphasis = emphasis.replace(kw, "<keyword>" + kw + "</keyword>");
                }
            }
            // Builds the anchor, with the href holding the full URL and the link text holding the
            // label.
            String replacedStr = targetStr.replace(matchStr, "<a href=\"" +
                    matchStr + "\">" + emphasis + "</a>");
            offset += (replacedStr.length() - targetStr.length());
            content = preStr + replacedStr + endStr;
        }
        return content;
    }

    /**
     * Runs the same scan as parseLink, but replaces each in-app memo link with the bare label MEMO
     * ▶ and leaves other URLs untouched, for plain-text output.
     */
    public static String parseElvariaLink(String content) {
        Pattern pattern = Pattern.compile(PATTERN_LINK);
        Matcher matcher = pattern.matcher(content);
        int offset = 0;
        while (matcher.find()) {
            String matchStr = matcher.group();
            //match内链特殊处理
            if (matchStr.startsWith("https://notes.example/mine/?memo_id=")) {
                int startIndex = matcher.start();
                int endIndex = matcher.end();

                String preStr = content.substring(0, startIndex + offset);
                String endStr = content.substring(endIndex + offset);
                String targetStr = content.substring(startIndex + offset, endIndex + offset);
                String replacedStr = targetStr.replace(matchStr, "MEMO ▶");
                offset += (replacedStr.length() - targetStr.length());
                content = preStr + replacedStr + endStr;
            }
        }
        return content;
    }

    // 标记所有链接的范围
    public static int[] markLinks(String content) {
        // Returns a flat array of pairs [start0, end0, start1, end1, …] in match order; the array
        // is empty when there are no URLs.
        Pattern pattern = Pattern.compile(PATTERN_LINK);
        Matcher matcher = pattern.matcher(content);
        ArrayList<Integer> ranges = new ArrayList<>();
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            ranges.add(startIndex);
            ranges.add(endIndex);
        }

        int[] rangesArray = new int[ranges.size()];
        for (int i = 0; i < ranges.size(); i++) {
            rangesArray[i] = ranges.get(i);
        }
        return rangesArray;
    }

    // 检查一个段落是否在链接范围内
    public static boolean isInRange(int start, int end, int[] linkRanges) {
        // A span counts only when it lies fully inside one link. For ranges {10, 30}, span 12..15
        // is inside, but span 5..15 is not.
        for (int i = 0; i < linkRanges.length / 2; i++) {
            int start2 = linkRanges[i * 2];
            int end2 = linkRanges[i * 2 + 1];
            if (start >= start2 && end <= end2) {
                return true;
            }
        }
        return false;
    }

    // 检查一个段落是否包含（跨越）某个链接范围
    public static boolean isContainRange(int start, int end, int[] linkRanges) {
        // This is the reverse test: the span must cover a whole link, so span 5..40 contains link
        // 10..30.
        for (int i = 0; i < linkRanges.length / 2; i++) {
            int start2 = linkRanges[i * 2];
            int end2 = linkRanges[i * 2 + 1];
            if (start <= start2 && end >= end2) {
                return true;
            }
        }
        return false;
    }

    // 转义正则表达式的特殊字符，使关键字按原文匹配
    public static String escapeExprSpecialWord(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return keyword;
        }
        // The backslash is escaped first, so the backslashes added for later characters are not
        // escaped again. For example, "a.b" becomes "a\.b".
        String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
        for (String key : fbsArr) {
            if (keyword.contains(key)) {
                keyword = keyword.replace(key, "\\" + key);
            }
        }
        return keyword;
    }

    // 将文本节点中的关键字包裹为 <keyword>，标签和链接内部不处理
    public static void expendChildNodes(Element element, String[] keywordsArray) {
        // The check is on the parent's tag name, so children of a <tag> or <a> element are neither
        // descended into nor marked. Keywords inside tags and links therefore stay plain.
        String tagName = element.tagName();
        for (Node child : element.childNodes()) {
            if (child instanceof Element) {
                if (!"tag".equals(tagName) && !"a".equals(tagName))
                    expendChildNodes((Element) child, keywordsArray);
            } else {
                if ("tag".equals(tagName) || "a".equals(tagName)) continue;
                if (child instanceof TextNode) {
                    String content = markKeywords(((TextNode) child).text(), keywordsArray);
                    // Replaces the text node with a span holding the marked HTML; parse later
                    // strips the bare <span> tags, leaving the markup inline.
                    Element span = new Element(org.jsoup.parser.Tag.valueOf("span"), "", new Attributes());
                    span.empty();
                    span.html(content);
                    Validate.notNull(span);
                    Validate.notNull(child.parentNode());
                    child.replaceWith(span);
                }
            }
        }
    }

    // 将纯文本转义为 HTML，并在一次扫描中把关键字包裹为 <keyword>
    private static String markKeywords(String text, String[] keywordsArray) {
        // Builds one alternation of quoted keywords, so keyword characters match literally and the
        // text is scanned once. Where two keywords start at the same point, the earlier one in the
        // array wins. parse only calls this with a non-empty array.
        StringBuilder alternation = new StringBuilder();
        for (String kw : keywordsArray) {
            if (alternation.length() > 0) alternation.append('|');
            alternation.append(Pattern.quote(kw));
        }
        Matcher matcher = Pattern.compile(alternation.toString()).matcher(text);
        StringBuilder result = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            // Text between matches is HTML-escaped because span.html parses the result. For
            // example, the text "a<b cat" with keyword cat gives "a&lt;b <keyword>cat</keyword>".
            result.append(TextUtils.htmlEncode(text.substring(last, matcher.start())));
            result.append("<keyword>").append(TextUtils.htmlEncode(matcher.group())).append("</keyword>");
            last = matcher.end();
        }
        result.append(TextUtils.htmlEncode(text.substring(last)));
        return result.toString();
    }

    private void handle( Element element) {
        element.children();
    }

    public String listToIdString(List<Memo> list) {
        // Joins the slugs with commas, so memos a and b give "a,b". A null or empty list gives
        // null, which leaves the stored column unwritten.
        String idString = null;
        if (list != null && list.size() > 0) {
            idString = "";
            for (Memo memo : list) {
                idString = idString + memo.getSlug() + ",";
            }
            // Removes the trailing comma that the loop leaves.
            if (idString.endsWith(",")) {
                idString = idString.substring(0, idString.length() - 1);
            }
        }
        return idString;
    }

    public List<Memo> idToList(String idString) {
        MemoRepository repository = MemoRepository.getInstance();
        // Expects a non-null string. Slugs match case-insensitively, and slugs with no stored memo
        // are simply absent from the result.
        String[] slugs = idString.split(",");
        // 按 slug 查询对应的 memo
        QueryBuilder<Memo> builder = repository.memoBox.query();
        builder.in(Memo_.slug, slugs, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        // Results come back in created_at order rather than the order of the stored slugs. This is
        // string order, which is chronological for the "yyyy-MM-dd HH:mm:ss" format.
        builder.order(Memo_.created_at);
        return builder.build().find();
    }

    /**
     * Must run before storing because the list fields are not persisted. _files is rewritten only
     * when files is non-null (an empty list clears it); otherwise it keeps its previous value.
     */
    public void prepareForDB() {
        _linked_memos = listToIdString(linked_memos);
        _backlinked_memos = listToIdString(backlinked_memos);
        if (files != null && files.size() > 0) {
            _files = "";
            for (StoreFile file : files) {
                _files = _files + file.getDBUrl() + ",";
            }
            if (_files.endsWith(",")) {
                _files = _files.substring(0, _files.length() - 1);
            }
        } else if (files != null) {
            _files = null;
        }
    }

    public void decodeDB() {
        // Fills only lists that are still null, so a list already set in memory is kept. Each fill
        // runs a query.
        if (_linked_memos != null && linked_memos == null) {
            linked_memos = idToList(_linked_memos);
        }

        if (_backlinked_memos != null && backlinked_memos == null) {
            backlinked_memos = idToList(_backlinked_memos);
        }
        decodeFile();
    }

    public void decodeFile() {
        // Entries starting with "http" become remote files, with the same URL used as the
        // thumbnail; any other entry becomes a local path.
        if (_files != null && files == null) {
            files=new ArrayList<>();
            for (String url_local :_files.split(",")) {
                StoreFile storeFile = new StoreFile();
                if (url_local.startsWith("http")) {
                    storeFile.setUrl(url_local);
                    storeFile.setThumbnail_url(url_local);
                }else {
                    storeFile.setLocalUrl(url_local);
                }

                files.add(storeFile);
            }
        }
    }

    public List<StoreFile> getFiles() {
        return files;
    }

    public void setFiles(List<StoreFile> files) {
        this.files = files;
    }

    /**
     * The memo's images: its files other than recordings (a recording's StoreFile type is set).
     * Empty, never null.
     */
    public List<StoreFile> getImages() {
        List<StoreFile> images = new ArrayList<>();
        if (files != null) {
            for (StoreFile file : files) {
                if (file != null && TextUtils.isEmpty(file.getType())) {
                    images.add(file);
                }
            }
        }
        return images;
    }

    /**
     * Plain text with each link shortened to its host, as the memo cards show links, e.g.
     * "see https://example.com/a/b?c=1" gives "see example.com".
     */
    public static String shrinkLink(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // Group 2 is the host part of PATTERN_LINK. quoteReplacement stops a '$' or '\' in it from
        // being read as a group reference.
        Matcher matcher = Pattern.compile(PATTERN_LINK).matcher(content);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group(2)));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    // ---- audio memos (voice input): not in the store's model, so ObjectBox skips them ----

    /** 2 while the recording is being transcribed again */
    @io.objectbox.annotation.Transient
    public int transferStatus;
    /** 2 once the transcript has been polished by AI */
    @io.objectbox.annotation.Transient
    public int polishStatus;
    /** the transcript section was opened by a re-transcription and stays open */
    @io.objectbox.annotation.Transient
    public boolean checkTransfer;

    // ---- the newer memo card: not in the store's model either ----

    /** the card shows the cloud mark */
    @io.objectbox.annotation.Transient
    public boolean showCloud;
    /** the memo's text is selectable, so taps neither expand nor edit it */
    @io.objectbox.annotation.Transient
    public boolean enableSelect;
    /**
     * Kept in memory only, like the fields above.
     */
    @io.objectbox.annotation.Transient
    public String updated_at;

    public boolean isShowCloud() {
        return showCloud;
    }

    public void setShowCloud(boolean showCloud) {
        this.showCloud = showCloud;
    }

    public boolean isEnableSelect() {
        return enableSelect;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    // ---- the memo picker (MemoHistoryPopupDialog): not in the store's model either ----

    /** the snippet the picker shows: the text around the first keyword found, keywords marked */
    @io.objectbox.annotation.Transient
    public String matcher_content;

    public String getMatcher_content() {
        return matcher_content;
    }

    public void setMatcher_content(String matcher_content) {
        this.matcher_content = matcher_content;
    }

    /** The text the picker searches for keywords: the plain text, links kept as written. */
    public String getMemoHistoryText(String keywords) {
        return getPureText(false);
    }

    /** After some of the memo's files were replaced: their stored list follows. */
    public void prepareFiles() {
        prepareForDB();
    }

    /** The memo's recording: its first file with a type (AudioTypes), or null. */
    public StoreFile getAudio() {
        if (files != null) {
            for (StoreFile file : files) {
                if (file != null && !TextUtils.isEmpty(file.getType())) {
                    return file;
                }
            }
        }
        return null;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public int getPolishStatus() {
        return polishStatus;
    }

    public void setPolishStatus(int polishStatus) {
        this.polishStatus = polishStatus;
    }

    public boolean isCheckTransfer() {
        return checkTransfer;
    }

    public void setCheckTransfer(boolean checkTransfer) {
        this.checkTransfer = checkTransfer;
    }
}
