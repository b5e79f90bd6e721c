/*
 * Shared base for the rich-text memo input box: a subclass builds the views in initView, and this
 * class then drives formatting, the undo and redo icons, the tag suggestion popup and sending.
 * Sending reads the Aztec editor's HTML and the files in fileAdapter, then passes them to an
 * OnDeployListener. The overload it picks depends on whether the device is online and whether
 * every file has finished uploading. EventBus delivers image replacements to onReplaceImageEvent
 * on the main thread; registration starts in init and follows window attach and detach.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.User;

import com.elvaria.app.util.KeyboardUtils;

import com.elvaria.app.event.ReplaceImageEvent;
import app.ui.callback.EditBackButtonListener;
import app.ui.adapter.ImageUploadCallback;
import app.ui.adapter.ImageGridAdapter;
import app.ui.callback3.InputBoxTagListener;
import app.memo.TagManager;
import app.memo.FileUploader;
import app.memo.ToastUtils;
import app.memo.AppUtils;

import org.wordpress.aztec.Aztec;
import org.wordpress.aztec.IHistoryListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.toolbar.AztecToolbar;
import org.wordpress.aztec.toolbar.ToolbarAction;

/**
 * Implements IHistoryListener so the editor's undo history can refresh the undo and redo icons;
 * editText, rc and fileAdapter are set by the subclass, and editor must be assigned before any
 * method that reads it.
 */
public abstract class InputBoxBase extends RelativeLayout implements IHistoryListener {
    public RecyclerView rc;
    public OnDeployListener deployListener;
    public AztecText editText;

    /**
     * Views outside this box that a subclass shows and hides along with it; setOutMask replaces
     * the whole list.
     */
    public ArrayList<View> outMaskViews;

    @BindView(R.id.toolbar) public AztecToolbar toolbar;
    @BindView(R.id.action_bold) public ImageView btnBold;
    @BindView(R.id.action_li) public ImageView btnLi;
    @BindView(R.id.toolbar_delegate) public View toolbarDelegate;
    @BindView(R.id.action_deploy) public ImageView btnDeploy;
    @BindView(R.id.action_undo) public ImageView btnUndo;
    @BindView(R.id.action_redo) public ImageView btnRedo;
    /**
     * Created on the first showTagPopup and reused afterwards.
     */
    public TagPopup tagPopup;
    public OnChangedListener onChangedListener;
    /**
     * Set by formatting and image replacement; nothing in this class sets it back to false.
     */
    public boolean edited = false;

    public ImageGridAdapter fileAdapter;
    public Aztec editor;

    /**
     * Finds the first attached file whose local or remote url equals the event's old url, removes
     * it, and appends a new local file built from the new url at the end of the list. It then
     * starts that file's upload; the break means only that first match is touched, and an
     * exception is printed and also ends the loop. The content is marked edited and the back icon
     * reset even when nothing matched, and onChangedListener must then be an
     * EditBackButtonListener or the cast fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceImageEvent(ReplaceImageEvent event) {
        ImageGridAdapter adapter = fileAdapter;
        String oldUrl = event.oldUrl;
        String newUrl = event.newUrl;
        for (int i = 0; i < adapter.files.size(); i++) {
            StoreFile file = adapter.files.get(i);
            if (!oldUrl.equals(file.getLocalUrl()) && !oldUrl.equals(file.getUrl())) {
                continue;
            }
            try {
                StoreFile newFile = StoreFile.createStoreFileFromLocal(newUrl);
                adapter.files.remove(i);
                adapter.files.add(newFile);
                FileUploader.upload(newUrl, new ImageUploadCallback(adapter));
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
        edited = true;
        if (onChangedListener != null) {
            ((EditBackButtonListener) onChangedListener).resetBackIcon();
        }
    }

    /**
     * Every constructor runs init, so initView executes inside the superclass constructor, before
     * the subclass's field initializers; a subclass field with an initializer would overwrite a
     * value set in initView.
     */
    public InputBoxBase(Context context) {
        super(context);
        init();
    }

    public InputBoxBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputBoxBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public InputBoxBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 返回光标的位置，a[0]为x坐标，a[1]为y坐标
     */
    private float[] getCursorPositions() {
        // 获取到光标所在位置
        int index = editText.getSelectionStart();
        float[] a = new float[2];
        // 获取到文本框控件的布局
        Layout l = editText.getLayout();
        // 获取到光标所在的行数
        int line = l.getLineForOffset(index);
        // 获取到光标所在行的基线坐标 以及获取到所在行的行顶部行坐标
        int baseLine = l.getLineBaseline(line);
        int ascent = l.getLineAscent(line);
        // Baseline为基线坐标，Ascent为上升坐标
        a[0] = l.getPrimaryHorizontal(index);
        // 光标y坐标=baseLine+ascent
        a[1] = baseLine + ascent;
        // Layout ascent is negative, so this sum is the top of the cursor's line in content
        // coordinates, not yet offset by scrolling: baseline 40 with ascent -30 gives y 10.
        // getLayout is null until the editor has been laid out.
        return a;
    }

