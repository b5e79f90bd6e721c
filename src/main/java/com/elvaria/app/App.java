package com.elvaria.app;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

/**
 * The application: process-wide singletons the rest of the app reads, set up once at start.
 */
public class App extends Application {

  public static App instance;

  public static Context context;

  public static App getInstance() {
    return instance;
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
    ARouter.init(this);
  }
}
