/*
 * Carries out the action picked from a memo card's popup menu. Most actions first check the
 * network, and whether the memo is only a local cache, and show an offline toast when they can't
 * run. Server actions go through MemoAPI with this package's callbacks, and actions meant for
 * other screens are posted on the EventBus.
 */
package app.ui.callback3;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.ShareCardActivity;
import com.elvaria.app.ui.view.LoginHintDialog;
import com.elvaria.app.ui.view.MemoCard;
import com.google.android.material.snackbar.Snackbar;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.event.AddTextEvent;
import com.elvaria.app.event.AnnotateEvent;
import app.memo.AppUtils;
import app.memo.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MemoMenuListener implements MemoMenuPopup.MenuItemListener {
    public final MemoCard card;

    @Override
    public void onSelect(int menuId) {
        switch (menuId) {
            case R.id.edit:
                // Offline editing is allowed only for a memo that exists as a local cache.
                if (AppUtils.isNetworkAvailable() || card.memo.isLocalCache()) {
                    card.openEditor(card.memo);
                } else {
                    ToastUtils.showRes(R.string.toast_edit_offline);
                }

                break;
            case R.id.share:
                if (!AppUtils.isNetworkAvailable()) {
                    ToastUtils.showRes(R.string.toast_share_offline);
                } else {
                    Memo memo = card.memo;
                    // Sharing needs a signed-in user and an Activity context for the card. The
                    // memo view gets the transition name "memo" so that a shared-element
                    // transition can start from it; without a user, a login hint is shown.
                    if (User.getCurrent() != null) {
                        androidx.core.view.ViewCompat.setTransitionName(card.memoView, "memo");
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) card.getContext(),
                                card.memoView, "memo");
                        Intent intent = new Intent(card.getContext(), ShareCardActivity.class);
                        intent.putExtra("memo", memo);
                        androidx.core.content.ContextCompat.startActivity(card.getContext(), intent, options.toBundle());
                        Log.d("TrackUtil", "memo_card.share");
                    } else {
                        new LoginHintDialog((Activity) card.getContext()).show();
                    }
                }
                break;
            // Both of these ids take the same path: they call pinMemo on the server, and
            // MemoPinCallback handles the reply.
            case R.id.pin:
            case R.id.del_memo:
                ApiClient.getRetrofit().create(MemoAPI.class).pinMemo(card.memo.getSlug()).enqueue(new MemoPinCallback(card));
                break;
            case R.id.restore:
                card.pinMemo(false);
                break;
            case R.id.delete:
                try {
                    // Online, the card is deleted at once and the snackbar's cancel action calls
                    // pinMemo(true) on it; offline, only a local-cache memo is deleted.
                    // Snackbar.make throws IllegalArgumentException when the card has no suitable
                    // parent view; that exception is printed and ignored.
                    if (AppUtils.isNetworkAvailable()) {
                        Snackbar snackBar = Snackbar.make(card, R.string.alter_deleted_memo, Snackbar.LENGTH_LONG);
                        snackBar.setAction(R.string.button_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                card.pinMemo(true);
                            }
                        });
                        snackBar.show();
                        MemoCard.deleteMemo(card);
                    } else if (card.memo.isLocalCache()) {
                        MemoCard.deleteMemo(card);
                        Snackbar.make(card, R.string.alter_deleted_memo, Snackbar.LENGTH_LONG).show();
                    } else {
                        ToastUtils.showRes(R.string.toast_delete_offline);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.pop_up_item_refresh:
                if (AppUtils.isNetworkAvailable()) {
                    MemoCard.fetchMemo(card);
                } else {
                    ToastUtils.showRes(R.string.toast_refresh_offline);
                }
                break;
            case R.id.copy_text:
                MemoCard.copyMemo(card);
                break;
            case R.id.copy:
                // Copying the link needs the network and a memo the server knows; the link is a
                // fixed memo page URL with the slug as memo_id.
                if (AppUtils.isNetworkAvailable() && !card.memo.isLocalCache()) {
                    String url = "https://memoapp.example/mine/?memo_id=" + card.memo.getSlug();
                    ClipboardManager cm = (ClipboardManager) card.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("link", url));
                    ToastUtils.showText(card.getContext().getString(R.string.toast_copy_url_success));
                } else {
                    ToastUtils.showRes(R.string.toast_copy_url_offline);
                }
                break;
            case R.id.annotate:
                // Posts an AddTextEvent made of the cite label, a full-width colon and the same
                // memo URL, ending in a space.
                if (AppUtils.isNetworkAvailable() && !card.memo.isLocalCache()) {
                    String content = card.getContext().getString(R.string.alter_cite);
                    String embedFormat = "https://memoapp.example/mine/?memo_id=" + card.memo.getSlug() + " ";
                    AddTextEvent e = new AddTextEvent(content + "：" + embedFormat);
                    EventBus.getDefault().post(e);
                } else {
                    ToastUtils.showRes(R.string.toast_clip_url_offline);
                }
                break;

            case R.id.detail:
                // The memo travels with an ACTION_OPEN event to whichever subscriber handles it.
                AnnotateEvent e = new AnnotateEvent("ACTION_OPEN", card.memo);
                EventBus.getDefault().post(e);
                break;
            case 2131362064:
                MemoCard.showDeleteDialog(card, true);
                break;
            // When online, asks the server to sync the memo; because no callback is given,
            // MemoUpdateCallback shows the sync-success toast and posts an edit event for this
            // memo.
            case 2131362576:
                if (!AppUtils.isNetworkAvailable()) {
                    ToastUtils.showRes(2131886441);
                } else {
                    Memo memo = card.memo;
                    ApiClient.getInstance().create(MemoAPI.class).syncMemo(memo.getSlug())
                            .enqueue(new MemoUpdateCallback(card, null, memo));
                }
                break;
            default:
                break;
        }
    }

    public MemoMenuListener(MemoCard card) {
        this.card = card;
    }
}
