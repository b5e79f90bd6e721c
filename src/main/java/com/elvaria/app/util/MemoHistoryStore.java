package com.elvaria.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.elvaria.app.data.db.HistoryDraft;
import com.elvaria.app.data.db.HistoryDraft_;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.memo.ToastUtils;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

/**
 * The locally kept history versions (HistoryDraft) of memos, which the history version list shows
 * next to the server's revisions: read by memo slug, exported to a text file for support, cleared.
 */
public class MemoHistoryStore {

    private static Box<HistoryDraft> box() {
        return ToastUtils.boxStore.boxFor(HistoryDraft.class);
    }

    /** The memo's kept versions that are not deprecated, newest first. */
    public static List<HistoryDraft> loadDrafts(String slug) {
        return box().query()
                .equal(HistoryDraft_.slug, slug == null ? "" : slug, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(HistoryDraft_.deprecated, false)
                .orderDesc(HistoryDraft_.createTime)
                .build()
                .find();
    }

    /**
     * Writes every kept version of the memo (deprecated ones too, marked) into the file at path,
     * oldest first, and offers the file to the system share sheet.
     */
    public static void exportToFile(String slug, Activity activity, String path) {
        List<HistoryDraft> drafts = box().query()
                .equal(HistoryDraft_.slug, slug == null ? "" : slug, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .order(HistoryDraft_.createTime)
                .build()
                .find();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        File file = new File(path);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("slug: " + slug + "\n");
            for (HistoryDraft draft : drafts) {
                writer.write("\n----- " + format.format(new Date(draft.getCreateTime()))
                        + (draft.getDeprecated() ? " (deprecated)" : "") + " -----\n");
                writer.write(draft.getContent());
                writer.write("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(() ->
                    Toast.makeText(activity, "Export failed", Toast.LENGTH_LONG).show());
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "History versions"));
    }

    /** Removes every kept version of every memo. */
    public static void clear() {
        box().removeAll();
    }
}