    /**
     * cursorIndex is the position of the '#' that starts the tag. The query runs from the next
     * character up to a space, a newline or the end of the text: for "hi #wor ld" with index 3,
     * the scan stops at the space at 7 and q is "wor". When the whole content ends with '#', the
     * query is empty. If no tags match, the popup is dismissed.
     */
    public void showTagPopup(String content, int cursorIndex) {
        if (tagPopup == null) {
            tagPopup = new TagPopup(getContext());
        }
        if (tagPopup.isShowing()) {
            tagPopup.dismiss();
        }

        String q;
        if (!content.endsWith("#")) {
            int k = cursorIndex + 1;
            while (k < content.length()) {
                char c = content.charAt(k);
                if (c == ' ' || c == '\n') {
                    break;
                }
                k++;
            }
            q = content.substring(cursorIndex + 1, k);
        } else {
            q = "";
        }
        List<Tag> tags = TagManager.filterTags(q);
        if (tags.size() > 0) {
            TagPopup popup = tagPopup;
            popup.list.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                TextView item = (TextView) LayoutInflater.from(popup.list.getContext()).inflate(2131558606, null);
                // Item text is 12sp by default, 14 for font setting 1 and 16 for setting 2; any
                // other value keeps 12.
                int textSize = 12;
                int fontSize = ToastUtils.getFontSize();
                if (fontSize == 1) {
                    textSize = 14;
                } else if (fontSize == 2) {
                    textSize = 16;
                }
                item.setTextSize(textSize);
                item.setText("# " + tags.get(i).getName());
                final int index = i;
                item.setOnClickListener(v -> popup.selectTag(tags, index, v));
                popup.list.addView(item);
            }
            // The popup is 32dp per row but at most six rows tall: 3 tags give 96dp, and 10 tags
            // give 192dp.
            int visibleCount = popup.list.getChildCount() >= 6 ? 6 : popup.list.getChildCount();
            popup.setHeight(AppUtils.dpToPx(32) * visibleCount);
            tagPopup.listener2 = new InputBoxTagListener(this);
            float[] p = getCursorPositions();
            View pv = ((View) getParent());
            int[] location = new int[2];
            editText.getLocationOnScreen(location);
            float topMargin = location[1] - AppUtils.dpToPx(8);
            float scrollY = editText.getScrollY();
            float x = p[0];
            float y = p[1];
            if (!tagPopup.isShowing()) {
                Log.e("####", "x:" + x + "  y:" + y);
                Log.e("####", "width:" + getLayoutParams().width + "  y:" + getHeight());
                int shownCount = tagPopup.list.getChildCount() < 6 ? tagPopup.list.getChildCount() : 6;
                // First try places the popup above the cursor: the editor's screen top less 8dp,
                // less the popup height, plus the cursor line's top, less the editor's scroll.
                // With 1px per dp, editor top 200, three tags and cursor y 10 with no scroll, this
                // gives 192 - 96 + 10 = 106.
                int fixedY = (int) (topMargin - AppUtils.dpToPx(32) * shownCount + y - scrollY);
                Log.e("####", "--------------------------------------------");
                Log.e("####", "fixedY_origin:" + fixedY);
                // no room above the cursor, place the popup below it
                if (fixedY < AppUtils.dpToPx(0)) {
                    // With the editor top at 50 the first try is 42 - 96 + 10 = -44, so the popup
                    // moves to 10 + 42 + 48 = 100, below the cursor line.
                    fixedY = (int) (y + topMargin - scrollY + AppUtils.dpToPx(48));
                }
                Log.e("####", "scrolly:" + scrollY);
                Log.e("####", "topMargin:" + topMargin);
                Log.e("####", "fixedY:" + fixedY);
                tagPopup.showAtLocation(this, Gravity.TOP | Gravity.LEFT, AppUtils.dpToPx(12) + (int) x, fixedY);
            }
        } else {
            dismissTagPopup();
        }
    }

    /**
     * Does nothing without a deployListener. No text and no files shows a toast and stops. If any
     * file has not finished uploading, online it only shows a toast, while offline it sends the
     * HTML with local paths and clears the files. With every file uploaded, or no files, online
     * sends HTML, server ids and local paths through the three-argument onDeploy; offline uses the
     * two-argument form and clears the files.
     */
    @OnClick(R.id.action_deploy)
    public void deploy() {
        if (deployListener != null) {
            if (TextUtils.isEmpty(editor.getVisualEditor().toHtml(false).trim()) && fileAdapter.getItemCount() == 0) {
                ToastUtils.showToast(2131886176);
                return;
            }
            if (fileAdapter.getItemCount() > 0) {
                boolean allUploaded = true;
                for (int i = 0; i < fileAdapter.files.size(); i++) {
                    if (!fileAdapter.files.get(i).isUploadFinish()) {
                        allUploaded = false;
                        break;
                    }
                }
                if (!allUploaded) {
                    if (AppUtils.isNetworkAvailable()) {
                        ToastUtils.showToast(2131886289);
                        return;
                    } else {
                        deployListener.onDeploy(editor.getVisualEditor().toHtml(false), fileAdapter.getLocalUrls());
                        fileAdapter.clearFiles();
                        return;
                    }
                }
            }
            if (AppUtils.isNetworkAvailable()) {
                // Only enableDeploy re-enables these, and it also clears the files, which this
                // online path leaves in place.
                btnDeploy.setEnabled(false);
                editText.setEnabled(false);
                String html = editor.getVisualEditor().toHtml(false);
                ArrayList<Long> ids = new ArrayList<>();
                for (int i = 0; i < fileAdapter.files.size(); i++) {
                    ids.add(fileAdapter.files.get(i).getId());
                }
                deployListener.onDeploy(html, ids, fileAdapter.getLocalUrls());
            } else {
                deployListener.onDeploy(editor.getVisualEditor().toHtml(false), fileAdapter.getLocalUrls());
                fileAdapter.clearFiles();
            }
        }
    }

    /**
     * Clicks the Aztec toolbar's own bold button so the editor applies the format, then toggles
     * the custom bold icon's selected state alongside it and marks the content edited.
     */
    @OnClick(R.id.action_bold)
    public void addBold() {
        toolbar.findViewById(ToolbarAction.BOLD.getButtonId()).performClick();
        btnBold.setSelected(!btnBold.isSelected());
        edited = true;
        if (onChangedListener != null) {
            ((EditBackButtonListener) onChangedListener).resetBackIcon();
        }
    }

    /**
     * Same pattern for the list button, without a selected state.
     */
    @OnClick(R.id.action_li)
    public void addList() {
        toolbar.findViewById(ToolbarAction.LIST.getButtonId()).performClick();
        edited = true;
        if (onChangedListener != null) {
            ((EditBackButtonListener) onChangedListener).resetBackIcon();
        }
    }

    /**
     * getContext() must be an Activity for the dialog casts; with no current user the login hint
     * dialog opens instead of AddImageDialog.
     */
    @OnClick(R.id.action_image)
    public void addImage() {
        if (User.getCurrent() != null) {
            new AddImageDialog((Activity) getContext()).show();
        } else {
            new LoginHintDialog((Activity) getContext()).show();
        }
    }

    /**
     * Inserts '#' at the selection start; the keyboard is shown 10ms later through a Handler on
     * the calling thread's Looper rather than at once.
     */
    @OnClick(R.id.action_tag)
    public void addTag() {
        int index = editText.getSelectionStart();
        editText.getText().insert(index, "#");
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(editText);
            }
        }, 10);
    }

    /**
     * Changes in undo or redo availability each trigger a full icon refresh; onUndo and onRedo do
     * no work here.
     */
    @Override
    public void onRedoEnabled() {
        updateUndoRedoIcons();
    }

    @Override
    public void onUndo() {

    }

    @Override
    public void onUndoEnabled() {
        updateUndoRedoIcons();
    }

    @Override
    public void onRedo() {

    }

    /**
     * Each button shows one of two drawables according to whether the editor's history can redo or
     * undo; editor must be set.
     */
    public final void updateUndoRedoIcons() {
        if (editor.getVisualEditor().getHistory().redoValid()) {
            btnRedo.setImageResource(2131231037);
        } else {
            btnRedo.setImageResource(2131231036);
        }

        if (editor.getVisualEditor().getHistory().undoValid()) {
            btnUndo.setImageResource(2131231060);
        } else {
            btnUndo.setImageResource(2131231059);
        }
    }


    public void dismissTagPopup() {
        if (tagPopup != null) {
            tagPopup.dismiss();
        }
    }

    /**
     * initView must bind toolbarDelegate before the listener is set. An empty listener still makes
     * it clickable, so taps on it are consumed instead of reaching views behind it.
     */
    public void init() {
        initView();
        toolbarDelegate.setOnClickListener(v -> {
        });
        // Registration happens here and again on attach if detach removed it; the isRegistered
        // checks avoid EventBus's error on registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    public abstract void initView();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public OnChangedListener getOnChangedListener() {
        return onChangedListener;
    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        this.onChangedListener = onChangedListener;
    }

    public void setOnDeployListener(OnDeployListener deployListener) {
        this.deployListener = deployListener;
    }

    /**
     * Reverses the disabling done by the online send path and empties the file list.
     */
    public void enableDeploy() {
        btnDeploy.setEnabled(true);
        editText.setEnabled(true);
        if (fileAdapter != null) {
            fileAdapter.clearFiles();
        }
    }

    public void setOutMask(View... views) {
        outMaskViews = new ArrayList<>();
        outMaskViews.addAll(Arrays.asList(views));
    }

    public interface OnChangedListener {
        void resetBackIcon();
    }

    /**
     * The first form carries server ids of uploaded files with their local paths; the second
     * carries only local paths and is used offline.
     */
    public interface OnDeployListener {
        void onDeploy(String html, List<Long> ids, List<String> locals);

        void onDeploy(String html, List<String> localUrls);
    }

}
