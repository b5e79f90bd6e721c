/*
 * Handles a tag rename response. Success dismisses the loading dialog, sets the syncing flag,
 * renames the tag and every tag under it in TagManager.userTags and pinnedTags, posts a
 * RefreshTagEvent with the old and new names, shows a toast and finishes. Errors dismiss the
 * dialog, show the message and leave the screen open.
 */
package app.ui.callback;

import com.elvaria.app.R;
import com.elvaria.app.data.Tag;
import com.elvaria.app.ui.activity.RenameTagActivity;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.event.RefreshTagEvent;
import app.memo.TagManager;
import app.memo.ToastUtils;
import app.ui.callback3.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagRenameCallback extends ApiCallback<String> {

    public final LoadingDialog dialog;
    public final RenameTagActivity activity;
    public final String newName;

    public TagRenameCallback(RenameTagActivity activity, LoadingDialog dialog, String tagName) {
        this.activity = activity;
        this.dialog = dialog;
        this.newName = tagName;
    }

    @Override
    public void handleSuccess(String data) {
        dialog.dismiss();
        TagManager.syncing = true;
        // activity.tagName still holds the old name here; newName comes from the constructor.
        renameTagList(TagManager.userTags, activity.tagName, newName);
        renameTagList(TagManager.pinnedTags, activity.tagName, newName);
        EventBus.getDefault().post(new RefreshTagEvent(activity.tagName, newName));
        ToastUtils.showRes(R.string.rename_tag_success);
        activity.finish();
    }

    private void renameTagList(List<Tag> tagList, String name, String newName) {
        for (Tag tag : tagList) {
            // Example: renaming "work" to "job" turns "work" into "job" and "work/a" into "job/a",
            // keeping the "/a" from the substring. "workshop" is left alone because a prefix match
            // must end with "/".
            if (name.equals(tag.getName()) || tag.getName().startsWith(name + "/")) {
                // Names are changed in place on the shared Tag objects.
                tag.setName(newName + tag.getName().substring(name.length()));
            }
        }
    }

    @Override
    public void handleError(com.elvaria.app.api.ApiErrorMessage error) {
        dialog.dismiss();
        ToastUtils.show(error.message);
    }
}
