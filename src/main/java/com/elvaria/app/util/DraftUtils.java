/*
 * Keeps edit drafts keyed by slug in a static in-memory list that is mirrored to Hawk storage
 * under KEY_EDIT_DRAFT. init loads the list and trims it. getDraft reads only from memory, while
 * saveDraft and deleteDraft change the list and then write the whole list back. init must run
 * first: until then the field is an empty list, and a save would replace the stored drafts with
 * only the one just saved.
 */
package com.elvaria.app.util;

import android.text.TextUtils;

import com.elvaria.app.data.Draft;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class DraftUtils {
    public static final String KEY_EDIT_DRAFT = "KEY_EDIT_DRAFT";

    public static ArrayList<Draft> drafts = new ArrayList<>();

    public static void init() {
        // Keeps at most 64 drafts by removing from the front, where the earliest appended slugs
        // sit; the trimmed list is stored only on the next save or delete.
        drafts = Hawk.get(KEY_EDIT_DRAFT, new ArrayList<Draft>());

        // 过多修改记录
        while (drafts.size() > 64) {
            drafts.remove(0);
        }
    }

    /**
     * Returns the content of the first draft whose slug equals id, or null for an empty id or no
     * match.
     */
    public static String getDraft(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (Draft d : drafts) {
            if (id.equals(d.getSlug())) {
                return d.getContent();
            }
        }
        return null;
    }

    /**
     * An existing slug has its content updated in place and keeps its position in the list; a new
     * slug is appended at the end. Either way the whole list is written back.
     */
    public static void saveDraft(String slug, String content) {
        boolean isExist = false;
        for (Draft d : drafts) {
            if (slug.equals(d.getSlug())) {
                d.setContent(content);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            drafts.add(new Draft(slug, content));
        }
        Hawk.put(KEY_EDIT_DRAFT, drafts);
    }

    /**
     * Removes only the first draft with this slug, and writes to storage only when something was
     * removed.
     */
    public static void deleteDraft(String id) {
        Draft toDelete = null;
        for (Draft d : drafts) {
            if (id.equals(d.getSlug())) {
                toDelete = d;
                break;
            }
        }
        if (toDelete != null) {
            drafts.remove(toDelete);
            Hawk.put(KEY_EDIT_DRAFT, drafts);
        }
    }
}
