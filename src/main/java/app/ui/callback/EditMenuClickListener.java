/*
 * Handles the memo popup menu on the edit screen. Copy and share do not act at once: each stores a
 * Runnable in the activity's refreshTask and then reaches inputBox.deploy() at the end. Delete
 * acts immediately and returns without deploying, and unknown ids return without doing anything.
 */
package app.ui.callback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.EditActivity;
import com.elvaria.app.ui.activity.ShareCardActivity;
import com.elvaria.app.ui.view.LoginHintDialog;
import com.google.android.material.snackbar.Snackbar;

import app.memo.AppUtils;
import app.memo.ToastUtils;
import app.ui.callback3.MemoMenuPopup;

public class EditMenuClickListener implements MemoMenuPopup.MenuItemListener {
    public final EditActivity activity;

    @Override
    public void onSelect(int menuItemId) {
        switch (menuItemId) {
            case R.id.copy:
                activity.refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        // Builds an HTML clip with an empty label, getCopyContent as the
                        // plain-text part and the raw content as the HTML part.
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newHtmlText("", activity.memo.getCopyContent(), activity.memo.getContent()));
                        Log.e("####", activity.memo.getCopyContent());
                        ToastUtils.show(activity.getString(R.string.copied));
                        Log.d("TrackUtil", "memo_card.copy");
                    }
                };
                break;
            case R.id.share:
                // When offline, share is refused up front, so no task is stored and the input box
                // is not deployed.
                if (!AppUtils.isNetworkAvailable()) {
                    ToastUtils.showRes(2131886438);
                    return;
                }
                activity.refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        Memo memo = activity.memo;
                        // Login is checked when the task runs, not when the menu item is picked; a
                        // signed-out user gets the login hint instead of the share card.
                        if (User.getCurrent() != null) {
                            Intent intent = new Intent(activity, ShareCardActivity.class);
                            // putExtra only accepts this memo as a Serializable or Parcelable
                            // extra.
                            intent.putExtra("memo", memo);
                            activity.startActivity(intent);
                            Log.d("TrackUtil", "memo_card.share");
                        } else {
                            new LoginHintDialog(activity).show();
                        }
                    }
                };
                break;
            case R.id.delete:
                // Online delete shows the snackbar and deletes straight away. Its recovery action
                // calls restoreMemo for the same slug and reports through MemoStateCallback with
                // isNew true, which posts an insert event on success.
                if (AppUtils.isNetworkAvailable()) {
                    // A duration of 0 is Snackbar.LENGTH_LONG.
                    Snackbar snackbar = Snackbar.make(activity.btnMore, R.string.delete, 0);
                    snackbar.setAction(R.string.recovery, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.elvaria.app.api.ApiClient
                                    .getRetrofit()
                                    .create(com.elvaria.app.api.MemoAPI.class)
                                    .restoreMemo(activity.memo.getSlug())
                                    .enqueue(new MemoStateCallback(activity, true));
                        }
                    });
                    snackbar.show();
                    EditActivity.deleteMemo(activity);
                } else {
                    // Offline, only a memo that is a local cache can be deleted; any other memo
                    // gets a no-network toast.
                    if (activity.memo.isLocalCache()) {
                        EditActivity.deleteMemo(activity);
                        Snackbar.make(activity.btnMore, R.string.delete, 0).show();
                    } else {
                        ToastUtils.showRes(R.string.no_network);
                    }
                }
                // Returning here means delete never reaches inputBox.deploy().
                return;
            default:
                return;
        }
        // Only copy and share reach this point, after they have stored their task.
        activity.inputBox.deploy();
    }

    public EditMenuClickListener(EditActivity activity) {
        this.activity = activity;
    }
}
