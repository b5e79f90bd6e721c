/*
 * Full-screen editor for an existing memo, which arrives through router injection and is shown in
 * a MemoCard switched into edit mode. An EditInputBox is wired to that card's rich-text view and
 * to a horizontal image list. Changes are tracked by inputBox.edited. A Handler saves a draft
 * every 10 seconds and on pause, and a stored draft is offered for restoring when the screen
 * opens. Picked images and activity results (8001 and 8007 add images, 8002 removes them) go
 * through addImages or the file adapter. Back deploys the input box when edited and otherwise just
 * finishes, and deleteMemo picks a server, repository or local store removal.
 */
package com.elvaria.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.esafirm.imagepicker.model.Image;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;
import app.ui.adapter.ImageGridAdapter;
import com.elvaria.app.ui.view.EditInputBox;
import app.ui.callback3.EditInputToolbarFormatListener;
import app.ui.callback3.CardSpacingDecoration;
import app.ui.callback3.DragItemListener;
import app.ui.callback3.DragCallback;
import com.elvaria.app.ui.view.InputBoxBase;
import app.ui.callback3.InputTextWatcher;
import com.elvaria.app.ui.view.MemoCard;
import com.elvaria.app.ui.view.MemoView;
import com.elvaria.app.util.DraftUtils;
import app.memo.LocalMemoStore;
import app.memo.MemoRepository;
import app.memo.ToastUtils;
import app.memo.ServiceProvider;
import com.elvaria.app.util.ViewUtils;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.util.KeyboardUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.option.RuntimeOption;

import java.util.ArrayList;
import java.util.List;

import com.yanzhenjie.permission.runtime.Permission;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/edit")
public class EditActivity extends BaseImagePickerActivity {

    /**
     * Injected from the intent's "memo" extra, and replaced by onMemoChange when an edit event
     * carries a memo.
     */
    @Autowired
    public Memo memo;

    @BindView(R.id.card)
    public MemoCard card;

    @BindView(R.id.btn_back)
    public ImageView btnBack;

    @BindView(R.id.inputbox)
    public EditInputBox inputBox;

    @BindView(R.id.grid_image)
    public RecyclerView gridImage;

    @BindView(R.id.btn_more)
    public View btnMore;

