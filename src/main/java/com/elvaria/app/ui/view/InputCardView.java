/*
 * Collapsible memo input card built on InputBoxBase: collapsed, it shows a single-line editor
 * under a tap mask with a dimmed toolbar, and the first tap on the mask, a format button or send
 * expands it. initView inflates and binds the layout, sets up the horizontal attachment strip with
 * drag reordering, and starts collapsed. initViews then creates the Aztec editor, which sending,
 * drafts and the undo icons require. addImages attaches up to nine files and, when online, uploads
 * them with progress routed into the shared adapter.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;

import com.elvaria.app.util.KeyboardUtils;

import app.ui.adapter.ImageGridAdapter;
import app.ui.callback3.CardSpacingDecoration;
import app.ui.callback3.ItemMoveListener;
import app.ui.callback3.DragCallback;
import app.memo.FileUploader;
import app.memo.ToastUtils;
import app.memo.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.wordpress.aztec.Aztec;
import org.wordpress.aztec.AztecText;

public class InputCardView extends InputBoxBase {
    @BindView(R.id.ll_undo_container) public View undoContainer;
    @BindView(R.id.input_mask) public View inputMask;
    @BindView(R.id.toolbar_delegate) public View toolBar;
    public boolean isExpanded = false;

    /**
     * The cap counts files already attached plus those accepted in this call. With 7 attached and
     * 4 paths, paths 0 and 1 are taken, then 7 + 2 reaches 9 and a toast ends the loop. Exceptions
     * other than SecurityException show their message and skip only that path. Offline, the files
     * are added but no upload starts.
     */
    public void addImages(List<String> paths) {
        btnDeploy.setImageResource(2131230853);
        List<StoreFile> files = new ArrayList<>();
        List<String> localUrls = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (fileAdapter.getItemCount() + files.size() >= 9) {
                ToastUtils.showToast(2131886287);
                break;
            }
            try {
                StoreFile file = StoreFile.createStoreFileFromLocal(paths.get(i));
                files.add(file);
                localUrls.add(paths.get(i));
            } catch (SecurityException e) {
                e.printStackTrace();
                // the whole batch is dropped when a file cannot be read
                return;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(e.getMessage());
            }
        }
        fileAdapter.files.addAll(files);
        fileAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkAvailable()) {
            for (int i = 0; i < localUrls.size(); i++) {
                // Each callback passes back the local path it was started with, and the adapter
                // methods use that path to pick the row.
                FileUploader.upload(localUrls.get(i), new FileUploader.UploadCallback() {
                    @Override
                    public void onFailed(String localUrl) {
                        fileAdapter.markFailed(localUrl);
                    }

                    @Override
                    public void onProgress(String localUrl, float progress) {
                        fileAdapter.updateProgress(localUrl, progress);
                    }

                    @Override
                    public void onUploaded(String localUrl, StoreFile storeFile) {
                        fileAdapter.updateUploaded(localUrl, storeFile);
                    }
                });
            }
        }
    }

    public InputCardView(Context context) {
        super(context);
    }

    public InputCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(2131558585, this);
        ButterKnife.bind(this, this);
        editText = findViewById(R.id.editor);
        // Font setting 1 gives 16dp text and 2 gives 18dp; 0 or any other value gives 14dp. Units
        // here are dip, while the tag popup uses sp.
        switch (ToastUtils.getFontSize()) {
            case 1:
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                break;
            case 2:
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                break;
            case 0:
            default:
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/DINPro-Regular.otf");
        editText.setTypeface(typeface);
        editText.tagHighlightEnabled = true;

        rc = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        rc.addItemDecoration(new CardSpacingDecoration());
        rc.setLayoutManager(manager);
        fileAdapter = new ImageGridAdapter(2);
        rc.setAdapter(fileAdapter);

        // Removes any hardware or software layer on the editor, so it draws without one.
        editText.setLayerType(View.LAYER_TYPE_NONE, null);
        editText.setAztecKeyListener(new AztecText.OnAztecKeyListener() {

        });

        // Any tap on the mask expands the card; expand then hides the mask.
        inputMask.setOnClickListener(v -> {
            expand();
        });

        ItemMoveListener dragListener = new ItemMoveListener() {
            public RecyclerView.ViewHolder selectedHolder = null;

            // Keeps the backing list in the dragged order before notifying the adapter: for [A, B,
            // C] moved from 0 to 2, A is removed giving [B, C] and reinserted at 2 giving [B, C,
            // A].
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                List<StoreFile> files = fileAdapter.files;
                StoreFile file = files.remove(fromPosition);
                files.add(toPosition, file);
                fileAdapter.notifyItemMoved(fromPosition, toPosition);
            }

            // During a drag, the dragged GridImage's mask is shown and its holder remembered; any
            // other state hides the mask of the holder remembered from the drag and forgets it.
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null && viewHolder.itemView instanceof GridImage) {
                    GridImage image = ((GridImage) viewHolder.itemView);
                    if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
                        return;
                    }
                    image.mask.setVisibility(View.VISIBLE);
                } else {
                    Log.e("####", "actionState:" + actionState);
                    ((GridImage) selectedHolder.itemView).mask.setVisibility(View.GONE);
                    viewHolder = null;
                }
                selectedHolder = viewHolder;
            }
        };
        DragCallback dragCallback = new DragCallback(dragListener);
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(rc);
        // The card starts collapsed: toolbar at half opacity and the undo row hidden, matching
        // isExpanded false.
        toolBar.setAlpha(0.5f);
        undoContainer.setVisibility(GONE);
    }

    /**
     * Acts only when collapsed, so repeat calls do nothing. It makes the editor multi-line with no
     * line limit, and shows the undo row, the outside views with a fade-in, the keyboard and the
     * attachment strip.
     */
    public void expand() {
        if (!isExpanded) {
            isExpanded = true;
            toolBar.setAlpha(1.0f);
            inputMask.setVisibility(GONE);
            editText.setSingleLine(false);
            editText.setMaxLines(Integer.MAX_VALUE);
            undoContainer.setVisibility(VISIBLE);
            if (outMaskViews != null) {
                for (View v : outMaskViews) {
                    if (v != null) {
                        v.setVisibility(VISIBLE);
                        v.startAnimation(AnimationUtils.loadAnimation(App.context, R.anim.alpha_in));
                    }
                }
            }
            KeyboardUtils.showKeyboard(editText);
            rc.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A formatting tap on a collapsed card expands it and still applies the format; addList below
     * follows the same pattern.
     */
    @Override
    @OnClick(R.id.action_bold)
    public void addBold() {
        if (!isExpanded) {
            expand();
        }
        super.addBold();
    }

    /**
     * Same as the base behaviour; it does not expand the card.
     */
    @Override
    @OnClick(R.id.action_image)
    public void addImage() {
        if (User.getCurrent() != null) {
            new AddImageDialog((Activity) getContext()).show();
        } else {
            new LoginHintDialog((Activity) getContext()).show();
        }
    }


    @Override
    @OnClick(R.id.action_li)
    public void addList() {
        if (!isExpanded) {
            expand();
        }
        super.addList();
    }

    /**
     * When collapsed, the '#' is inserted 300ms after expanding; when expanded, it goes in
     * immediately. Either way the keyboard request is posted after 10ms, so on a collapsed card it
     * comes before the '#' appears.
     */
    @Override
    @OnClick(R.id.action_tag)
    public void addTag() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                int index = editText.getSelectionStart();
                editText.getText().insert(index, "#");
            }
        };
        if (!isExpanded) {
            expand();
            Handler handler = new Handler();
            handler.postDelayed(r, 300);
        } else {
            r.run();
        }
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(editText);
            }
        }, 10);
    }

    /**
     * The first tap on a collapsed card only expands it; sending takes a second tap.
     */
    @Override
    @OnClick(R.id.action_deploy)
    public void deploy() {
        if (!isExpanded) {
            expand();
        } else {
            super.deploy();
        }
    }

    // ---- the quick input screen (InputActivity) ----

    /** what the screen put into the editor when it opened (a tag, shared text) */
    public String initialContent;
    public Runnable inputCloseCallback;
    public kotlin.jvm.functions.Function1<List<com.esafirm.imagepicker.model.Image>, kotlin.Unit> imageSelectListener;

    /** A memo to send: its HTML, the local paths and server ids of its files, its time, creator and whether to sync now. */
    public interface OnMemoDeployListener {
        void onDeploy(String content, List<String> localPaths, List<Long> attachments, long time, String creator,
                      boolean sync, String audioPath);
    }

    /** The send button hands the memo to the listener; online with every file uploaded it is synced at once. */
    public void setOnDeployListener(OnMemoDeployListener listener) {
        setOnDeployListener(new OnDeployListener() {
            @Override
            public void onDeploy(String html, List<Long> ids, List<String> locals) {
                // The base order (ids, locals) is swapped into the memo order (locals, ids), and
                // the time is taken when the memo is sent.
                listener.onDeploy(html, locals, ids, System.currentTimeMillis(), "android", true, null);
            }

            @Override
            public void onDeploy(String html, List<String> localUrls) {
                // With no server ids, an empty list is sent in their place.
                listener.onDeploy(html, localUrls, new ArrayList<>(), System.currentTimeMillis(), "android", true, null);
            }
        });
    }

    public void setInputCloseCallback(Runnable callback) {
        inputCloseCallback = callback;
    }

    public void setOnImageSelectListener(kotlin.jvm.functions.Function1<List<com.esafirm.imagepicker.model.Image>, kotlin.Unit> listener) {
        imageSelectListener = listener;
    }

    /** The card's editor, tied to its toolbar, as the main screen sets it up; the screen shows the whole card. */
    public void initViews() {
        editor = Aztec.with(editText, toolbar, new app.memo.ServiceProvider());
        // Registering this card as history listener keeps the undo and redo icons current.
        editor.setHistoryListener(this);
        expand();
    }

    /** The toolbar's formats and the tag suggestions while typing, as on the main screen. */
    public void initListeners() {
        toolbar.setOnHighLightStyleActionCallback(new app.ui.callback3.ToolbarFormatListener(this));
        editText.addTextChangedListener(new app.ui.callback3.MemoInputWatcher(this));
    }

    public void setEditing(boolean editing) {
        if (editing) {
            expand();
        } else {
            collapse();
        }
    }

    /** Suggests the tags that match the tag being written before the cursor, if any. */
    public void showTags() {
        String text = editText.getText().toString();
        // The search starts one character before the cursor and goes backward: for "a #fo" with
        // the cursor at 5, it finds '#' at 2, and showTagPopup then queries "fo". With no '#' at
        // or before that point, nothing is shown and an open popup stays open.
        int hash = text.lastIndexOf('#', Math.max(0, editText.getSelectionStart() - 1));
        if (hash >= 0) {
            showTagPopup(text, hash);
        }
    }

    /** The draft the main screen's input box also keeps (Constants.KEY_MEMO_DRAFT). */
    public void loadDraft() {
        String draft = com.orhanobut.hawk.Hawk.get(com.elvaria.app.Constants.KEY_MEMO_DRAFT);
        // A missing or empty draft leaves the editor untouched.
        if (draft != null && !draft.isEmpty()) {
            editor.getVisualEditor().fromHtml(draft, false);
        }
    }

    /** Keeps the editor's text as the draft; force keeps an empty editor too (clearing the draft). */
    public void saveDraft(boolean force) {
        String html = editor.getVisualEditor().toHtml(false);
        // An editor whose HTML is only whitespace counts as blank here.
        if (force || !html.trim().isEmpty()) {
            com.orhanobut.hawk.Hawk.put(com.elvaria.app.Constants.KEY_MEMO_DRAFT, html);
        }
    }

    public Aztec getRichEditor() {
        return editor;
    }

    public ImageGridAdapter getImageGrid() {
        return fileAdapter;
    }

    public void removeImages(List<Integer> indexes) {
        if (indexes != null) {
            fileAdapter.removeFiles(indexes);
        }
    }

    /** After sending: no files, the send button enabled again. */
    public void reset() {
        fileAdapter.clearFiles();
        // enableDeploy also clears the files, and it re-enables the send button and editor that an
        // online send disabled.
        enableDeploy();
    }

    /**
     * Mirror of expand: single line, mask shown, outside views hidden without animation, keyboard
     * and attachment strip hidden; does nothing when already collapsed.
     */
    public void collapse() {
        if (isExpanded) {
            isExpanded = false;
            toolBar.setAlpha(0.5f);
            inputMask.setVisibility(VISIBLE);
            editText.setMaxLines(1);
            editText.setSingleLine(true);
            undoContainer.setVisibility(GONE);
            if (outMaskViews != null) {
                for (View v : outMaskViews) {
                    if (v != null) {
                        v.setVisibility(GONE);
                    }
                }
            }
            KeyboardUtils.hideKeyboard(editText);
            rc.setVisibility(View.GONE);
        }
    }
}
