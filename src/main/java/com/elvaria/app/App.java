package com.elvaria.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.memo.FrescoHelper;
import app.memo.ToastUtils;
import app.memo.WidgetUpdater;

import com.alibaba.android.arouter.launcher.ARouter;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.GooglePlayAPI;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.HuaweiAuth;
import com.elvaria.app.data.User;
import com.elvaria.app.event.UserRefreshEvent;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.tencent.mmkv.MMKV;
import com.elvaria.app.data.MyObjectBox;
import com.elvaria.app.ui.activity.LockActivity;
import com.huawei.hms.mlsdk.common.MLApplication;

import io.objectbox.exception.DbException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: process-wide singletons the rest of the app reads, set up once at start.
 */
public class App extends Application {

  public static App instance;

  public static Context context;

  /** Google Play billing; the Pro screens offer its subscriptions only while this list holds them. */
  public static BillingClient billingClient;

  public static List<SkuDetails> skuDetailsList = new ArrayList<>();

  /** Key-value settings (MMKVConstants, widgets); the MMKV stand-in keeps them in SharedPreferences. */
  public static MMKV mmkv;

  /** The same settings under the name most callers use. */
  public static MMKV prefs;

  /** The same settings again, where callers write them (the daily widgets' sizes and flags). */
  public static MMKV editor;

  /** Whether this is a tablet (smallest width 600dp or more); set at start. */
  public static boolean isTablet;

  /** Whether the user accepted the terms and privacy policy in this process. */
  public static boolean agreed;

  /** A tablet (smallest screen side 600dp or more): bottom dialogs keep a fixed width there. */
  public static boolean isPad = android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;

  /** A wide screen (600dp or more across): the AI guide card takes half its width there. */
  public static boolean isLargeScreen = android.content.res.Resources.getSystem().getConfiguration().screenWidthDp >= 600;

  public static void setAgreed(boolean agreed) {
    App.agreed = agreed;
  }

  public static App getInstance() {
    return instance;
  }

  /** The settings (prefs) through the instance, as the stats widgets read them. */
  public MMKV getPrefs() {
    return prefs;
  }

  public static App f() {
    return instance;
  }

  public static App get() {
    return instance;
  }

  public static Context getContext() {
    return context;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    context = this;
    Hawk.init(this).setEncryption(new NoEncryption()).build();
    MMKV.initialize(this);
    mmkv = MMKV.defaultMMKV();
    prefs = mmkv;
    editor = mmkv;
    isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
    com.hjq.toast.ToastUtils.init(this);
    FrescoHelper.initialize(this);
    // The memo store (ObjectBox), opened once per process (on Arm the build has its stand-in,
    // README). A store that can't open stays null and the error is logged instead of failing start.
    try {
      ToastUtils.boxStore = MyObjectBox.builder().androidContext(this).build();
    } catch (LinkageError | DbException e) {
      Log.e("App", "ObjectBox store not opened", e);
    }
    ARouter.init(this);
    billingClient = BillingClient.newBuilder(this).setListener(new PurchaseListener()).enablePendingPurchases().build();
    // The dark mode chosen in the preferences (PreferenceSettingActivity, DarkModeSettingActivity).
    if (!Hawk.get("KEY_DARK_MODE_AUTO", true)) {
      AppCompatDelegate.setDefaultNightMode(Hawk.get("KEY_DARK_MODE", false)
          ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
    WidgetUpdater.restoreState();
    com.elvaria.app.util.DraftUtils.init();
    registerActivityLifecycleCallbacks(new LockTrigger());
  }

  /**
   * Gets a new access token for the speech recognizer from the server, keeps it in Hawk KEY_HUAWEI_AUTH,
   * hands it to MLApplication and then runs onReady. With showError a failure is shown as a toast.
   */
  public static void refreshHuaweiAuth(Runnable onReady, boolean showError) {
    ApiClient.getRetrofit().create(UserAPI.class).huaweiAuth().enqueue(new ApiCallback<HuaweiAuth>() {
      @Override
      public void handleSuccess(HuaweiAuth auth) {
        Hawk.put("KEY_HUAWEI_AUTH", auth);
        MLApplication.getInstance().setAccessToken(auth.getAccess_token());
        onReady.run();
      }

      @Override
      public void handleError(ApiErrorMessage error) {
        if (showError) {
          ToastUtils.showText(error.message);
        }
      }
    });
  }

  /**
   * Google Play purchases go to the server to be verified (GooglePlayAPI.checkout); it answers with the
   * user, Pro once the purchase is good.
   */
  static class PurchaseListener implements PurchasesUpdatedListener {
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
      if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
        return;
      }
      for (Purchase purchase : purchases) {
        ApiClient.getRetrofit().create(GooglePlayAPI.class)
            .checkout(purchase.getOriginalJson(), purchase.getSignature())
            .enqueue(new ApiCallback<User>() {
              @Override
              public void handleSuccess(User user) {
                User.setCurrent(user);
                EventBus.getDefault().post(new UserRefreshEvent(user));
              }

              @Override
              public void handleError(ApiErrorMessage error) {
                ToastUtils.showText(error.message);
              }
            });
      }
    }
  }

  /**
   * The app lock: with the lock on (Hawk KEY_ENABLE_LOCK), coming back to the app after at least
   * KEY_UNLOCK_RULE minutes in the background opens /home/lock over the screen shown.
   */
  static class LockTrigger implements ActivityLifecycleCallbacks {
    private int started;
    private long backgroundSince = -1;

    @Override
    public void onActivityStarted(Activity activity) {
      if (started++ == 0 && backgroundSince >= 0 && !(activity instanceof LockActivity)
          && Hawk.get("KEY_ENABLE_LOCK", false)
          && System.currentTimeMillis() - backgroundSince >= Hawk.get("KEY_UNLOCK_RULE", 0) * 60_000L) {
        ARouter.getInstance().build("/home/lock").navigation(activity);
      }
    }

    @Override
    public void onActivityStopped(Activity activity) {
      if (--started == 0) {
        backgroundSince = System.currentTimeMillis();
      }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
  }
}
