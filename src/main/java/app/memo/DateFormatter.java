package app.memo;

import android.text.Html;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small string helpers: the day string of a date, the plain text of memo HTML, the MD5 digests
 * used for upload keys and request signatures, and the comma-joined file list a memo stores.
 */
public class DateFormatter {

    /** Length of an MD5 digest in hex. */
    private static final int DIGEST_LENGTH = 32;

    /** The day of date as yyyy-MM-dd, e.g. "2024-03-09". */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** The plain text of a memo's HTML content, on one line. */
    public static String format(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        return text.replaceAll("\\s+", " ").trim();
    }

    /** MD5 of text as lower-case hex. */
    public static String digestHex(String text) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(DIGEST_LENGTH);
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The digest a file's name (without extension) gets in its upload key. */
    public static String digestName(String name) throws NoSuchAlgorithmException {
        return digestHex(name);
    }

    /**
     * The file's digest from an upload key (time stamp followed by digestName), which is what
     * StoreFile.md5 holds. A key without a digest is returned as it is.
     */
    public static String formatKey(String key) {
        if (key == null || key.length() <= DIGEST_LENGTH) {
            return key;
        }
        return key.substring(key.length() - DIGEST_LENGTH);
    }

    /** The comma-joined paths, as Memo._files stores them, or null for no files. */
    public static String toFileList(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        return TextUtils.join(",", paths);
    }
}
