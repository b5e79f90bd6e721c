/*
 * Runs the home screen: one container swaps among memo list, pro, wechat, review, random and trash
 * fragments, framed by a title bar, a left drawer and a right annotation drawer. Launch and new
 * intents pass through handleIntent, which reads extras both directly and through ARouter
 * injection, then either dispatches a widget action or prefills the memo list's input card via
 * applyPendingInput. EventBus subscribers drive most later changes, such as tab switches,
 * searches, added text, annotation open and close, and restarts, while updateTagTitle and
 * resetTitleViews keep the title bar in step. currentFragment records what is showing, and many
 * methods expect mainFragment.inputCard to exist. Lifecycle hooks refresh user info hourly, upload
 * on stop, and delete week-old local memos on destroy.
 */
package com.elvaria.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.esafirm.imagepicker.model.Image;
import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Memo_;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.ui.fragment.AutoTagFragment;
import com.elvaria.app.ui.fragment.MainFragment;
import com.elvaria.app.ui.fragment.ProFragment;
import com.elvaria.app.ui.fragment.ReviewEntranceFragment;
import com.elvaria.app.ui.fragment.TrashFragment;
import com.elvaria.app.ui.fragment.WechatFragment;
import com.elvaria.app.ui.view.GestureView;
import com.elvaria.app.ui.view.InputBoxBase;
import com.elvaria.app.ui.view.InputCardView;
import com.elvaria.app.ui.view.LoginHintDialog;
import com.elvaria.app.ui.view.MainDrawerView;
import com.elvaria.app.ui.view.MemoCard;
import com.elvaria.app.ui.view.RightAnnotationView;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.util.KeyboardUtils;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.api.VersionApi;

import com.elvaria.app.event.AddTextEvent;
import com.elvaria.app.event.AnnotateEvent;
import com.elvaria.app.event.NotificationClearEvent;
import com.elvaria.app.event.LogoutEvent;
import com.elvaria.app.event.RefreshTagEvent;
import com.elvaria.app.event.RestartEvent;
import com.elvaria.app.event.SearchEvent;
import com.elvaria.app.event.ClickEvent;
import com.elvaria.app.event.LongClickEvent;
import com.elvaria.app.event.WidgetSettingUpdateEvent;

import app.ui.callback.ConfirmListener;
import app.ui.callback.DrawerListener;
import app.ui.callback.FlingListener;
import app.ui.callback.InputCardPresenter;
import app.ui.callback.MaskClickListener;
import app.ui.callback.UploadCallback;
import app.ui.callback.UserInfoCallback;
import app.ui.callback.VersionCheckCallback;

import app.ui.callback2.RefreshMainRunnable;

import app.memo.AppUtils;
import app.memo.ChannelHelper;
import app.memo.DateFormatter;
import app.memo.KeyboardObserver;
import app.memo.MemoRepository;
import app.memo.TagManager;
import app.memo.ToastUtils;
import app.memo.WidgetUpdater;

import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.option.RuntimeOption;

import io.objectbox.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.yanzhenjie.permission.AndPermission;
import com.liulishuo.okdownload.DownloadTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.wordpress.aztec.AztecText;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * This route is also the target that the language-change check and RestartEvent navigate to after
 * finishing this instance.
 */
