package com.elvaria.app;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * The host part of the Robolectric runs (tests and the start): Robolectric creates this in place of
 * App. ARouter finds its route tables by scanning the APK's dex files, which Robolectric has not,
 * so the table that ARouter's compiler made from the code's @Route is registered here.
 */
public class TestApp extends App {

  @Override
  public void onCreate() {
    super.onCreate();
    try {
      Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
      register.setAccessible(true);
      register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$app");
      // ARouter's own services (the interceptor service), then what its init does once routes are known
      register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
      register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
      Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
      afterInit.setAccessible(true);
      afterInit.invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
