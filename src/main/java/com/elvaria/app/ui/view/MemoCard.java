/*
 * Renders one memo as a card: its date or pinned label, rich-text body with a six-line fold, image
 * grid, link and backlink annotations, and a cloud/local status icon. Callers call bindMemo for
 * each memo, and setListeners once to wire taps. The card's handler measures the body's line count
 * after layout, retrying while the count is still zero. Clicks, long clicks and double clicks on
 * the body come back through EventBus, which the card joins only while attached. Static helpers
 * copy, fetch and delete the memo a card holds, either locally or through the memo API.
 */
package com.elvaria.app.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.activity.EditActivity;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.event.AnnotateEvent;
import com.elvaria.app.event.DoubleClickEvent;
import com.elvaria.app.event.LongClickEvent;
import com.elvaria.app.event.ClickEvent;
import app.ui.adapter.ImageGridAdapter;
import app.ui.callback3.MemoCreateCallback;
import app.ui.callback3.MemoDeleteCallback;
import app.ui.callback3.MemoDeleteClickListener;
import app.ui.callback3.MemoLongClickListener;
import app.ui.callback3.ThreeColumnItemDecoration;
import app.memo.AppUtils;
import app.memo.DateFormatter;
import app.memo.LocalMemoStore;
import app.memo.MemoRepository;
import app.memo.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemoCard extends RelativeLayout {
    /**
     * The memo last passed to bindMemo; the click handlers, the popup menu and the static helpers
     * all read it from here.
     */
    public Memo memo;

    @BindView(R.id.memo_view)
    public MemoView memoView;

    @BindView(R.id.date)
    public TextView date;

    @BindView(R.id.cloud)
    public ImageView cloud;

    @BindView(R.id.image_view)
    public RecyclerView nineGridImageView;
    /**
     * When false, bindMemo hides the image grid even for memos with files.
     */
    public boolean showImages = true;

    @BindView(R.id.more)
    public View more;

    @BindView(R.id.empty)
    public View empty;

    /**
     * Number of body lines shown while folded; the line check and every expand toggle compare
     * against it.
     */
    final int MAX_LINE = 6;

    /**
     * Static, so one setting covers every card; bindMemo schedules the line check only when this
     * is true or the memo is pinned.
     */
    public static boolean autoExpand = false;

    public static Memo currentMemo;

    @BindView(R.id.btn_expand)
    public TextView btnExpand;

    public PopupMenu popupMenu;

    @BindView(R.id.root)
    public View root;

    @BindView(R.id.annotation_container)
    public LinearLayout annotationContainer;

    public List<AnnotationView> annotationViews = new ArrayList<>();

    public long lastClickTime = -1;
    /**
     * The message code the handler answers; bindMemo removes pending messages with it before each
     * new bind.
     */
    public static int CHECK_LINES_WHAT = 101;
    /**
     * Doubled before each retry, so from 30 the waits are 60, 120, 240 and 480 ms. It is reset to
     * 30 when a check ends.
     */
    public long retryDelay = 30;

    /**
     * While true, long clicks show no popup, double clicks open no editor and bindMemo skips the
     * line check.
     */
    public boolean locked = false;

    /** Set while the card is the editor of EditActivity. */
    public boolean editEnable = false;

    /**
     * Set by bindMemo; a deleted card shows the deletion label, ignores click and double-click
     * editing, and gets the trash popup from the more button.
     */
    public boolean deleted = false;

    /**
     * Runs on the thread that built the card, so the check can touch views; it is driven only by
     * CHECK_LINES_WHAT messages.
     */
    public Handler handler = new Handler(){
        // Counts consecutive checks that found no lines yet; it lives on the handler, so it spans
        // retries but resets when a check finishes.
        public int retryCount = 0;
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == CHECK_LINES_WHAT){
                if(memo == null){
                    return;
                }
                if(memoView == null){
                    return;
                }
                // Folds the body first, so a memo starts collapsed unless its expand flag reopens
                // it below.
                memoView.aztecText.setMaxLines(MAX_LINE);
                int lineCount;
                if(memo.getContent() == null || memo.getContent().length() == 0){
                    btnExpand.setVisibility(GONE);
                }else {
                    lineCount = memoView.aztecText.getLineCount();

                    // A line count of zero with non-empty content means the text has not been laid
                    // out yet, so the check is tried again later instead of deciding on it.
                    if(memo.getContent() != null && memo.getContent().length() != 0 && lineCount == 0){
                        retryCount++;
                        // On the fifth zero count in a row it gives up and leaves the expand
                        // button as it was.
                        if (retryCount >= 5) {
                            retryCount = 0;
                            retryDelay = 30;
                            return;
                        }
                        retryDelay = retryDelay * 2;
                        Log.e("####", "retry:" + retryDelay);
                        handler.sendEmptyMessageDelayed(CHECK_LINES_WHAT, retryDelay);
                    }else {
                        retryCount = 0;
                        retryDelay = 30;
                        // A memo the user already expanded stays fully open on rebind, with the
                        // button offering collapse.
                        if (memo.isExpand()) {
                            btnExpand.setVisibility(VISIBLE);
                            memoView.aztecText.setMaxLines(Integer.MAX_VALUE);
                            btnExpand.setText(R.string.btn_collapse);
                        } else if (lineCount <= MAX_LINE) {
                            btnExpand.setVisibility(GONE);
                        } else {
                            btnExpand.setVisibility(VISIBLE);
                            btnExpand.setText(R.string.btn_expand);
                        }
                        // Decides by the current max lines rather than by the memo flag, so
                        // tapping while folded at six lines expands, and any other value folds
                        // back to six.
                        btnExpand.setOnClickListener(v -> {
                            if (memoView.aztecText.getMaxLines() == MAX_LINE) {
                                memoView.aztecText.setMaxLines(Integer.MAX_VALUE);
                                btnExpand.setText(R.string.btn_collapse);
                                memo.setExpand(true);
                            } else {
                                memoView.aztecText.setMaxLines(MAX_LINE);
                                btnExpand.setText(R.string.btn_expand);
                                memo.setExpand(false);
                            }
                        });
                    }
                }
            }


        }
    };

    public boolean popupShowing = false;

    public MemoCard(Context context) {
        super(context);
        initView();
    }

    public MemoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MemoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MemoCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.memo_card, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Fills every part of the card from memo; showLinks and showBacklinks pick which annotations
     * to build, and skipCheck leaves the fold state from the last bind untouched.
     */
    public void bindMemo(Memo memo, boolean showContent, boolean showLinks, boolean showBacklinks, boolean deleted, boolean skipCheck) {
        this.memo = memo;
        this.deleted = deleted;
        // A memo with no slug, content or files stops here, after memo and deleted are stored but
        // before the empty view is hidden, so the rest of the card keeps its earlier contents.
        if (TextUtils.isEmpty(memo.getSlug())
                        && TextUtils.isEmpty(memo.getContent())
                        && (memo.getFiles() == null || memo.getFiles().size() == 0)) {
            return;
        }
        empty.setVisibility(GONE);
        // Files are decoded from the stored _files string only when the list has not been built
        // yet, so later binds reuse it.
        if(memo.getFiles() == null){
            if(!TextUtils.isEmpty(memo._files)){
                memo.decodeFile();
            }
        }
        date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToastUtils.getDateTextSize());
        // Pinned wins over deleted: a pinned memo shows the pinned label even when bound as
        // deleted.
        if (memo.isPinned()) {
            date.setText(R.string.pinned);
        } else {
            if (deleted) {
                date.setText(getContext().getString(R.string.deleted) + " " + memo.getDeleted_at());
            } else {
                date.setText(memo.getCreated_at());
            }
        }

        // Loads the font from the app's assets on every bind and applies it to both the date and
        // the body.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINPro-Regular.otf");
        date.setTypeface(tf);
        memoView.aztecText.setTypeface(tf);
        // With showContent false the body keeps whatever text it already held.
        if(showContent){
            memoView.aztecText.fromHtml(memo.get_content(), false);
        }
        if(showImages && memo.getFiles() != null && memo.getFiles().size() > 0){
            nineGridImageView.setVisibility(VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            // The decoration is added once only; adding it on every rebind would stack the
            // spacing.
            if(nineGridImageView.getItemDecorationCount() == 0){
                nineGridImageView.addItemDecoration(new ThreeColumnItemDecoration());
            }
            nineGridImageView.setLayoutManager(manager);
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(1);
            // Each file is marked finished and not editable before the adapter receives them, so
            // the grid shows them as plain read-only images.
            for (StoreFile storeFile : memo.getFiles()) {
                storeFile.setUploadFinish(true);
                storeFile.setEditMode(false);
            }
            imageGridAdapter.addFiles(memo.getFiles());
            nineGridImageView.setAdapter(imageGridAdapter);
        }else {
            nineGridImageView.setVisibility(GONE);
        }
        // Annotations are rebuilt from scratch on each bind; clearing first keeps rebinds from
        // duplicating them.
        annotationContainer.removeAllViews();
        annotationViews.clear();
        // Hidden only when there are no linked memos, no backlinks, and at least one of the link
        // flags is on; otherwise the container shows, even if nothing is added below.
        if((memo.getLinked_memos() == null || memo.getLinked_memos().size() == 0)
                && (showLinks || showBacklinks)
            && memo.getBacklinked_count() == 0){
            annotationContainer.setVisibility(GONE);
        }else {
            annotationContainer.setVisibility(VISIBLE);
        }
        if(memo.getLinked_memos() != null && memo.getLinked_memos().size() > 0){
            if(showLinks){
                annotationViews.clear();
                for (Memo linked_memo : memo.getLinked_memos()) {
                    AnnotationView annotationView = new AnnotationView(getContext());
                    annotationView.icon.setImageResource(R.drawable.vector_icon_backlink);
                    String cr = linked_memo.getCreated_at();
                    // Keeps only the text before the first space of the creation time as the
                    // annotation's date prefix.
                    String date = cr.split(" ")[0];
                    String content = DateFormatter.format(linked_memo.getContent());
                    annotationView.annotation.setText(date + ": " + content);
                    annotationView.annotation.setCompoundDrawables(annotationView.getResources().getDrawable(R.drawable.vector_icon_backlink), null, null, null);
                    annotationView.annotation.setCompoundDrawablePadding(AppUtils.dpToPx(4));
                    annotationContainer.addView(annotationView);
                    // Tapping a link annotation posts an open action carrying the linked memo, not
                    // this card's memo.
                    annotationView.setOnClickListener(v -> {
                        AnnotateEvent e = new AnnotateEvent("ACTION_OPEN", linked_memo);
                        EventBus.getDefault().post(e);
                    });
                    annotationViews.add(annotationView);
                }
            }
        }
        if(memo.getBacklinked_count() > 0 && showBacklinks){
            AnnotationView annotationView = new AnnotationView(getContext());
            // Count then label, so 3 backlinks gives "3" followed by the memo_referenced string.
            String content = memo.getBacklinked_count() + getContext().getString(R.string.memo_referenced);

            annotationView.icon.setImageResource(R.drawable.vector_icon_backlink_memo);
            annotationView.annotation.setText(content);
            annotationView.annotation.setCompoundDrawables(annotationView.getResources().getDrawable(R.drawable.vector_icon_backlink_memo), null, null, null);
            annotationView.annotation.setCompoundDrawablePadding(AppUtils.dpToPx(4));
            annotationContainer.addView(annotationView);
            annotationView.setOnClickListener(v -> {
                AnnotateEvent e = new AnnotateEvent("ACTION_OPEN", memo);
                EventBus.getDefault().post(e);
            });
            annotationViews.add(annotationView);
        }

        // Without a signed-in user the icon shows whenever the local store holds any memos at all,
        // not just this one.
        if(User.getCurrent() == null){
            if(LocalMemoStore.getInstance().getMemos().size() > 0){
                cloud.setVisibility(VISIBLE);
            }else {
                cloud.setVisibility(GONE);
            }
        }else if(memo.isLocalCache()){
            cloud.setVisibility(VISIBLE);
            // A cached memo shows the refresh icon while the repository is syncing, and the local
            // icon otherwise.
            if(MemoRepository.getInstance().syncing){
                cloud.setImageResource(R.drawable.vector_icon_refresh1);
            }else {
                cloud.setImageResource(R.drawable.vector_icon_local);
            }
        }else {
            cloud.setVisibility(GONE);
        }
        // Drops any pending line check from an earlier bind so it cannot fold the text of the memo
        // bound now.
        handler.removeMessages(CHECK_LINES_WHAT);

        btnExpand.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToastUtils.getExpandTextSize());
        if(!skipCheck){
            // The 5 ms delay posts the check after this bind returns, giving the body a chance to
            // lay out; without the check the body is shown in full and the button is hidden.
            if((autoExpand || memo.isPinned()) && !locked){
                handler.sendEmptyMessageDelayed(CHECK_LINES_WHAT, 5);
            } else {
                btnExpand.setVisibility(GONE);
                memoView.aztecText.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Must be called separately from bindMemo; until then the card reacts to no taps of its own.
     */
    public void setListeners(){
        setOnLongClickListener(v -> {
            if (!locked) {
                showPopupMenu(v);
            }
            return true;
        });
        memoView.aztecText.setOnCustomLongClickListener(MemoLongClickListener.INSTANCE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Two card clicks less than 1000 ms apart count as a double tap: clicks at 0 and
                // 600 ms open the editor, clicks at 0 and 1200 ms do not.
                if ((now - lastClickTime < 1000) && !deleted) {
                    if(AppUtils.isNetworkAvailable()){
                        openEditor(memo);
                    }else {
                        // Offline, only locally cached memos can be edited; others get a network
                        // error toast.
                        if(memo.isLocalCache()){
                            openEditor(memo);
                        }else {
                            ToastUtils.showRes(R.string.network_error);
                        }
                    }
                }
                // Recorded on every click, whether or not the editor opened; onDoubleClick below
                // reads the same field.
                lastClickTime = now;
            }
        });
    }

    /**
     * Time of the last editor launch; openEditor ignores requests within 2000 ms of it, so a burst
     * of taps opens one editor.
     */
    public long lastEditTime = -1;
    public final void openEditor(Memo memo) {
        if (System.currentTimeMillis() - lastEditTime > 2000) {
            Intent intent = new Intent(getContext(), EditActivity.class);
            // The memo travels to EditActivity under the "memo" extra key.
            intent.putExtra("memo", memo);
            getContext().startActivity(intent);
            Log.d("TrackUtil", "memo_card.edit");
            lastEditTime = System.currentTimeMillis();
        }
    }

    /**
     * Sends restoreMemo for this memo's slug; on success it posts an insert event when pin is true
     * and a delete event otherwise, both carrying the card's memo. Errors are ignored.
     */
    public void pinMemo(boolean pin) {
        ApiClient.getRetrofit().create(MemoAPI.class)
                .restoreMemo(memo.getSlug())
                .enqueue(new ApiCallback() {
                    @Override
                    public void handleSuccess(Object result) {
                        Memo memo1 = (Memo) result;
                        if (pin) {
                            EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_INSERT, memo));

                        } else {
                            EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, memo));
                        }
                    }

                    @Override
                    public void handleError(ApiErrorMessage error) {

                    }
                });
    }

    public void showPopupMenu(View view) {
        // The menu is built once and anchored to the first view passed in; later calls reuse it
        // with that same anchor.
        if(popupMenu == null){
            popupMenu = new PopupMenu(getContext(), view, Gravity.CENTER);
            popupMenu.getMenuInflater().inflate(R.menu.menu_memo_popup, popupMenu.getMenu());
        }
        // popupShowing stops a second long press from showing the menu again while it is open; the
        // dismiss and item listeners reset it.
        if(popupShowing){
            return;
        }
        popupMenu.show();
        popupShowing = true;
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                popupShowing = false;
            }
        });
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                popupShowing = false;
                // The copy item is the only one handled; other items just close the menu.
                switch (item.getItemId()) {
                    case R.id.copy:
                        copyMemo(MemoCard.this);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Posts a LongClickEvent for the view and returns true to consume the long press; every
     * attached card receives it, and only the card whose body is that view reacts.
     */
    public static boolean postLongClick(View view) {
        EventBus.getDefault().post(new LongClickEvent(view));
        return true;
    }

    /**
     * Requests the memo again by slug; MemoCreateCallback receives the card itself along with the
     * response.
     */
    public static void fetchMemo(MemoCard memoCard) {
        Memo newMemo = memoCard.memo;
        ApiClient.getRetrofit().create(MemoAPI.class)
                .get(newMemo.getSlug())
                .enqueue(new MemoCreateCallback(memoCard));
    }

    public static void copyMemo(MemoCard memoCard) {
        ClipboardManager clipboard = (ClipboardManager) memoCard.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the copy content on the clipboard as HTML, with the plain content as its text form,
        // under the label "aztec".
        ClipData clip = ClipData.newHtmlText("aztec", memoCard.memo.getCopyContent(), memoCard.memo.getContent());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showText(memoCard.getContext().getString(R.string.already_copy_clipboard));
        Log.d("TrackUtil", "memo_card.copy");
    }

    public static void deleteMemo(MemoCard memoCard) {
        // Signed in: online and server-backed memos are deleted through the API; cached memos are
        // deleted from the repository and announced with a delete event; a server memo while
        // offline is left alone. Signed out: the memo is removed from the local store.
        if (User.getCurrent() != null) {
            if(AppUtils.isNetworkAvailable() && !memoCard.memo.isLocalCache()){
                ApiClient.getRetrofit().create(MemoAPI.class)
                        .delete(memoCard.memo.getSlug())
                        .enqueue(new MemoDeleteCallback(memoCard));
            }else {
                if(memoCard.memo.isLocalCache()){
                    MemoRepository.getInstance().deleteMemo(memoCard.memo.id);
                    EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, memoCard.memo));
                }
            }
        } else {
            LocalMemoStore.getInstance().removeMemo(memoCard.memo);
        }
    }

    /**
     * Asks before a delete; the positive listener receives isRestore to choose between the
     * permanent delete on the server (true, the trash's) and the plain delete.
     */
    public static void showDeleteDialog(MemoCard memoCard, boolean isRestore) {
        AlertDialog alertDialog = new AlertDialog.Builder(memoCard.getContext())
                .setTitle(R.string.dialog_confirm_delete)
                .setPositiveButton(R.string.menu_delete, new MemoDeleteClickListener(memoCard, isRestore))
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        alertDialog.show();
        Log.d("TrackUtil", "memo_card.delete");
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //反注册事件总线
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(ClickEvent event){
        // Every registered card receives each ClickEvent; comparing the view keeps all but the
        // owning card out.
        if(event.view == memoView.aztecText){
            // A tap on a folded body longer than six lines unfolds it in place; it never folds it
            // back.
            if(memoView.aztecText.getLineCount() > MAX_LINE && !memo.isExpand()){
                memoView.aztecText.setMaxLines(Integer.MAX_VALUE);
                btnExpand.setText(R.string.btn_collapse);
                memo.setExpand(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLongClick(LongClickEvent event){
        if(event.view == memoView.aztecText){
            if(locked){

            }else {
                showPopupMenu(memoView.aztecText);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoubleClick(DoubleClickEvent event){
        if(locked || deleted){

        }else {
            if (event.view == memoView.aztecText) {
                long now = System.currentTimeMillis();
                Log.e("TrackUtil", "diff:" + (now - lastClickTime));
                // Opens the editor only when more than 5000 ms have passed since lastClickTime,
                // which card clicks and earlier double-clicks both update.
                if ((now - lastClickTime > 5000)) {
                    if(AppUtils.isNetworkAvailable()){
                        openEditor(memo);
                    }else {
                        if(memo.isLocalCache()){
                            openEditor(memo);
                        }else {
                            ToastUtils.showRes(R.string.network_error);
                        }
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        }
    }


}