@Route(path = "/home/main")
public class MainActivity extends BaseImagePickerActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.elvaria_title_logo)
    public ImageView elvariaTitleLogo;
    /**
     * onCreate gives this root a FlingListener and makes it clickable.
     */
    @BindView(R.id.root) public GestureView root;
    /**
     * Only the review and random tabs make this visible; every other screen switch hides it.
     */
    @BindView(R.id.pro) public TextView pro;
    @BindView(R.id.main_drawer) public MainDrawerView mainDrawerView;
    @BindView(R.id.drawer_layout) public DrawerLayout drawerLayout;
    /**
     * onAnnotateOpen binds or loads a memo into this view before opening the right drawer.
     */
    @BindView(R.id.navigation_annotation) public RightAnnotationView rightAnnotationView;
    /**
     * Passed to MainFragment as its outsideMask; its clicks go to MaskClickListener.
     */
    @BindView(R.id.mask) public View mask;
    @BindView(R.id.title) public TextView title;
    /**
     * updateTagTitle splits a tag path across tagPre and tagTarget, for example "a/b/" and "c".
     */
    @BindView(R.id.tag_pre) public TextView tagPre;
    @BindView(R.id.tag_target) public TextView tagTarget;
    @BindView(R.id.more) public ImageView more;
    @BindView(R.id.btn_search) public ImageView btnSearch;
    /**
     * clearNotificationRed hides this together with the drawer header's own notification dot.
     */
    @BindView(R.id.redDot) public View redDot;

    /**
     * Each fragment is created on first use and then reused, so a later switch to the same screen
     * puts back the same instance.
     */
    public MainFragment mainFragment;
    public AutoTagFragment autoTagFragment;
    public WechatFragment wechatFragment;
    public ReviewEntranceFragment reviewEntranceFragment;
    public ProFragment proFragment;
    public TrashFragment trashFragment;
    public int displayHeight = 0;
    /**
     * Every switch method compares against this to skip a replace when the requested fragment is
     * already showing.
     */
    public Fragment currentFragment;
    public long lastActionTime = -1L;
    /**
     * Created with the activity on the main thread; used for the delayed run after a storage grant
     * and the delayed text append.
     */
    public Handler handler = new Handler();
    /**
     * Tag from the previous SearchEvent, used to rewrite "#tag" in the draft and to rebuild the
     * title on RefreshTagEvent; onSearchEvent can set it to null.
     */
    public String lastSearchTag = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills addText, bridgeAction and addImages from the launch intent; handleIntent later
        // reads and injects them again.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);

        // Creates mainFragment before later steps here, such as handleIntent and the connectivity
        // receiver, refer to it.
        showMainFragment();
        mask.setOnClickListener(new MaskClickListener(this));
        TagManager.syncTags(null);

        Display display = getWindowManager().getDefaultDisplay();
        displayHeight = display.getHeight();
        // An ARGB value: black with alpha 0xcc, about 80 percent, dims the content behind an open
        // drawer.
        drawerLayout.setScrimColor(0xcc000000);

        DrawerListener drawerListener = new DrawerListener(this);
        drawerLayout.addDrawerListener(drawerListener);
        root.setOnFlingListener(new FlingListener(this));
        root.setClickable(true);

        User.syncWechatInfo();

        // The annotation drawer stays locked closed; only onAnnotateOpen unlocks and opens it, and
        // its ACTION_CLOSE branch locks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // The static listeners on AztecText post ClickEvent and LongClickEvent instead of acting
        // locally.
        AztecText.globalClickListener = (View view) -> EventBus.getDefault().post(new ClickEvent(view));
        AztecText.globalLongClickListener = (View view) -> EventBus.getDefault().post(new LongClickEvent(view));

        // The observer reports to an InputCardPresenter for this activity; the observer itself is
        // not kept in a field.
        KeyboardObserver keyboardHelper = new KeyboardObserver(this);
        keyboardHelper.listener = new InputCardPresenter(this);

        Log.d("TrackUtil", User.getCurrent() == null ? "main_offline.view" : "main.view");

        // Passing null makes handleIntent use getIntent(), the launch intent.
        handleIntent(null);

        // 切换语言的处理
        if (User.getCurrent() != null) {
            // The language is captured before refresh so the callback can compare old and new; any
            // change, including null to a value or a value to null, finishes this activity and
            // opens a fresh main screen. For example "en" to "zh" restarts, "en" to "en" does
            // nothing.
            String language = User.getCurrent().getLanguage();
            User.refresh(() -> {
                if (language == null && User.getCurrent().getLanguage() != null || language != null && !language.equals(User.getCurrent().getLanguage())) {
                    finish();
                    ARouter.getInstance().build("/home/main").navigation();
                }
            });
        }

        try {
            // Widget memos are refetched when today's DateFormatter string differs from the stored
            // last-update day and widget settings exist, using the filter's allow and deny tags,
            // or nulls when there is no filter. Any exception is only printed so onCreate goes on.
            NotifySetting ns = WidgetUpdater.settings;
            String lastUpdate = Hawk.get("KEY_MEMO_WIDGET_DATAS_LAST_UPDATE_DAY");
            if (!DateFormatter.format(new Date()).equals(lastUpdate) && ns != null) {
                if (ns.getFilter() != null){
                    WidgetUpdater.fetchMemos(ns.getFilter().getAllow_tags(),ns.getFilter().getDeny_tags());
                }else {
                    WidgetUpdater.fetchMemos(null,null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // connectivityReceiver acts only on CONNECTIVITY_ACTION; the other registered actions
        // reach onReceive and are ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);

        // Whole days since the stored check time, which defaults to 0 so a first run always
        // checks. For example 8 days ago gives 691,200,000 / 86,400,000 = 8, so a check runs; 6
        // days gives 6 and none does.
        long lastCheckVersion = Hawk.get("KEY_LAST_VERSION_CHECK_DATE",0L);
        long nowDate = System.currentTimeMillis();
        int difference = (int) ((nowDate - lastCheckVersion) / (24 * 60 * 60 * 1000));
        boolean isAbroad = false;
        if(difference >= 7){
            // Channels "test" and "google_play" query the version API with 1, every other channel
            // with 0.
            if ("test".equals(ChannelHelper.getChannel()) || "google_play".equals(ChannelHelper.getChannel())){
                isAbroad = true;
            }
            ApiClient.getRetrofit().create(VersionApi.class).getLatestVersion(isAbroad ? 1: 0)
                    .enqueue(new VersionCheckCallback(this));
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because the ARouter injection inside handleIntent reads
        // getIntent(), not the argument.
        this.setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Registered in onCreate; onDestroy unregisters it and sets the field to null.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A connected mobile or Wi-Fi network schedules a memo-list refresh 5,000 ms later
                // on the fragment's handler; other network types schedule nothing.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    int type = networkInfo.getType();
                    String name = networkInfo.getTypeName();
                    switch (type) {
                        case ConnectivityManager.TYPE_MOBILE:
                            if (mainFragment != null) {
                                mainFragment.handler.postDelayed(new RefreshMainRunnable(mainFragment), 5000);
                            }
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            if (mainFragment != null) {
                                mainFragment.handler.postDelayed(new RefreshMainRunnable(mainFragment), 5000);
                            }
                            break;
                    }
                }
                // The offline hint is updated on every connectivity broadcast, connected or not.
                if (mainFragment != null) {
                    mainFragment.updateOfflineHint();
                }
            }
        }
    };

    /**
     * A non-empty "action" extra takes priority and bridge_action is then not consulted; otherwise
     * action_add_voice starts voice input, action_add prefills the input card, and anything else
     * keeps the keyboard hidden. The initialized flag set here is what lets onAnnotateOpen act.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }

        // 标记已处理过启动 Intent，批注事件据此放行
        initialized = true;
        // A missing extra sets the matching field to null.
        bridgeAction = intent.getStringExtra("bridge_action");
        addText = intent.getStringExtra("add_text");
        addImages = intent.getStringArrayListExtra("add_images");
        intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // 注入
        ARouter.getInstance().inject(this);

        String action = intent.getStringExtra("action");
        Log.e("####", "action:" + action);
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "com.elvaria.app.WIDGET_ANNOTATE":
                    String slug = intent.getStringExtra("slug");
                    // Builds the annotation prefix from the localized label, a full-width colon, a
                    // memo link ending in the slug and a trailing space, then hands it to
                    // onAddTextEvent.
                    String text = getString(R.string.zhushi) + "\uff1ahttps://memos.example/mine/?memo_id=" + slug + " ";
                    AddTextEvent addScreenLockNoteEvent = new AddTextEvent(text);
                    EventBus.getDefault().post(addScreenLockNoteEvent);
                    break;

                case "ACTION_OPEN_WIDGET_SETTING":
                    ARouter.getInstance().build("/home/review_widget").navigation();
                    break;
                case "ACTION_OPEN_PRO_SETTING":
                    showProFragment();
                    break;
                case "ACTION_OPEN_ANNOTATION":
                    try {
                        // A wrong-typed extra throws ClassCastException, which is caught and
                        // printed; a missing one casts to null and the event is still posted.
                        Memo memo = (Memo) intent.getSerializableExtra("memo");
                        EventBus.getDefault().post(new AnnotateEvent("ACTION_OPEN", memo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Any other non-empty action only shows the invalid-link toast.
                default:
                    ToastUtils.show(getString(R.string.invaild_elvaria_url));
            }
        } else if ("action_add_voice".equals(bridgeAction)) {
            VoiceInputActivity.Companion.tryStart(this);
        } else if ("action_add".equals(bridgeAction)) {
            // 显示思考面板
            showMainFragment();

            // After 300 ms the freshly committed fragment is expected to have its input card; if
            // mainFragment or inputCard is still null, nothing happens.
            new Handler().postDelayed(() -> {
                if (this.mainFragment != null && this.mainFragment.inputCard != null) {
                    // 显示键盘
                    drawerLayout.closeDrawers();
                    this.mainFragment.inputCard.editText.requestFocus();
                    this.mainFragment.inputCard.expand();
                    KeyboardUtils.showKeyboard(this.mainFragment.inputCard.editText);

                    // Asks before overwriting only when both sides hold the same kind of content:
                    // incoming text over a non-empty draft, or incoming images over files already
                    // attached. For example addText "hi" over an empty draft goes straight to
                    // applyPendingInput; ConfirmListener handles the clear choice.
                    if ((!TextUtils.isEmpty(addText) && !TextUtils.isEmpty(this.mainFragment.inputCard.editText.getText().toString()))
                            || ((addImages != null && addImages.size() > 0) && this.mainFragment.inputCard.fileAdapter.getItemCount() > 0)) {
                        // 弹出窗口，是否清理当前文本
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.clear_inputcard_hint)
                                .setPositiveButton(R.string.clear_inputcard, new ConfirmListener(this))
                                .setNegativeButton(R.string.cancel, null)
                                .create()
                                .show();
                    } else {
                        applyPendingInput();
                    }

                    // 如果没有登陆
                    if (User.getCurrent() == null) {
                        // The login hint follows the input step; applyPendingInput skips images
                        // when no user is logged in.
                        new LoginHintDialog(this).show();
                    }
                }
            }, 300);

        } else {
            // With neither an action nor an add request, the soft keyboard stays hidden on this
            // window.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }

    /**
     * Puts addText into the draft with the cursor at its end, then, for a logged-in user with
     * non-null addImages, handles the images once storage permission is held. It expects
     * mainFragment.inputCard to exist.
     */
    public final void applyPendingInput() {

        if (!TextUtils.isEmpty(addText)) {
            mainFragment.inputCard.editText.setText(addText);
            mainFragment.inputCard.editText.setSelection(mainFragment.inputCard.editText.getText().length());
        }

        if (addImages != null && User.getCurrent() != null) {
            Runnable r = () -> {
                // Reset on each run, so it counts only the remote paths of the current addImages.
                pendingImageCount = 0;
                List<DownloadTask> uploades = new ArrayList<>();
                for (int i = 0; i < addImages.size(); i++) {
                    String path = addImages.get(i);
                    if (path != null && path.startsWith("http")) {
                        DownloadTask util = new DownloadTask(path, Uri.fromFile(App.instance.getCacheDir()), 0, 1024 * 4, 1024 * 16, 1024 * 64, 2000, true, 3000, null, null, false, false, null, null, null);
                        uploades.add(util);
                        pendingImageCount++;
                    }
                }

                DownloadTask[] array = new DownloadTask[uploades.size()];
                uploades.toArray(array);
                // The array is enqueued even when empty; results go to UploadCallback.
                DownloadTask.enqueue(array, new UploadCallback(this));
                // Images are attached here only when no path needed downloading, replacing any
                // files already on the card; with any remote path none are attached here, local
                // ones included, and the pending toast shows instead.
                if (pendingImageCount == 0) {
                    mainFragment.inputCard.fileAdapter.clearFiles();
                    mainFragment.inputCard.addImages(addImages);
                } else {
                    ToastUtils.show(getString(R.string.upload_image_pending));
                }
            };
            // With both storage permissions already held the work runs at once; otherwise it runs
            // 500 ms after the storage group is granted, and a denial only shows a hint.
            if (AndPermission.hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                r.run();
            } else {
                RuntimeOption runtime = AndPermission.with(this).runtime();
                PermissionRequest request = runtime.permission(Permission.Group.STORAGE);
                request.onGranted(permissions -> handler.postDelayed(r, 500));
                request.onDenied(permissions -> ToastUtils.showResource(R.string.you_can_to_open_storage_permission_to_use));
                request.start();
            }
        }

    }

    /**
     * Adds the images now or after a storage grant; the keyboard is shown 100 ms later either way,
     * even while the permission request is still open or after a denial.
     */
    public final void attachImages(List<String> images) {
        if (AndPermission.hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            mainFragment.inputCard.addImages(images);
        } else {
            RuntimeOption runtime = AndPermission.with(this).runtime();
            PermissionRequest request = runtime.permission(Permission.Group.STORAGE);
            request.onGranted(permissions -> mainFragment.inputCard.addImages(images));
            request.onDenied(permissions -> ToastUtils.showResource(R.string.you_can_to_open_storage_permission_to_use));
            request.start();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(mainFragment.inputCard.editText);
            }
        }, 100);
    }

    /**
     * Creates the memo list on first use and wires the shared mask into it. If it is already
     * current, it returns before touching the title or drawer, so onSearchEvent rebuilds the title
     * itself afterwards.
     */
    public final void showMainFragment() {
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            mainFragment.outsideMask = mask;
        }
        if (currentFragment == mainFragment) {
            return;
        }

        currentFragment = mainFragment;
        pro.setVisibility(View.GONE);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mainFragment)
                .commit();
        title.setText("");
        elvariaTitleLogo.setVisibility(View.VISIBLE);
        resetTitleViews();
        // Marks the memo entry as selected in the drawer header.
        mainDrawerView.headerView.selectMemo();
        
        Log.d("TrackUtil", "main.memo_list.view");
    }

    /**
     * Logged-out users get the login hint and stay where they are; unlike the memo list, this
     * screen selects no drawer header entry.
     */
    public void showProFragment() {
        if (User.getCurrent() == null) {
            new LoginHintDialog(this).show();
            return;
        }

        if (proFragment == null) {
            proFragment = new ProFragment();
        }
        if (currentFragment == proFragment) {
            return;
        }
        currentFragment = proFragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, proFragment)
                .commit();
        title.setText(R.string.pro);
        elvariaTitleLogo.setVisibility(View.INVISIBLE);
        resetTitleViews();
        pro.setVisibility(View.GONE);

        Log.d("TrackUtil", "main.pro.view");
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 8001 and 8007 share image handling; only 8007 falls back to pendingCameraUri when no
        // data intent comes back.
        if ((requestCode == 8001 || requestCode == 8007) && resultCode == RESULT_OK) {
            InputCardView inputCard = mainFragment.inputCard;
            if (!inputCard.isExpanded) {
                inputCard.expand();
            }
            List<String> images = new ArrayList<>();

            if (data != null) {
                // Multi-select results arrive as ClipData with one URI per item; a single pick
                // arrives through getData().
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        images.add(clipData.getItemAt(i).getUri().toString());
                    }
                } else {
                    Uri image = data.getData();
                    if (image == null) {
                        // A result with neither ClipData nor a URI stores true under
                        // KEY_INAPP_IMAGE_PICKER, and attachImages still runs with an empty list.
                        Hawk.put("KEY_INAPP_IMAGE_PICKER", true);
                    } else {
                        images.add(image.toString());
                    }
                }

            } else if (requestCode == 8007 && pendingCameraUri != null) {
                images.add(pendingCameraUri.toString());
            }

            // Runs even for an empty list, which still schedules the keyboard.
            attachImages(images);
        } else if (requestCode == 8002 && resultCode == RESULT_OK) {
            InputBoxBase inputCard = mainFragment.inputCard;
            // 8002 carries the indices of files to drop; afterwards the send button uses the
            // active icon if any text or file remains and the gray one otherwise.
            ArrayList<Integer> removeIndexs = data.getIntegerArrayListExtra("removeIndexs");
            inputCard.fileAdapter.removeFiles(removeIndexs);
            if (inputCard.editText.getText().length() > 0 || inputCard.fileAdapter.getItemCount() > 0) {
                inputCard.btnDeploy.setImageResource(R.drawable.send);
            } else {
                inputCard.btnDeploy.setImageResource(R.drawable.send_gray);
            }

        } else if (requestCode == 8006) {
            // For 8006 a success clears the draft; a cancel that returns data puts "memo_text"
            // back with the cursor at the end.
            if (resultCode == RESULT_OK) {
                if (mainFragment != null) {
                    mainFragment.inputCard.editText.setText("");
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (mainFragment != null && data != null) {
                    String text = data.getStringExtra("memo_text");
                    mainFragment.inputCard.editText.setText(text);
                    mainFragment.inputCard.editText.setSelection(mainFragment.inputCard.editText.getText().length());
                }
            }
        }
    }



    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        if (currentFragment != mainFragment) {
            showMainFragment();
        } else {
            if (mainFragment.inputCard.isExpanded){
                mainFragment.inputCard.collapse();
                mainFragment.inputCard.clearFocus();
                return;
            }
            String targetTitle = "";
            if (!TextUtils.isEmpty(mainFragment.searchTag)) {
                mainFragment.searchTag = "";
                // Clearing a search shows "MEMO" as the title and reloads the memo list through
                // loadMemos.
                targetTitle = "MEMO";

                mainFragment.loadMemos();
            } else {
                if (!TextUtils.isEmpty(mainFragment.searchExtra)) {
                    mainFragment.searchExtra = "";
                    targetTitle = "MEMO";
                    mainFragment.loadMemos();
                } else {
                    // With nothing left to unwind, this finishes the host activity and
                    // super.onBackPressed below also runs, since targetTitle stays empty.
                    mainFragment.getActivity().finish();
                }
            }
            if (!TextUtils.isEmpty(targetTitle)) {
                title.setText(targetTitle);
                elvariaTitleLogo.setVisibility(View.INVISIBLE);
                resetTitleViews();
                mainDrawerView.onMainTabSwitchEvent(new MainTabEvent(MainTabEvent.Tab.MAIN));
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Fills the title bar for a tag: a tag splits into a prefix and a target, and an empty or null
     * tag falls back to the search extra or the logo.
     */
    public final void updateTagTitle(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            String pre = "";
            if (tag.contains("/")) {
                // If shortenPath returns "a/b/c", pos is 3, so tagPre shows "a/b/" and tagTarget
                // "c"; a result ending in "/" goes whole into tagTarget with tagPre empty, and one
                // with no "/" gives pos -1, an empty prefix and the whole string.
                String path = TagManager.shortenPath(tag);
                int pos = path.lastIndexOf("/");
                if (pos == path.length() - 1) {
                    tagPre.setText("");
                    tagTarget.setText(path);
                    return;
                }
                pre = path.substring(0, pos + 1);
                tag = path.substring(pos + 1);
                tagPre.setText(pre);
                tagTarget.setText(tag);
            } else {
                // A plain tag with an entry in pathAliases shows as that prefix plus the tag in
                // tagTarget; without one the tag shows as is, and tagPre is empty in both cases.
                String prePath = TagManager.pathAliases.get(tag);
                if (prePath != null) {
                    pre = "";
                    tag = prePath + tag;

                    tagPre.setText(pre);
                    tagTarget.setText(tag);
                } else {
                    tagPre.setText(pre);
                    tagTarget.setText(tag);
                }
            }

            title.setVisibility(View.GONE);
            tagPre.setVisibility(View.VISIBLE);
            tagTarget.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            elvariaTitleLogo.setVisibility(View.INVISIBLE);
        } else {
            // This branch reads mainFragment.searchExtra, so mainFragment must already exist.
            boolean noTitle = TextUtils.isEmpty(mainFragment.searchExtra);
            resetTitleViews();
            if(!noTitle){
                title.setText(mainFragment.searchExtra);
                elvariaTitleLogo.setVisibility(View.INVISIBLE);
                more.setVisibility(View.GONE);
            }else {
                title.setText("");
                elvariaTitleLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restores the plain title layout, with tag parts and the more button hidden; callers then set
     * the text and logo.
     */
    public void resetTitleViews() {
        title.setVisibility(View.VISIBLE);
        tagPre.setVisibility(View.GONE);
        tagTarget.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        ARouter.getInstance().build("/home/login").navigation();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after unregistering so a second call skips it; unregistering a receiver twice
        // throws IllegalArgumentException.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }

        MemoRepository memoRepository = MemoRepository.getInstance();
        // The cutoff is 7 days, 1000L*60*60*24*7 = 604,800,000 ms, computed in long; local memos
        // whose insertTime is below now minus this are removed from memoBox.
        long cutTime = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 7;
        List<Memo> list = memoRepository.memoBox.query()
                .less(Memo_.insertTime, cutTime)
                .build().find();
        if (list != null && !list.isEmpty()) {
            memoRepository.memoBox.remove(list);
        }

        // The input card is taken off EventBus when this activity goes, if the fragment and card
        // were ever created.
        if(mainFragment!=null && mainFragment.inputCard!=null) {
            EventBus.getDefault().unregister(mainFragment.inputCard);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // uploadAll runs only when the network is available; offline nothing is attempted here.
        if (AppUtils.isNetworkAvailable()) {
            MemoRepository.getInstance().uploadAll(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        drawerLayout.closeDrawers();
        switch (event.tab) {
            case MAIN: {
                showMainFragment();
                break;
            }
            case WECHAT: {
                if (User.getCurrent() == null) {
                    new LoginHintDialog(this).show();
                    return;
                }

                if (User.getCurrent() != null && !User.getCurrent().isBindWechat()) {
                    ARouter.getInstance().build("/home/bind_wechat").navigation();
                    return;
                }
                if (wechatFragment == null) {
                    wechatFragment = new WechatFragment();
                }
                if (currentFragment == wechatFragment) {
                    return;
                }

                pro.setVisibility(View.GONE);
                currentFragment = wechatFragment;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, wechatFragment)
                        .commit();
                title.setText(R.string.wechat_title_v2);
                elvariaTitleLogo.setVisibility(View.INVISIBLE);
                resetTitleViews();
                mainDrawerView.headerView.selectWechat();

                Log.d("TrackUtil", "main.wechat.view");
                break;
            }
            case REVIEW_WECHAT: {
                ARouter.getInstance().build("/home/review").navigation();
                break;
            }
            case REVIEW_WIDGET: {
                ARouter.getInstance().build("/home/review_widget").navigation();
                break;
            }
            case REVIEW:{
                if (User.getCurrent() == null) {
                    new LoginHintDialog(this).show();
                    return;
                }

                if (reviewEntranceFragment == null) {
                    reviewEntranceFragment = new ReviewEntranceFragment();
                }
                if (currentFragment == reviewEntranceFragment) {
                    return;
                }

                pro.setVisibility(View.VISIBLE);
                currentFragment = reviewEntranceFragment;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, reviewEntranceFragment)
                        .commit();
                title.setText(R.string.review_title);
                elvariaTitleLogo.setVisibility(View.INVISIBLE);
                resetTitleViews();
                mainDrawerView.headerView.selectReview();

                Log.d("TrackUtil", "main.review.view");
                break;
            }
            case RANDOM: {
                if (User.getCurrent() == null) {
                    new LoginHintDialog(this).show();
                    return;
                }

                if (autoTagFragment == null) {
                    autoTagFragment = new AutoTagFragment();
                }
                if (currentFragment == autoTagFragment) {
                    return;
                }

                pro.setVisibility(View.VISIBLE);
                currentFragment = autoTagFragment;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, autoTagFragment)
                        .commit();
                title.setText(R.string.drawer_title_3);
                elvariaTitleLogo.setVisibility(View.INVISIBLE);
                resetTitleViews();
                mainDrawerView.headerView.selectRandom();

                Log.d("TrackUtil", "main.random.view");
                break;
            }
            case TRASH: {

                if (User.getCurrent() == null) {
                    new LoginHintDialog(this).show();
                    return;
                }

                if (trashFragment == null) {
                    trashFragment = new TrashFragment();
                }
                if (currentFragment == trashFragment) {
                    return;
                }

                currentFragment = trashFragment;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, trashFragment)
                        .commit();
                // Like pro, trash selects no drawer header entry.
                title.setText(R.string.trash_title);
                elvariaTitleLogo.setVisibility(View.INVISIBLE);
                resetTitleViews();
                pro.setVisibility(View.GONE);

                Log.d("TrackUtil", "main.trash.view");
                break;
            }
            case PRO: {
                showProFragment();
                break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (User.getCurrent() != null) {
            long now = System.currentTimeMillis();
            // User info is refetched at most once an hour per activity instance, 1000*60*60 =
            // 3,600,000 ms; lastSyncTime starts at -1, so the first resume with a user always
            // fetches. Resumes 30 minutes apart fetch once; 61 minutes apart fetch twice.
            if (now - lastSyncTime > 1000 * 60 * 60 * 1) {
                lastSyncTime = now;
                ApiClient.getRetrofit().create(UserAPI.class).getUserInfo().enqueue(new UserInfoCallback(this));
            }
        }

        // Re-read on every resume so a changed collapse setting applies on return; the default is
        // false.
        MemoCard.autoExpand = Hawk.get("KEY_COLLAPSED_SETTING", false);
    }

    /**
     * Time in milliseconds of the last getUserInfo request, or -1 before any; it lives per
     * instance, so a recreated activity fetches again.
     */
    public long lastSyncTime = -1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetSettingUpdateEvent(WidgetSettingUpdateEvent event) {
        // All four widget providers get the same render action.
        WidgetUpdater.sendWidgetBroadcast("com.elvaria.app.widget.DayBigWidget", "com.elvaria.app.WIDGET_RENDER");
        WidgetUpdater.sendWidgetBroadcast("com.elvaria.app.widget.DaySmallWidget", "com.elvaria.app.WIDGET_RENDER");
        WidgetUpdater.sendWidgetBroadcast("com.elvaria.app.widget.NightBigWidget", "com.elvaria.app.WIDGET_RENDER");
        WidgetUpdater.sendWidgetBroadcast("com.elvaria.app.widget.NightSmallWidget", "com.elvaria.app.WIDGET_RENDER");
    }

    /**
     * Number of remote downloads queued by the latest applyPendingInput run.
     */
    public int pendingImageCount = 0;

    /**
     * Filled by ARouter injection and by the direct reads in handleIntent, which replace all three
     * on each intent.
     */
    @Autowired(name = "add_text") public String addText;
    @Autowired(name = "bridge_action") public String bridgeAction;
    @Autowired(name = "add_images") public List<String> addImages;

    @Override
    public void onImagesPicked(List<Image> images) {
        List<String> result = new ArrayList<>();
        for (Image image : images) {
            Log.e("####", image.getUri().toString());
            result.add(image.getUri().toString());
        }
        attachImages(result);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {}

    /**
     * Static camera output URI, read when an 8007 result returns without data; nothing here clears
     * it.
     */
    public static Uri pendingCameraUri = null;
    /** the tag the feed shows ("" for all memos), its sub-tag, and the tag new memos get ("" for none) */
    public static String currentTag = "", currentSubTag = "", defaultTag = "";



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        String tag = event.tag;
        currentTag = tag == null ? "" : tag;

        // If the previous tag was non-empty and the draft contains "#previous", every occurrence
        // in the editor HTML becomes the new tag; for example "work" to "home" turns "#work idea"
        // into "#home idea".
        if (!TextUtils.isEmpty(lastSearchTag) && tag != null) {
            String inputContent = mainFragment.inputCard.editText.getText().toString();
            // 进行替换
            if (inputContent.contains("#" + lastSearchTag)){
                String replaceText = "";
                replaceText = mainFragment.inputCard.editor.getVisualEditor().toHtml(false);
                replaceText = replaceText.replace("#" + lastSearchTag,"#"+tag);
                mainFragment.inputCard.editor.getVisualEditor().fromHtml(replaceText,false);
            }
        }
        lastSearchTag = tag;
        drawerLayout.closeDrawers();

        // Search state lives on mainFragment; the title is rebuilt after the switch because
        // showMainFragment may return early.
        mainFragment.searchTag = event.tag;
        mainFragment.searchExtra = event.extra;

        showMainFragment();


        updateTagTitle(tag);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddTextEvent(AddTextEvent event) {

        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
        }

        if (currentFragment != mainFragment) {
            showMainFragment();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int inputStart = mainFragment.inputCard.editText.getText().length() ;
                // Both branches append the same text.
                if(inputStart == 0){
                    mainFragment.inputCard.editText.append(event.text);
                }else {
                    mainFragment.inputCard.editText.append(""+event.text);
                }

                mainFragment.inputCard.editText.setSelection(mainFragment.inputCard.editText.getText().length());
                mainFragment.inputCard.expand();
            }
        }, 200);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mainFragment.inputCard.editText.requestFocus();
                KeyboardUtils.showKeyboard(mainFragment.inputCard.editText);
            }
        }, 100);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnotateOpen(AnnotateEvent event) {
        if (User.getCurrent() == null) {
            new LoginHintDialog(this).show();
            return;
        }
        if (!initialized) {
            return;
        }

        switch (event.action) {
            case "ACTION_OPEN": {
                KeyboardUtils.hideKeyboard(this);
                Memo memo = event.memo;
                if (memo != null) {
                    rightAnnotationView.bindMemo(memo, true);
                } else {
                    rightAnnotationView.loadMemo(event.slug);
                }

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            }
            case "ACTION_CLOSE": {
                KeyboardUtils.hideKeyboard(this);
                drawerLayout.closeDrawer(Gravity.RIGHT);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestartEvent(RestartEvent event) {
        finish();
        ARouter.getInstance().build("/home/main").navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTag(RefreshTagEvent event) {
        updateTagTitle(lastSearchTag);
    }

    /** The floating window's memos were cleared there; the snackbar's undo puts them back. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearMemos(com.elvaria.app.event.ClearMemosEvent event) {
        // The message carries event.count and shows for 3000 ms; the undo action calls
        // restoreMemoList and the callback returns null as its result.
        com.elvaria.app.ui.view.snack.SnackBarBuilder.getInstance().show(this, getString(R.string.cleared_memos, event.count), 3000, true,
                getString(R.string.revoke), null, v -> {
                    com.elvaria.app.floatWindow.FloatMemoManager.INSTANCE.restoreMemoList();
                    return null;
                });
    }


    /**
     * Hides both notification dots; nothing in this class shows them again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearNotificationRed(NotificationClearEvent event) {
        // 抽屉按钮
        redDot.setVisibility(View.GONE);
        // 抽屉设置选项
        mainDrawerView.headerView.redDotNotification.setVisibility(View.GONE);
    }



}
