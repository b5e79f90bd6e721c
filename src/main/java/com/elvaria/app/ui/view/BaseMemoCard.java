/*
 * Base card view for one memo in a list: it inflates a subclass layout, binds its child views with
 * ButterKnife, sizes margins from the configured text size and renders the text, image grid and
 * audio of the memo held in the public memo field. Subclasses supply the layout through
 * getLayout(), and memo must be assigned before bindImages, bindAudio, updateExpandButton or the
 * menu actions run, since they read it without null checks. Taps, long presses and double taps
 * pass through one GestureDetector into an action sheet, a more-menu popup or the editor. Most
 * memo actions call MemoRepository and then post a MemoChangeEvent. While attached, the card is
 * registered on EventBus and handles collapse, click, float, polish and file-refresh events on the
 * main thread.
 */
package com.elvaria.app.ui.view;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;
import com.elvaria.app.data.net.CreateTimeRequest;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.floatWindow.FloatMemoManager;
import com.elvaria.app.floatWindow.ElvariaFloat;
import com.elvaria.app.ui.activity.EditActivity;
import com.elvaria.app.ui.activity.InputActivity;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.activity.PreferenceSettingActivity;
import com.elvaria.app.ui.activity.SearchActivity;
import com.elvaria.app.ui.activity.ShareCardActivity;
import com.elvaria.app.ui.activity.floatt.FloatMemoActivity;
import com.elvaria.app.ui.view.dialog.MemoHistoryVersionDialog;
import com.elvaria.app.ui.view.dialog.MemoMenuPopupWindow;
import com.elvaria.app.ui.view.snack.SnackBarBuilder;
import com.elvaria.app.util.VibrateUtil;
import com.elvaria.app.util.ViewClickUtil;
import com.elvaria.app.util.DeviceUtil;
import app.memo.MemoRepository;
import com.elvaria.app.util.JsonUtil;
import com.elvaria.app.util.AnimationUtil;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import com.google.android.material.snackbar.Snackbar;
import com.hjq.permissions.XXPermissions;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.memo.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;

import com.elvaria.app.event.AnnotateOpenEvent;
import com.elvaria.app.event.FloatClickEvent;
import com.elvaria.app.event.PolishResultEvent;
import com.elvaria.app.event.StoreFilesRefreshEvent;
import com.elvaria.app.event.ClickEvent;
import com.elvaria.app.event.FloatingHideEvent;
import com.elvaria.app.event.FloatingCollapseEvent;
import com.elvaria.app.event.LongClickEvent;

import app.ui.adapter.ImageGridAdapter;

import androidx.core.app.ActivityOptionsCompat;

import androidx.core.content.ContextCompat;

/**
 * 卡片类控件基类，该类完成通用视图和事件的绑定，单张图片和多张图片的加载处理也在此类完成.
 */
abstract public class BaseMemoCard extends RelativeLayout {

  //注解绑定控件
    @BindView(R.id.memo_view)
    public MemoView memoView;
    @BindView(R.id.btn_expand)
    public TextView btnExpand;
    @BindView(R.id.date)
    public TextView date;
    /**
     * Image grid. Despite the name it is a RecyclerView, and bindImages gives it a new
     * GridLayoutManager and adapter on every call.
     */
    @BindView(R.id.n_grid_image)
    public RecyclerView nineGridImageView;

    @BindView(R.id.cloud)
    public TextView cloud;
    @BindView(R.id.more)
    public View more;

    @BindView(R.id.polishing_placeholder)
    public ImageView polishingPlaceHolder;

    @BindView(R.id.card_header)
    public View cardHeader;
    @BindView(R.id.swipe_bottom)
    public LinearLayout swipeViewBottom;
    @BindView(R.id.audio_view)
    public NewAudioView newAudioView;
    @BindView(R.id.container)
    public View container;
    @BindView(R.id.root)
    public View root;
    @BindView(R.id.polish_layout)
    public LinearLayout polishLayout;
    @BindView(R.id.polishing_iv)
    public LottieAnimationView polishingIv;
    /**
     * The memo being shown. Many methods dereference it directly, while the event subscribers and
     * the collapse handler check it for null first.
     */
    public Memo memo;
    // 是否显示图片
    public boolean imagesEnabled = true;
    // 是否显示语音
    public boolean audioEnabled = true;
    // 平铺模式
    public boolean flatMode = false;
    /**
     * While flatMode or selectionMode is true, long presses show no action sheet. deleted also
     * blocks the gesture long press and the double-tap edit, and it switches the more menu to the
     * deleted-memo popup.
     */
    public boolean selectionMode = false;
    public boolean deleted = false;
    /**
     * Stays -1 until setOriginPosition is called. It is forwarded to the audio view, to the menu
     * popup and to collapse events.
     */
    public int originPosition = -1;
    public int displayState = 0;
    public MemoActionSheetDialog actionSheetDialog;
    public boolean firstVisible = false;
    /**
     * Loaded once, when the class initialises, from the application's assets and shared by all
     * cards.
     */
    public static Typeface barlowTypeface = Typeface.createFromAsset(App.getInstance().getAssets(), "fonts/Barlow-Regular.ttf");
    /**
     * Message code for the deferred line-count check in handler, shared by all instances.
     */
    public static int collapseCheckWhat = 101;
    /**
     * Static, so it applies to every card at once. While it is false, the collapse handler
     * processes only pinned memos.
     */
    public static boolean expandAll = false;
    /**
     * Delay in milliseconds before the next collapse retry. It doubles on each retry and returns
     * to 30 on success or when the handler gives up.
     */
    public long retryDelay = 30;
    public GestureDetector gestureDetector;
    /**
     * Analytics prefix added in front of every tracked action name. initViews picks it by the
     * hosting activity type, and setParent overrides it.
     */
    public String parentPage = "主页.Memo卡片";