    /**
     * Set when leaving via back, before the input box is deployed.
     */
    public boolean finishOnDeploy = false;
    /**
     * Drives the autosave loop with message 101; see onCreate.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        // Inject the @Autowired fields
        com.alibaba.android.arouter.launcher.ARouter.getInstance();
        // Injection must run after ButterKnife.bind and before memo is read below, since
        // everything that follows depends on memo.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        // The card hides its own images; the input box lists the files in gridImage instead.
        card.showImages = false;

        // Every attached file is flagged for edit mode before the card and input box bind this
        // memo; a memo without files skips the loop.
        if (memo.getFiles() != null) {
            for (StoreFile file : memo.getFiles()) {
                file.setEditMode(true);
            }
        }

        // The editor text view fills its parent's height so the whole area below the header
        // accepts typing.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                card.memoView.aztecText.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        card.memoView.aztecText.setLayoutParams(layoutParams);

        card.bindMemo(memo, false, false, false, false, true);
        card.more.setVisibility(View.INVISIBLE);
        MemoView memoView = card.memoView;
        memoView.aztecText.setEnabled(true);
        memoView.aztecText.setFocusable(true);
        memoView.aztecText.setFocusableInTouchMode(true);
        memoView.aztecText.setPadding(0, 0, 0, 0);
        memoView.aztecText.setCursorVisible(true);
        card.editEnable = true;
        card.cloud.setVisibility(View.GONE);
        // Unlimited lines show the full memo instead of a collapsed preview, which is why the
        // expand button is hidden next.
        card.memoView.aztecText.setMaxLines(Integer.MAX_VALUE);
        card.btnExpand.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = card.root.getLayoutParams();
        // Side margins are cleared only when the card root sits in a RelativeLayout; any other
        // parent layout keeps its margins.
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            rlp.leftMargin = 0;
            rlp.rightMargin = 0;
        }
        card.root.setPadding(ViewUtils.dp2px(12), 0, ViewUtils.dp2px(12), ViewUtils.dp2px(12));
        card.root.setBackgroundResource(R.color.app_background);
        card.memoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        card.memoView.setLayoutParams(card.memoView.getLayoutParams());

        // Attach the input box to the card's editor and the image list
        inputBox.editText = card.memoView.aztecText;
        // The input box edits the card's own text view rather than a separate field, so the typed
        // content and the card stay one view.
        inputBox.rc = gridImage;
        // Orientation 0 is horizontal, so attached images scroll sideways.
        LinearLayoutManager manager = new LinearLayoutManager(this, 0, false);
        inputBox.rc.addItemDecoration(new CardSpacingDecoration());
        inputBox.rc.setLayoutManager(manager);
        inputBox.fileAdapter = new ImageGridAdapter(2);
        inputBox.rc.setAdapter(inputBox.fileAdapter);
        Typeface typeface = Typeface.createFromAsset(inputBox.getContext().getAssets(), "fonts/DINPro-Regular.otf");
        inputBox.editText.setTypeface(typeface);
        // Aztec joins the text view to the input box toolbar; the input box receives undo/redo
        // history and keeps the editor so autoSave can export HTML from it.
        org.wordpress.aztec.Aztec editor = org.wordpress.aztec.Aztec.with(inputBox.editText, inputBox.toolbar, new ServiceProvider());
        editor.setHistoryListener(inputBox);
        inputBox.editor = editor;
        inputBox.toolbar.setOnHighLightStyleActionCallback(new EditInputToolbarFormatListener(inputBox));
        // Drag gestures on the image list are passed through DragItemListener to the input box,
        // letting attachments be reordered.
        new androidx.recyclerview.widget.ItemTouchHelper(new DragCallback(new DragItemListener(inputBox))).attachToRecyclerView(inputBox.rc);

        inputBox.setMemo(memo, false);

        // The watcher is attached only after setMemo has filled the editor, so that initial fill
        // is not reported to InputTextWatcher.
        inputBox.editText.addTextChangedListener(new InputTextWatcher(inputBox));
        inputBox.editText.setFocusable(true);
        inputBox.editText.setFocusableInTouchMode(true);
        inputBox.editText.requestFocus();
        KeyboardUtils.showKeyboard(card.memoView.aztecText);

        inputBox.setOnDeployListener(new app.ui.callback.EditSendListener(this));

        inputBox.editText.setLayerType(View.LAYER_TYPE_NONE, null);
        // A null or empty draft shows no prompt. The drop button deletes the stored draft.
        String draft = DraftUtils.getDraft(memo.getSlug());
        if (!TextUtils.isEmpty(draft)) {
            new AlertDialog.Builder(this).setTitle(R.string.edit_retrieve_modification)
                    .setPositiveButton(R.string.restore, (dialog, which) -> {
                        // Restoring puts the draft HTML into the memo content and sets edited, so
                        // back will deploy it and autosave keeps saving it.
                        memo.setContent(draft);
                        inputBox.edited = true;
                        inputBox.setMemo(memo, false);
                    }).setNegativeButton(R.string.restore_drop, new app.ui.callback.EditDraftDeleteListener(this)).create().show();
        }

        inputBox.setOnChangedListener(new app.ui.callback.EditBackButtonListener(this));

        // Each handled message saves, then schedules the next 101 message 10 seconds later, so the
        // loop runs until onDestroy removes the pending message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                autoSave();
                sendEmptyMessageDelayed(101, 10000);
            }
        };
        // The first save attempt comes 10 seconds after the screen opens.
        handler.sendEmptyMessageDelayed(101, 10000);
        Log.d("TrackUtil", "edit.view");
    }

    /**
     * Writes the editor's HTML as a draft keyed by the memo slug. Nothing is written until an edit
     * has happened, and a memo without a slug is never drafted. Called by the timer loop and by
     * onPause.
     */
    public final void autoSave() {
        if (inputBox.edited && memo.getSlug() != null) {
            DraftUtils.saveDraft(memo.getSlug(), inputBox.editor.getVisualEditor().toHtml(false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(inputBox);
        // Removing the pending 101 message ends the autosave loop, which would otherwise keep
        // rescheduling itself after the activity is gone.
        handler.removeMessages(101);
    }

    /**
     * Marks the memo edited and switches the back icon, then adds the paths at once if both
     * storage permissions are held, or only after the runtime request is granted. A denial shows a
     * toast and adds nothing, though edited stays set. The keyboard is reopened 100 ms later.
     */
    public void addImages(List<String> images) {
        inputBox.edited = true;
        btnBack.setImageResource(R.drawable.ic_back);
        if (AndPermission.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            inputBox.addFilesFromPaths(images);
        } else {
            RuntimeOption requestFactory = AndPermission.with(this).runtime();
            PermissionRequest request = requestFactory.permission(Permission.Group.STORAGE);
            request.onGranted(permissions -> inputBox.addFilesFromPaths(images));
            request.onDenied(permissions -> ToastUtils.showToast(R.string.no_permission_storage));
            request.start();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(inputBox.editText);
            }
        }, 100);
    }

    @Override
    public void onImagesPicked(List<Image> images) {
        // Picker images are passed on as URI strings, not file-system paths.
        List<String> paths = new ArrayList<>();
        for (Image image : images) {
            Log.e("####", image.getUri().toString());
            paths.add(image.getUri().toString());
        }
        addImages(paths);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 8001 and 8007 both add images; 8007 is the camera case, which may come back with
        // no data intent.
        if (requestCode == 8001 || requestCode == 8007) {
            if (resultCode == RESULT_OK) {
                List<String> filePaths = new ArrayList<>();
                if (data != null) {
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // Multiple selection arrives as ClipData; for example, three picked images
                        // give three URI strings in order.
                        for (int n = 0; n < clipData.getItemCount(); ++n) {
                            ClipData.Item item = clipData.getItemAt(n);
                            filePaths.add(item.getUri().toString());
                        }
                    } else {
                        Uri uri = data.getData();
                        // With neither ClipData nor a URI, the KEY_INAPP_IMAGE_PICKER flag is
                        // stored in Hawk and the list stays empty.
                        if (uri == null) {
                            Hawk.put("KEY_INAPP_IMAGE_PICKER", true);
                        } else {
                            filePaths.add(uri.toString());
                        }
                    }
                } else {
                    // Camera result without data: use the pending camera uri
                    if (requestCode == 8007) {
                        // Falls back to MainActivity's static pendingCameraUri; when it is null
                        // the list stays empty.
                        if (MainActivity.pendingCameraUri != null) {
                            filePaths.add(MainActivity.pendingCameraUri.toString());
                        }
                    }
                }
                // Runs even with an empty list, so any OK result marks the memo edited.
                addImages(filePaths);
            }
        } else if (requestCode == 8002) {
            if (resultCode == RESULT_OK) {
                // Code 8002 returns from the image pager, whose finish() puts the removed
                // positions under "removeIndexs".
                ArrayList<Integer> indexs = data.getIntegerArrayListExtra("removeIndexs");
                inputBox.fileAdapter.removeFiles(indexs);
                inputBox.edited = true;
                btnBack.setImageResource(R.drawable.ic_back);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With edits, finishOnDeploy asks the deploy path to close the screen afterwards; without
        // them the exit transition runs straight away.
        if (inputBox.edited) {
            finishOnDeploy = true;
            inputBox.deploy();
        } else {
            androidx.core.app.ActivityCompat.finishAfterTransition(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemoChange(MemoChangeEvent event) {
        // Only edit events that carry a memo replace the local copy; refreshTask runs afterwards
        // only if it has been set.
        if (event.type == MemoChangeEvent.TYPE_EDIT) {
            if (event.memo != null) {
                memo = event.memo;
                if (refreshTask != null)
                    refreshTask.run();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause keeps edits made since the last 10-second tick.
        autoSave();
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.showKeyboard(card.memoView.aztecText);
    }

    /**
     * Optional callback run after onMemoChange swaps in a new memo; null means there is nothing to
     * refresh.
     */
    public Runnable refreshTask = null;

    /**
     * Logged in, online and not a local cache, it sends a server delete and returns at once,
     * leaving the response to MemoDeleteCallback. Logged in with a local-cache memo, it deletes
     * from MemoRepository, posts a delete event and finishes. Logged in, offline and not cached,
     * it returns with nothing changed. Logged out, it removes the memo from LocalMemoStore and
     * finishes.
     */
    public static void deleteMemo(EditActivity activity) {
        if (User.getCurrent() != null) {
            if (ViewUtils.isOnline() && !activity.memo.isLocalCache()) {
                ApiClient.getInstance().create(MemoAPI.class)
                        .delete(activity.memo.getSlug())
                        .enqueue(new app.ui.callback.MemoDeleteCallback(activity));
                return;
            } else {
                if (activity.memo.isLocalCache()) {
                    // 本地待保存数据
                    MemoRepository.getInstance().deleteMemo(activity.memo.id);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, activity.memo));
                }else {
                    return;
                }
            }
        } else {
            LocalMemoStore.getInstance().removeMemo(activity.memo);
        }
        activity.finish();
    }

}
