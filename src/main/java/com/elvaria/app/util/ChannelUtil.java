/*
 * Resolves the app's distribution channel name once per process and keeps it in a static field. It
 * tries, in order, the default shared preferences, the Walle channel reader on the installed
 * package, then a caller-given default. A channel read from the package is written back to
 * preferences together with the version code. A stored channel counts only while its stored
 * version equals the current version code. getDebutResource maps the resolved channel through
 * UNION_DEBUT to an int, and the key getters return fixed constants.
 */
package com.elvaria.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elvaria.app.App;
import com.meituan.android.walle.WalleChannelReader;

import java.util.HashMap;

public class ChannelUtil {
    private static final String CHANNEL_KEY = "cztchannel";
    private static final String CHANNEL_VERSION_KEY = "cztchannel_version";
    public static final String GOOGLE_PLAY = "google_play";
    public static HashMap<String, Integer> UNION_DEBUT = new HashMap<>();
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String API_SECRET = "YOUR_API_SECRET";
    public static final String UMENG_APP_KEY = "";
    /**
     * Per-process cache, where empty means not yet resolved. Once set, even to a default, every
     * later call returns it unchanged. For example, getChannel(ctx, "x") with nothing found caches
     * "x", so a later getChannel() also returns "x" rather than "test".
     */
    private static String mChannel = "";

    public ChannelUtil() {
    }

    public static String getChannel() {
        return getChannel(App.getInstance(), "test");
    }

    public static String getChannel(Context context) {
        return getChannel(context, "test");
    }

    /**
     * The three sources are tried cheapest first; TextUtils.isEmpty treats both null and "" as not
     * found, so each empty result falls through to the next source.
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        } else {
            mChannel = getChannelBySharedPreferences(context);
            if (!TextUtils.isEmpty(mChannel)) {
                return mChannel;
            } else {
                // Only a channel read from the package is persisted. The default is never written,
                // so a new process tries the package again.
                mChannel = getChannelFromApk(context, "cztchannel");
                if (!TextUtils.isEmpty(mChannel)) {
                    saveChannelBySharedPreferences(context, mChannel);
                    return mChannel;
                } else {
                    mChannel = defaultChannel;
                    return defaultChannel;
                }
            }
        }
    }

    private static String getChannelFromApk(Context context, String channelKey) {
        return WalleChannelReader.getChannel(context);
    }

    /**
     * The version code is stored beside the channel so getChannelBySharedPreferences can reject it
     * after a version change; apply() writes asynchronously.
     */
    private static void saveChannelBySharedPreferences(Context context, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cztchannel", channel);
        editor.putInt("cztchannel_version", getVersionCode(context));
        editor.apply();
    }

    /**
     * Returns "" when no version was stored or when the stored version differs. For example, a
     * stored 10400 against the current 10401 gives "", which sends getChannel back to the package.
     */
    private static String getChannelBySharedPreferences(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        if (versionCode == -1) {
            return "";
        } else {
            int deviceCode = sp.getInt("cztchannel_version", -1);
            if (deviceCode == -1) {
                return "";
            } else {
                return versionCode != deviceCode ? "" : sp.getString("cztchannel", "");
            }
        }
    }

    public static int getDebutResource() {
        String channel = getChannel();
        Integer res = -1;
        // get returns null for a channel missing from the map, so the null check must run before
        // the Integer is unboxed to int on return.
        res = UNION_DEBUT.get(channel);
        if (res == null) {
            res = -1;
        }

        return res;
    }

    public static String getAPIKEY() {
        return "YOUR_API_KEY";
    }

    public static String getAPISECRET() {
        return "YOUR_API_SECRET";
    }

    public static String getUmengAppKey() {
        return "";
    }

    private static int getVersionCode(Context context) {
        return 10401;
    }
}