    public BasePopupWindow popupWindow = null;

    /**
     * A value of 0 selects MemoMenuPopupWindow with popupExtra and originPosition. Any other
     * value, including the default -1, selects MemoPopupWindow.
     */
    public int popupType = -1;
    public String popupExtra = "";
    public int pendingAction = -1;
    /**
     * setOnClickListener is overridden without calling super, so this field is the only click
     * target. The image grid and the text-tap handler onClick both use it.
     */
    public View.OnClickListener clickListener;
    /**
     * Unwraps ContextWrapper layers until it reaches an Activity. If the chain ends at a context
     * that is neither, the cast throws ClassCastException; a null base context makes it return
     * null.
     */
    public static Activity getActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public BaseMemoCard(Context context) {
        super(context);
        // Each constructor runs initViews after the field initializers and the instance
        // initializer that creates handler. Subclass fields are not initialised yet at that point.
        initViews();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        if (nineGridImageView != null) {
            ViewClickUtil.bindClickListener(nineGridImageView, listener);
        }
    }

    public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
        newAudioView.setOriginPosition(originPosition);
    }

    public BaseMemoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseMemoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @OnClick
    public void moreActionClick(){
        // A new popup is built on every click and kept in popupWindow so that onFloatClick can
        // dismiss it. deleted is checked first, then popupType.
        DeviceUtil2.onClickFeedback();
        if (deleted) {
            popupWindow = new DeletedMemoPopupDialog(getActivity(getContext()));
        } else {
            if (popupType == 0) {
                popupWindow = new MemoMenuPopupWindow(getActivity(getContext()), memo, popupExtra, originPosition);
            } else {
                popupWindow = new MemoPopupWindow(getActivity(getContext()), memo);
                popupWindow.setWidth(DeviceUtil2.dp2px(AnimationUtil.getPopupWidth()));
            }
        }

        int xOffset = DeviceUtil2.dp2px(999);
        popupWindow.showAsDropDown(more, xOffset, 0);
        Analytics.track(parentPage + ".菜单");

        // The item listener is attached after the popup is shown, and each selection goes to
        // onMoreMenuItem by menu id.
        popupWindow.setOnItemClickListener(this::onMoreMenuItem);
    }

    public abstract int getLayout();

    /**
     * Archiving is announced with a TYPE_DELETE change event, the same type that deleteMemo posts.
     */
    public void archiveMemo(Memo memo) {
        MemoRepository.getInstance().archive(memo);
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, memo));
    }

    public void hideMore() {
        more.setVisibility(View.GONE);
    }

    /**
     * Reverses showPolishing: it hides the placeholder and the polish layout. The date is restored
     * only when polishLayout is bound.
     */
    public final void showNormalContent() {
        if (null != polishingPlaceHolder) {
            polishingPlaceHolder.setVisibility(GONE);
        }
        if (null != polishLayout) {
            polishLayout.setVisibility(GONE);
            date.setVisibility(View.VISIBLE);
        }
    }

    public final void showHistory(Memo memo) {
        MemoHistoryVersionDialog dialog = new MemoHistoryVersionDialog(getActivity(getContext()), memo);
        dialog.show();
    }

    public final void initViews() {
        // getLayout() runs during the base constructor, before subclass field initializers, so its
        // result must not depend on subclass fields.
        LayoutInflater.from(getContext()).inflate(getLayout(), this);
        ButterKnife.bind(this);

        // The date text size and the header's side padding both follow
        // AnimationUtil.getTextSize(), read as dp. For example, a size of 16 gives 16 dp of
        // padding on each side.
        date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getTextSize());
        cardHeader.setPadding(DeviceUtil2.dp2px(AnimationUtil.getTextSize()), 0, DeviceUtil2.dp2px(AnimationUtil.getTextSize()), 0);

        // The Object cast only widens the static type for the instanceof test. With a text size of
        // 16, MemoCard gets 16 dp side margins, a 16 dp top margin and a 12 dp bottom margin.
        // PinnedMemoCardView gets 13 dp at top and bottom. Other subclasses keep their layout
        // margins.
        if ((Object) this instanceof MemoCard) {
            LinearLayout.LayoutParams ftop = (LinearLayout.LayoutParams) memoView.getLayoutParams();
            ftop.leftMargin = DeviceUtil2.dp2px(AnimationUtil.getTextSize());
            ftop.rightMargin = DeviceUtil2.dp2px(AnimationUtil.getTextSize());
            memoView.setLayoutParams(ftop);

            RelativeLayout.LayoutParams ft = (RelativeLayout.LayoutParams) container.getLayoutParams();
            ft.topMargin = DeviceUtil2.dp2px(AnimationUtil.getTextSize());
            ft.bottomMargin = DeviceUtil2.dp2px(AnimationUtil.getTextSize()) - DeviceUtil2.dp2px(4);
            container.setLayoutParams(ft);
        } else if (this instanceof PinnedMemoCardView) {
            LinearLayout.LayoutParams ftop = (LinearLayout.LayoutParams) memoView.getLayoutParams();
            ftop.leftMargin = DeviceUtil2.dp2px(AnimationUtil.getTextSize());
            ftop.rightMargin = DeviceUtil2.dp2px(AnimationUtil.getTextSize());
            memoView.setLayoutParams(ftop);

            RelativeLayout.LayoutParams ft = (RelativeLayout.LayoutParams) container.getLayoutParams();
            ft.topMargin = DeviceUtil2.dp2px(AnimationUtil.getTextSize() - 3);
            ft.bottomMargin = DeviceUtil2.dp2px(AnimationUtil.getTextSize()) - DeviceUtil2.dp2px(3);
            container.setLayoutParams(ft);
        }

        // The image grid gets these side margins in every subclass, so its LayoutParams must be
        // LinearLayout ones.
        LinearLayout.LayoutParams ft2 = (LinearLayout.LayoutParams) nineGridImageView.getLayoutParams();
        ft2.leftMargin = DeviceUtil2.dp2px(AnimationUtil.getTextSize());
        ft2.rightMargin = DeviceUtil2.dp2px(AnimationUtil.getTextSize());
        nineGridImageView.setLayoutParams(ft2);

        if (clickListener != null) {
            ViewClickUtil.bindClickListener(nineGridImageView, clickListener);
        }

        // Only the direct context is tested. A wrapped context matches none of these cases and
        // keeps the default label.
        if (getContext() instanceof EditActivity) {
            parentPage = "Memo编辑页";
        } else if (getContext() instanceof  MainActivity){
            parentPage = "主页.Memo卡片";
        } else if (getContext() instanceof SearchActivity) {
            parentPage = "搜索页";
        }

        // The detector feeds MemoGestureListener. It receives events only through onCardTouch and
        // onTextTouch, which bindTouchListeners installs.
        gestureDetector = new GestureDetector(getContext(), new MemoGestureListener());
        showNormalContent();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler;
    {
        // The no-argument Handler constructor binds this handler to the Looper of the thread that
        // builds the card. It runs the collapse check: it waits until the text has a laid-out line
        // count, then lets updateExpandButton choose the button state.
        handler = new Handler() {
            // Attempt counter for this card, kept inside the handler and reset on success or when
            // the handler gives up.
            private int retryCount = 0;

            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == collapseCheckWhat) {
                    if (null == memo) {
                        return;
                    }
                    if (null == memoView) {
                        return;
                    }

                    // Unless the static expandAll flag is on, only pinned memos go through the
                    // line check.
                    if (!expandAll && !memo.isPinned()) {
                        return;
                    }

                    memoView.aztecText.setMaxLines(6);

                    // Empty content never needs the expand button.
                    if (memo.getContent() == null || memo.getContent().length() == 0) {
                        btnExpand.setVisibility(GONE);
                        return;
                    }

                    int lines = memoView.aztecText.getLineCount();
                    // A count of zero lines with non-empty content means the text has no layout
                    // yet. Starting from 30 ms, the delay doubles before each resend: 60, 120, 240
                    // and 480 ms. On the fifth zero count the counter and delay are reset, and the
                    // check stops without touching the button.
                    if (memo.getContent() != null && memo.getContent().length() != 0 && lines == 0) {
                        // Layout not ready yet: retry with a growing delay, at most a few times
                        retryCount += 1;
                        if (retryCount >= 5) {
                            retryCount = 0;
                            retryDelay = 30;
                            return;
                        }
                        retryDelay *= 2;
                        // Removing pending messages first keeps at most one check queued.
                        handler.removeMessages(collapseCheckWhat);
                        handler.sendEmptyMessageDelayed(collapseCheckWhat, retryDelay);
                        return;
                    }

                    retryCount = 0;
                    retryDelay = 30;
                    updateExpandButton(lines);
                }
            }
        };
    }

    /**
     * Chooses one of three states. An expanded memo shows the collapse label with unlimited lines.
     * Otherwise, more than six lines shows the expand label, a six-line cap and the one-time hint,
     * while six or fewer hide the button. For example, a collapsed memo with 8 lines gets the
     * expand button; one with 6 lines gets none.
     */
    public void updateExpandButton(int lines) {
        if (this.memo.isExpand()) {
            this.btnExpand.setVisibility(View.VISIBLE);
            this.memoView.aztecText.setMaxLines(Integer.MAX_VALUE);
            this.btnExpand.setText(R.string.collapse);
        } else if (lines > 6) {
            this.btnExpand.setVisibility(View.VISIBLE);
            this.btnExpand.setText(R.string.expand);
            this.memoView.aztecText.setMaxLines(6);
            showCollapseHint();
        } else {
            this.btnExpand.setVisibility(View.GONE);
            this.memoView.aztecText.setMaxLines(Integer.MAX_VALUE);
        }

        // The click listener is rebound on every call, whether or not the button is visible.
        this.btnExpand.setOnClickListener(this::toggleExpand);

        if (swipeViewBottom != null) {
            try {
                // The bottom strip is hidden for text of one line or less with no images and no
                // audio. Any exception while reading these values hides it as well.
                if (memoView.aztecText.getLineCount() <= 1 && (memo.getImages() == null || memo.getImages().isEmpty()) && memo.getAudio() == null) {
                    swipeViewBottom.setVisibility(GONE);
                } else {
                    swipeViewBottom.setVisibility(VISIBLE);
                }
            } catch (Exception ex) {
                swipeViewBottom.setVisibility(GONE);
            }
        }
    }

    /**
     * The dialog is built once per card and reused after that. Its action list and the memo passed
     * to its constructor stay those of the first call, while the listener reads the card's memo
     * field when an item is picked.
     */
    public void showActionSheet() {
        if (actionSheetDialog == null) {
            MemoActionSheetDialog.ItemSelectListener listener = new MemoActionSheetDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(Integer action) {
                    switch (action) {
                        case R.string.edit:
                            Analytics.track(parentPage + ".长按菜单.编辑");
                            editMemoOf(BaseMemoCard.this, BaseMemoCard.this.memo);
                            break;
                        case R.string.copy:
                            Analytics.track(parentPage + ".长按菜单.复制");
                            copyFullTextOf(BaseMemoCard.this);
                            break;
                        case R.string.share:
                            Analytics.track(parentPage + ".长按菜单.分享");
                            shareMemo(BaseMemoCard.this.memo);
                            break;
                        case R.string.delete:
                            Analytics.track(parentPage + ".长按菜单.删除");
                            deleteMemoOf(BaseMemoCard.this);
                            break;
                        case R.string.relative_memos:
                            Analytics.track(parentPage + ".长按菜单.相关笔记");
                            // Related memos open through an AnnotateOpenEvent with an extra
                            // argument of 1. The menu's detail item posts one without that
                            // argument.
                            AnnotateOpenEvent annotateOpenEvent = new AnnotateOpenEvent("ACTION_OPEN", BaseMemoCard.this.memo, 1);
                            EventBus.getDefault().post(annotateOpenEvent);
                            break;
                    }
                }
            };

            List<Integer> actionNames = new ArrayList<>();
            actionNames.add(R.string.edit);
            actionNames.add(R.string.share);
            actionNames.add(R.string.copy);
            actionNames.add(R.string.relative_memos);
            actionNames.add(R.string.delete);
            actionSheetDialog = new MemoActionSheetDialog(getActivity(getContext()), parentPage, this.memo, actionNames, listener);
            actionSheetDialog.show();
        } else if (!actionSheetDialog.isShowing()) {
            actionSheetDialog.show();
        }
    }

    /**
     * Decides by the current maximum line count, not by memo.isExpand(): exactly six means
     * collapsed. Expanding posts FloatingCollapseEvent(true), and collapsing posts false together
     * with originPosition.
     */
    private void toggleExpand(View v) {
        DeviceUtil2.onClickFeedback();
        if (this.memoView.aztecText.getMaxLines() == 6) {
            Analytics.track(parentPage + ".展开");
            this.memoView.aztecText.setMaxLines(Integer.MAX_VALUE);
            this.btnExpand.setText(R.string.collapse);
            this.memo.setExpand(true);

            FloatingCollapseEvent event = new FloatingCollapseEvent(true);
            EventBus.getDefault().post(event);
        } else {
            Analytics.track(parentPage + ".收起");
            this.memoView.aztecText.setMaxLines(6);
            this.btnExpand.setText(R.string.expand);
            this.memo.setExpand(false);

            FloatingCollapseEvent event = new FloatingCollapseEvent(false, originPosition);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Always consumes the long click, even when flatMode or selectionMode suppresses the action
     * sheet. Unlike the gesture long press, it does not check deleted.
     */
    private boolean onCardLongClick(View view) {
        if (!flatMode && !selectionMode) {
            showActionSheet();
        }

        return true;
    }

    /**
     * Static, so it has no card to act on. It only posts the view in a LongClickEvent and consumes
     * the long click.
     */
    public static boolean onTextLongClick(View view) {
        LongClickEvent longClickEvent = new LongClickEvent(view);
        EventBus.getDefault().post(longClickEvent);
        return true;
    }

    /**
     * Returns false so that normal touch handling continues after the detector has seen the event.
     */
    private boolean onCardTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    private boolean onTextTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    /**
     * Picker callback. It logs the chosen time in milliseconds and passes it to updateCreateTime,
     * which converts it to seconds.
     */
    private kotlin.Unit onCreateTimePicked(Memo memo, Long millisecond) {
        Log.e("date", "millisecond: " + millisecond);
        updateCreateTime(memo, millisecond);
        return null;
    }

    /**
     * Action of the delete snackbar. It saves the memo again through saveMemo(true), which posts
     * change type 800.
     */
    private kotlin.Unit onDeleteConfirmed(View something){
        DeviceUtil2.onClickFeedback();
        saveMemo(true);
        DeviceUtil2.onViewClicked(something);
        return null;
    }

    /**
     * Snackbar action shown after the memo is added to the float window. It opens
     * FloatMemoActivity.
     */
    private kotlin.Unit openFloatMemo(View view) {
        Context context = getContext();
        context.startActivity(new Intent(getContext(), FloatMemoActivity.class));
        return null;
    }

    /**
     * Snackbar action shown when overlay permission is missing. It asks ElvariaFloat to request
     * that permission.
     */
    private kotlin.Unit openFloatPermission(View view) {
        Context context = getContext();
        ElvariaFloat.INSTANCE.requestOverlayPermission(context);
        return null;
    }

    /**
     * Most branches record parentPage plus a menu suffix before acting; save and archive record
     * nothing.
     */
    private void onMoreMenuItem(int id) {
        switch (id) {
            case R.id.menu_copy_link:
                Analytics.track(parentPage + ".菜单.复制链接");
                copyLink();
                break;
            case R.id.menu_copy:
                Analytics.track(parentPage + ".菜单.复制全文");
                copyFullText();
                break;
            case R.id.menu_detail:
                Analytics.track(parentPage + ".菜单.详情");
                AnnotateOpenEvent annotateOpenEvent = new AnnotateOpenEvent("ACTION_OPEN", BaseMemoCard.this.memo);
                EventBus.getDefault().post(annotateOpenEvent);
                break;
            case R.id.menu_edit:
                // Editing is refused while the repository is migrating and the memo shows the
                // cloud marker.
                if (MemoRepository.getInstance().isMigrating() && memo.isShowCloud()) {
                    ToastUtils.showText(App.getInstance().getString(R.string.migrate_tip) + "...");
                } else {
                    Analytics.track(parentPage + ".菜单.编辑");
                    openEditor(memo);
                }
                break;
            case R.id.menu_delete:
                Analytics.track(parentPage + ".菜单.删除");
                confirmDelete();
                break;
            case R.id.menu_pin:
                Analytics.track(parentPage + ".菜单.置顶");
                pinMemo();
                break;
            case R.id.menu_unpin:
                Analytics.track(parentPage + ".菜单.取消置顶");
                unpinMemo(memo);
                break;
            case R.id.menu_save:
                saveMemo(false);
                break;
            case R.id.menu_share:
                Analytics.track(parentPage + ".菜单.分享");
                shareMemo(memo);
                break;
            case R.id.menu_archive:
                archiveMemo(memo);
                break;
            case R.id.menu_annotate:
                // Annotation is unavailable for local-cache memos. For other memos, InputActivity
                // opens with text made of the annotation label and the memo's web address, built
                // from its slug.
                if (memo.isLocalCache()) {
                    ToastUtils.showRes(R.string.only_pro_feature);
                } else {
                    Analytics.track(parentPage + ".菜单.批注");
                    String content = getContext().getString(R.string.annotation) + "：" + "https://v.notes.example/mine/?memo_id=" + memo.getSlug() + " ";
                    Intent intent = new Intent(getContext(), InputActivity.class);
                    intent.putExtra("action", "action_add_text");
                    intent.putExtra("text", content);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.menu_set_date:
                Analytics.track(parentPage + ".菜单.设定日期");
                showDatePicker(memo);
                break;
            case R.id.menu_history:
                Analytics.track(parentPage + ".菜单.历史版本");
                showHistory(memo);
                break;
            case R.id.menu_float:
                Analytics.track(parentPage + ".菜单.加入浮窗");
                // Acts only when addMemo reports success. With overlay permission, the float is
                // shown and a snackbar offers to open it; without permission, the snackbar offers
                // to grant it.
                if (FloatMemoManager.INSTANCE.addMemo(memo, getActivity(getContext()))) {
                    if (XXPermissions.isGranted(getContext(), Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                        ElvariaFloat.INSTANCE.checkAndShowFloat(getActivity(getContext()), false);
                        SnackBarBuilder.getInstance().show(getActivity(getContext()), "笔记已添加到浮窗", 3000, true, "查看", null, this::openFloatMemo);
                    } else {
                        SnackBarBuilder.getInstance().show(getActivity(getContext()), "开启浮窗权限", 3000, true, "打开", null, this::openFloatPermission);
                    }
                }
                break;
            case R.id.menu_related_memos:
                Analytics.track(parentPage + ".菜单.相关笔记");
                AnnotateOpenEvent annotateOpenEvent2 = new AnnotateOpenEvent("ACTION_OPEN", BaseMemoCard.this.memo, 1);
                EventBus.getDefault().post(annotateOpenEvent2);
                break;
        }
    }

    /**
     * Needs network access, because the chosen time is sent to the server. The picker starts at
     * the memo's creation time, converted from seconds to milliseconds. It allows any time from
     * 3,600,000 ms after the epoch up to now.
     */
    public final void showDatePicker(Memo memo) {
        if (!DeviceUtil2.isNetworkAvailable()) {
            ToastUtils.showRes(R.string.not_available);
            return;
        }

        new CardDatePickerDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.set_date))
                .setAssistColor(getContext().getColor(R.color.white))
                .setThemeColor(getContext().getColor(R.color.primary))
                .setDefaultTime(memo.getCreated_at_long() * 1000L)
                .setMaxTime(System.currentTimeMillis())
                .setMinTime(1000 * 60 * 60L)
                .setDisplayType(0, 1, 2, 3, 4, 5)
                .showBackNow(false)
                .setBackGroundModel(R.drawable.ic_baseline_close_24)
                .setOnChoose(getContext().getString(R.string.ensure), millisecond -> onCreateTimePicked(memo, millisecond))
                .build().show();
    }

    /**
     * Sends the time in seconds, so 1,234,567,890,123 ms becomes 1,234,567,890. Only a non-null
     * success updates the local created and updated times, posts TYPE_EDIT and refreshes the
     * repository. An error only shows a toast and leaves the memo unchanged.
     */
    public final void updateCreateTime(Memo memo, long millisecond) {
        CreateTimeRequest request = new CreateTimeRequest(millisecond / 1000);

        ApiClient.getInstance().create(MemoAPI.class)
                .updateCreateTime(memo.getSlug(), request)
                .enqueue(new ApiCallback<Memo>() {
            @Override
            public void onError(ApiErrorMessage error) {
                ToastUtils.showText(BaseMemoCard.this.getContext().getString(R.string.loading_error));
            }

            @Override
            public void onSuccess(Memo response) {
                if (response != null) {
                    memo.setCreated_at(response.getCreated_at());
                    memo.setUpdated_at(response.getUpdated_at());

                    MemoChangeEvent event = new MemoChangeEvent(MemoChangeEvent.TYPE_EDIT, memo);
                    EventBus.getDefault().post(event);

                    MemoRepository.getInstance().refresh();

                    ToastUtils.showText("修改成功");
                }
            }
        });

    }

    /**
     * Local-cache memos have no link. For other memos, a web address built from the slug is copied
     * as plain text.
     */
    public final void copyLink() {
        if (memo.isLocalCache()) {
            ToastUtils.showRes(R.string.only_pro_feature);
            return;
        }

        String link = "https://v.notes.example/mine/?memo_id=" + memo.getSlug();
        ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("link", link);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showText(getContext().getString(R.string.copied));
    }

    /**
     * Puts both a plain and an HTML version of the content on the clipboard, so rich-text targets
     * can keep the formatting.
     */
    public final void copyFullText() {
        ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newHtmlText("aztec", memo.getCopyContent(), memo.getCopyHtmlContent());

        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showText(getContext().getString(R.string.copied));
    }

    /**
     * Does nothing when there is no current user. A memo with text opens with a shared-element
     * transition named memo from memoView; an empty memo opens without one.
     */
    public void shareMemo(Memo memo) {
        if (User.getCurrent() == null) {
            return;
        }

        Intent intent = new Intent(getContext(), ShareCardActivity.class);

        intent.putExtra("memo", memo);

        if (TextUtils.isEmpty(memo.getContent())) {
            getContext().startActivity(intent);
        } else {
            ActivityOptionsCompat scaleUpTo = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(getContext()), memoView, "memo");

            ViewCompat.setTransitionName(memoView, "memo");
            ContextCompat.startActivity(getContext(), intent, scaleUpTo.toBundle());
        }
    }

    /**
     * The snackbar is shown before the delete. For non-local memos it offers an action that saves
     * the memo again. An IllegalArgumentException thrown while showing it skips the delete; the
     * exception is printed and swallowed.
     */
    public final void confirmDelete() {
        try {
            if (!memo.isLocalCache()) {
                SnackBarBuilder.getInstance().show(getActivity(getContext()), getContext().getString(R.string.delete_memo), 3000, true, getContext().getString(R.string.revoke), null, this::onDeleteConfirmed);
            }
            deleteMemo();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes through the repository, calls DeviceUtil.clearBySlug for the slug, and announces the
     * change as TYPE_DELETE.
     */
    public final void deleteMemo() {
        MemoRepository.getInstance().delete(memo, true, true);
        DeviceUtil.clearBySlug(memo.getSlug());
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, memo));
    }

    /**
     * Starts at -1, so the first openEditor call always passes the 2000 ms guard.
     */
    public long lastEditTime = -1;

    public final void openEditor(Memo memo) {
        // Calls within 2000 ms of the last editor launch are dropped, so a double tap and a menu
        // click cannot both open an editor.
        if ((System.currentTimeMillis() - lastEditTime) > 2000) {
            Intent intent = new Intent(getContext(), EditActivity.class);
            // Send a copy of the memo to EditActivity.
            String memoJson = JsonUtil.toJson(memo);
            // The JSON round trip produces a separate object. Clearing its linked and backlinked
            // lists leaves the card's own memo intact and keeps those lists out of the intent.
            Memo memoCopy = JsonUtil.fromJson(memoJson, Memo.class);
            if (memoCopy.getLinked_memos() != null) {
                memoCopy.getLinked_memos().clear();
            }
            if (memoCopy.getBacklinked_memos() != null) {
                memoCopy.getBacklinked_memos().clear();
            }
            intent.putExtra("memo", memoCopy);
            getContext().startActivity(intent);
            lastEditTime = System.currentTimeMillis();
        }
    }

    /**
     * Switches to an always-expanded layout: no cloud marker and no expand button. The root loses
     * its side margins when it sits in a RelativeLayout and gets 12 dp of padding on the sides and
     * bottom.
     */
    public void enableFlatMode() {
        memoView.applyFlatStyle();
        flatMode = true;
        cloud.setVisibility(GONE);
        memoView.aztecText.setMaxLines(Integer.MAX_VALUE);
        btnExpand.setVisibility(GONE);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.leftMargin = 0;
            params.rightMargin = 0;
        }
        root.setPadding(DeviceUtil2.dp2px(12), 0, DeviceUtil2.dp2px(12), DeviceUtil2.dp2px(12));
        root.setBackgroundResource(2131100010);
    }

    /**
     * Blocked for local-cache memos. The cloud marker is set whether or not the pin succeeds, but
     * the TYPE_PIN event is posted only on success.
     */
    public final void pinMemo() {
        if (memo.isLocalCache()) {
            ToastUtils.showRes(R.string.only_pro_feature);
            return;
        }

        boolean pinSuccess = MemoRepository.getInstance().pin(memo);
        memo.setShowCloud(true);

        if (pinSuccess) {
            EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_PIN, memo));
        }

    }

    public void releaseAudio() {
        if (newAudioView != null) {
            newAudioView.releasePlayer();
        }
    }

    /**
     * The audio view is hidden first, so a memo without audio leaves it gone. With audio, polish
     * status 2 replaces the text with the polishing placeholder. onPolishStatusChanged applies the
     * same rule again when the audio view reports a change. audioEnabled is not checked here.
     */
    public void bindAudio() {
        if (newAudioView != null) {
            newAudioView.setVisibility(GONE);
        }

        if (memo.getAudio() == null) {
            showNormalContent();
            return;
        }

        if (newAudioView != null) {
            newAudioView.setVisibility(VISIBLE);
            newAudioView.setMemo(memo);
            newAudioView.setAudio(memo.getAudio());
            newAudioView.setPolishStatusChange(this::onPolishStatusChanged);
        }

        if (memo.getPolishStatus() == 2) {
            showPolishing();
            memoView.setVisibility(GONE);
        } else {
            showNormalContent();
            memoView.setVisibility(VISIBLE);
        }
    }

    public void refreshImages() {
        bindImages(false);
    }

    /**
     * Builds the grid with 6 columns on tablets and 3 otherwise. The spacing decoration is added
     * only when the view has none, so it keeps the image count of the first memo bound to this
     * card. Each file is marked as finished uploading and not in edit mode before it goes to a new
     * adapter, and close is passed through to that adapter. Image caching is requested even when
     * the grid is hidden.
     */
    public void bindImages(boolean close) {
        if (imagesEnabled && memo.getImages() !=null && !memo.getImages().isEmpty()) {
            nineGridImageView.setVisibility(VISIBLE);
            boolean isTablet = App.isTablet;
            GridLayoutManager manager = new GridLayoutManager(getContext(), isTablet ? 6 : 3);
            if (nineGridImageView.getItemDecorationCount() == 0) {
                GridSpacingDecoration decoration = new GridSpacingDecoration(isTablet, memo.getImages().size());
                nineGridImageView.addItemDecoration(decoration);
            }
            nineGridImageView.setLayoutManager(manager);
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(1);
            for (StoreFile file : memo.getImages()) {
                file.setUploadFinish(true);
                file.setEditMode(false);
            }
            imageGridAdapter.setImages(memo.getImages(), close);
            nineGridImageView.setAdapter(imageGridAdapter);
        } else {
            nineGridImageView.setVisibility(GONE);
        }

        MemoRepository.getInstance().cacheImages(memo);

    }

    /**
     * The memo view applies the level itself, while the date size is looked up through
     * AnimationUtil for the same level.
     */
    public void setTextSizeLevel(int level) {
        this.memoView.applyTextSizeLevel(level);
        this.date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getTextSizeByLevel(level));
    }

    /**
     * Saves through the repository. close selects change type 800; otherwise TYPE_DELETE is
     * posted.
     */
    public void saveMemo(boolean close) {
        MemoRepository.getInstance().save(memo, true);
        if (close) {
            EventBus.getDefault().post(new MemoChangeEvent(800, memo));
        } else {
            EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, memo));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollapseEvent(FloatingHideEvent event) {
        if (memo != null && memo.isExpand()) {
            btnExpand.setVisibility(View.VISIBLE);
            btnExpand.setText(R.string.expand);
            memoView.aztecText.setMaxLines(6);

            memo.setExpand(false);
            FloatingCollapseEvent collapseEvent = new FloatingCollapseEvent(false, originPosition);
            EventBus.getDefault().post(collapseEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(ClickEvent event) {
        View source = event.view;
        if (source == memoView.aztecText) {
            if (memoView.aztecText.getLineCount() > 6 && !memo.isExpand() && !memo.isEnableSelect()) {
                memoView.aztecText.setMaxLines(Integer.MAX_VALUE);
                btnExpand.setText(R.string.collapse);
                memo.setExpand(true);
            }

            if (null != clickListener) {
                clickListener.onClick(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatClick(FloatClickEvent event) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPolishEvent(final PolishResultEvent event) {
        if (event == null || event.memo == null) {
            return;
        }
        if (memo == null || !TextUtils.equals(memo.getSlug(), event.memo.getSlug())) {
            return;
        }
        if (event.success) {
            SnackBarBuilder.getInstance().show(getActivity(getContext()), "已创建语音笔记", 3000, true, "添加标签", null, (View v) -> {
                DeviceUtil2.onClickFeedback();
                Intent intent = new Intent(getContext(), EditActivity.class);
                intent.putExtra("memo", event.memo);
                intent.putExtra("addTag", true);
                getContext().startActivity(intent);
                return null;
            });
        } else {
            SnackBarBuilder.getInstance().show(getActivity(getContext()), "AI 转写结果不佳？", 3000, true, "恢复历史版本", null, (View v) -> {
                DeviceUtil2.onClickFeedback();
                showHistory(event.memo);
                return null;
            });
        }
    }

    /**
     * Same rule as in bindAudio: status 2 hides the text behind the polishing placeholder, and any
     * other status restores it.
     */
    private void onPolishStatusChanged(int status) {
        if (status == 2) {
            showPolishing();
            memoView.setVisibility(GONE);
        } else {
            showNormalContent();
            memoView.setVisibility(VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreFileRefreshed(StoreFilesRefreshEvent event) {
        if (memo == null) {
            return;
        }
        List<StoreFile> files = memo.getFiles();
        if (files == null) {
            return;
        }
        boolean needUpdate = false;
        List<StoreFile> languages = event.getFiles();
        for (StoreFile file : languages) {
            if (files.contains(file)) {
                needUpdate = true;
                int index = files.indexOf(file);
                files.remove(index);
                files.add(index, file);
            }
        }

        if (needUpdate) {
            memo.prepareFiles();
            refreshImages();
            if (!audioEnabled || memo.getAudio() == null) {
                if (newAudioView != null) {
                    newAudioView.setVisibility(GONE);
                }
            } else {
                bindAudio();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must run after initViews has bound memoView. A long press on the card shows the action
     * sheet, while a long press on the text only posts a LongClickEvent. Both touch listeners feed
     * the same gesture detector.
     */
    public void bindTouchListeners() {
        this.setOnLongClickListener(this::onCardLongClick);
        this.memoView.aztecText.setOnCustomLongClickListener(BaseMemoCard::onTextLongClick);
        this.setOnTouchListener(this::onCardTouch);
        this.memoView.contentView.setTouchListener(this::onTextTouch);
    }

    public void setParent(String parent) {
        this.parentPage = parent;
    }

    public class MemoGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // Haptic feedback and the action sheet are skipped for flat, selection or deleted
            // cards.
            if (!flatMode && !selectionMode && !deleted) {
                VibrateUtil.INSTANCE.performHapticFeedback(memoView);
                showActionSheet();
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.e("click", "onDoubleTap in MemoGestureListener");
            DeviceUtil2.onClickFeedback();
            // A double tap opens the editor unless the card is deleted or the text is in selection
            // mode.
            if (!deleted && !memo.isEnableSelect()){
                BaseMemoCard.editMemoOf(BaseMemoCard.this, memo);
                Analytics.track(parentPage + ".双击编辑");
            }
            return super.onDoubleTap(e);
        }
    }

    /**
     * Static entry points used by the action sheet listener and the double tap. Each one delegates
     * to the card instance.
     */
    public static void editMemoOf(BaseMemoCard card, Memo memo) {
        card.openEditor(memo);
    }

    public static void copyFullTextOf(BaseMemoCard card) {
        card.copyFullText();
    }

    public static void deleteMemoOf(BaseMemoCard card) {
        card.confirmDelete();
    }

    /**
     * Shows the placeholder. When polishLayout is bound, it also hides the date and the expand
     * button and plays the polishing animation in an endless loop.
     */
    public final void showPolishing() {
        if (null != polishingPlaceHolder) {
            polishingPlaceHolder.setVisibility(VISIBLE);
        }
        if (null != polishLayout) {
            polishLayout.setVisibility(VISIBLE);
            date.setVisibility(GONE);
            btnExpand.setVisibility(GONE);

            if (null != polishingIv) {
                polishingIv.setAnimation(R.raw.polishing_lottie);
                polishingIv.setRepeatCount(ValueAnimator.INFINITE);
                polishingIv.playAnimation();
            }
        }
    }

    /**
     * Shown only once: the stored flag defaults to true and is cleared before the snackbar is
     * posted. The snackbar appears 200 ms later through handler, only if the card is still
     * attached, and its action opens PreferenceSettingActivity.
     */
    public final void showCollapseHint() {
        boolean firstShow = Hawk.get("KEY_FIRST_SHOW_COLLAPSED_BUTTON", true);
        if (firstShow) {
            Hawk.put("KEY_FIRST_SHOW_COLLAPSED_BUTTON", false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAttachedToWindow()) {
                        Snackbar snackbar = Snackbar.make(BaseMemoCard.this, "已开启内容折叠显示", Snackbar.LENGTH_LONG);
                        snackbar.setAction("去设置中关闭", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeviceUtil2.onClickFeedback();
                                DeviceUtil2.onViewClicked(v);
                                Context context = v.getContext();
                                context.startActivity(new Intent(context, PreferenceSettingActivity.class));
                            }
                        });
                        snackbar.setActionTextColor(BaseMemoCard.this.getResources().getColor(R.color.colorAccent));
                        snackbar.show();
                    }
                }
            }, 200);
        }
    }

    //取消置顶
    public final void unpinMemo(Memo memo) {
        // Unlike pinMemo, it has no local-cache check, and it posts TYPE_UNPIN whatever the
        // repository call does.
        MemoRepository.getInstance().unpin(memo);
        memo.setShowCloud(true);
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_UNPIN, memo));
    }
}
