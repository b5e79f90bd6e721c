package com.elvaria.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.ApiResponse;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.User;
import com.elvaria.app.util.Trace;
import com.elvaria.stub.StubServer;

import app.memo.LocalMemoStore;
import app.memo.MemoRepository;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import retrofit2.Call;

/**
 * The host part of the Robolectric runs (tests and the start): Robolectric creates this in place of
 * App. It starts the stand-in backend on this machine and points the app's API base URL at it,
 * makes Retrofit answer on the main thread as it does on a device, and registers the route tables
 * that ARouter would find by scanning the APK's dex files; it makes the manifest's content providers,
 * as the system does when the app's process starts.
 */
public class TestApp extends App implements TestLifecycleApplication {

  /** The stand-in backend, one per test JVM. */
  public static StubServer server;

  @Override
  public void onCreate() {
    installProviders();
    // Each test is a new process for the app: its static caches start empty.
    User.current = null;
    LocalMemoStore.instance = null;
    MemoRepository.instance = null;
    // AppCompat's night mode and its list of live activities (which a night-mode change recreates)
    resetNightMode();
    try {
      if (server == null) {
        server = new StubServer().start();
      }
      ApiClient.API_BASE_URL = server.baseUrl();
      Trace.LOG_BASE_URL = "http://127.0.0.1:" + server.port() + "/";
      ApiClient.reset();
      com.elvaria.app.vm.AIFindVM.AI_BASE_URL = server.aiBaseUrl();
      // Retrofit picks its Android platform (callbacks on the main looper) by the VM's name.
      String vm = System.getProperty("java.vm.name");
      System.setProperty("java.vm.name", "Dalvik");
      try {
        Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
      } finally {
        System.setProperty("java.vm.name", vm);
      }
    } catch (IOException | ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    super.onCreate();
    try {
      Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
      register.setAccessible(true);
      register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$app");
      // ARouter's own services (the interceptor service), then what its init does once routes are known
      register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
      register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
      // ARouter initialises once per JVM and would keep starting screens from the first test's App
      Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
      context.setAccessible(true);
      context.set(null, this);
      Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
      afterInit.setAccessible(true);
      afterInit.invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The content providers the manifest declares, made as the system makes them before the app starts. */
  private void installProviders() {
    try {
      // FileProvider keeps each authority's roots (the data dirs of the test that made them) in a static
      Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
      roots.setAccessible(true);
      ((java.util.Map<?, ?>) roots.get(null)).clear();
      for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
        Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
      }
    } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void resetNightMode() {
    try {
      Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
      delegates.setAccessible(true);
      ((java.util.Collection<?>) delegates.get(null)).clear();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
  }

  @Override
  public void beforeTest(Method method) {}

  @Override
  public void prepareTest(Object test) {}

  /** Answers still on their way belong to this test: they arrive here, not in the next test's app. */
  @Override
  public void afterTest(Method method) {
    okhttp3.Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
    await(() -> calls.runningCallsCount() == 0);
  }

  /** Sends the call through the app's ApiCallback and waits for its answer: the data, or the error. */
  public static <T> Object answer(Call<ApiResponse<T>> call) {
    AtomicReference<Object> result = new AtomicReference<>();
    call.enqueue(new ApiCallback<T>() {
      @Override
      public void handleSuccess(T data) {
        result.set(data == null ? "" : data);
      }

      @Override
      public void handleError(ApiErrorMessage error) {
        result.set(error);
      }
    });
    await(() -> result.get() != null);
    return result.get();
  }

  /** Registers an account through the app's UserAPI with the code the backend issued. */
  public static User register(String email, String password) {
    UserAPI users = ApiClient.getRetrofit().create(UserAPI.class);
    answer(users.sendVerifyCode(email));
    return (User) answer(users.register(email, server.verifyCode(email), password, "Ann", "test", 1, "en"));
  }

  /** Registers and signs in a new account whose memos (on the backend) are these texts. */
  public static void signInWith(String email, String... texts) {
    User.setCurrent(register(email, "secret1"));
    for (String text : texts) {
      answer(ApiClient.getRetrofit().create(MemoAPI.class).createMemo(text, "android", null, null));
    }
  }

  /** Runs the main looper until the condition holds (answers from the backend arrive there). */
  public static void await(BooleanSupplier condition) {
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
