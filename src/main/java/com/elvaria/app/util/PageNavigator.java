package com.elvaria.app.util;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens a screen by its router path. */
public class PageNavigator {
    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
