package com.elvaria.app.ui.activity;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.memo.ToastUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Base for the app's activities. It styles the status bar, initialises toasts, tracks resume state
 * and dispatches permission results.
 */
public class BaseActivity extends AppCompatActivity {
  /**
   * Starts true, so it reads as resumed before the first onResume. onPause clears it and onResume
   * sets it again.
   */
  public boolean resumed = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before content is added. Subclasses therefore call
    // setContentView only after super.onCreate.
    supportRequestWindowFeature(12);
    // 设置activity状态栏的背景颜色
    getWindow().setStatusBarColor(getResources().getColor(2131099822));
    boolean isNight = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    // Dark status bar icons are only available from API 23 (M). In night mode the default light
    // icons are kept.
    if (!isNight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    ToastUtils.init(this);
  }

  /**
   * Pads the screen's root view by the system bars' insets, so its content stays clear of the status and
   * navigation bars.
   */
  public void initRootView(View root) {
    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
      androidx.core.graphics.Insets bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
      v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
      return insets;
    });
    androidx.core.view.ViewCompat.requestApplyInsets(root);
  }

  /**
   * Lays a screen's content out as initRootView does: clear of the status and navigation bars.
   */
  public void wrapContentWithMemosIcon(View root) {
    initRootView(root);
  }

  /**
   * Keeps a screen's title bar clear of the status bar: pads its top by the status bar's inset.
   * Nothing happens when the layout has no toolbar.
   */
  public void setupToolbar(View toolbar) {
    if (toolbar == null) {
      return;
    }
    int top = toolbar.getPaddingTop();
    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
      int statusBar = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars()).top;
      v.setPadding(v.getPaddingLeft(), top + statusBar, v.getPaddingRight(), v.getPaddingBottom());
      return insets;
    });
    androidx.core.view.ViewCompat.requestApplyInsets(toolbar);
  }

  /**
   * Permission results are dispatched here, with this activity as the only receiver.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    Object[] listeners = new Object[]{ this };
    // Make a collection of granted and denied permissions from the request.
    ArrayList<String> granted = new ArrayList<>();
    ArrayList<String> denied = new ArrayList<>();
    // permissions and grantResults are paired by index. When the request is cancelled both arrays
    // are empty and nothing is reported.
    for (int i = 0; i < permissions.length; i++) {
      String perm = permissions[i];
      if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        granted.add(perm);
      }
      else {
        denied.add(perm);
      }
    }
    for(Object object : listeners) {
      // Report granted permissions, if any.
      if (!granted.isEmpty()) {
        if (object instanceof EasyPermissions.PermissionCallbacks) {
          EasyPermissions.PermissionCallbacks callbacks = (EasyPermissions.PermissionCallbacks) object;
          callbacks.onPermissionsGranted(requestCode, granted);
        }
      }

      // Report denied permissions, if any.
      if (!denied.isEmpty()) {
        if (object instanceof EasyPermissions.PermissionCallbacks) {
          EasyPermissions.PermissionCallbacks callbacks = (EasyPermissions.PermissionCallbacks) object;
          callbacks.onPermissionsDenied(requestCode, denied);
        }
      }

      // If 100% successful, call annotated methods
      if (!granted.isEmpty() && denied.isEmpty()) {
        Class clazz = object.getClass();
        boolean isAnnotatedLikeWannaBe = false;

        // A name ending in "_" that also implements HasViews marks a generated subclass. If that
        // library is absent, the lookup fails and the class is used as is.
        if (clazz.getSimpleName().endsWith("_")) {
          try {
            Class<?> hasViewsClass = Class.forName("org.androidannotations.api.view.HasViews");
            isAnnotatedLikeWannaBe = hasViewsClass.isInstance(object);
          }catch (ClassNotFoundException e){
            isAnnotatedLikeWannaBe = false;
          }
        }
        // AndroidAnnotations generates a subclass, so start from its parent
        if (isAnnotatedLikeWannaBe) {
          clazz = clazz.getSuperclass();
        }

        // Check for annotated methods in the class and all its superclasses
        while (clazz != null) {
          // Private methods are found too, and the setAccessible call below lets them be invoked.
          for (Method method : clazz.getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            // Check for annotation presence
            if (ann != null) {
              // Check annotation value
              int code = ann.value();
              // If the annotation's value matches given requestCode
              if (code == requestCode) {
                // Method must be void so that we can invoke it
                Class[] parameterTypes = method.getParameterTypes();
                // Only parameters are rejected. A method with a return type still runs, and its
                // result is dropped.
                if (parameterTypes.length > 0) {
                  throw new RuntimeException(new StringBuilder().append("Cannot execute method ").append(method.getName()).append(" because it is non-void method and/or has input parameters.").toString());
                }

                try {
                  // Make the method callable
                  if (!method.isAccessible()) {
                    method.setAccessible(true);
                  }
                  // Invoke the method (actually trigger the permission result)
                  method.invoke(object);

                } catch (IllegalAccessException e) {
                  // Exceptions thrown inside the annotated method are logged, not rethrown.
                  Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                } catch (InvocationTargetException e) {
                  Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                }
              }
            }
          }
          clazz = clazz.getSuperclass();
        }
      }
    }
  }

  @Override public void onPause() {
    super.onPause();
    this.resumed = false;
  }

  @Override public void onResume() {
    super.onResume();
    this.resumed = true;
  }
}
