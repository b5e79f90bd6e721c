/*
 * Resolves the distribution channel once per process and keeps it in the static channel field. A
 * value cached in default SharedPreferences is used only when its stored marker equals 105020.
 * Otherwise the channel is read from JSON embedded in the installed APK at sourceDir. A found
 * channel is written back with that marker. A miss falls back to test, which is not persisted, so
 * the APK is read again in the next process.
 */
package app.memo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elvaria.app.App;

import com.meituan.android.walle.ChannelInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelHelper {

    public static HashMap<String, Integer> channelCache = new HashMap<>();

    /**
     * Once non-empty, getChannel returns this without touching preferences or the APK.
     */
    public static String channel;

    /**
     * Constant sent as api_key by AppUtils.addCommonParams.
     */
    public static String getAppKey() {
        return "YOUR_API_KEY";
    }

    public static String getChannel() {
        Context context = App.context;
        if (TextUtils.isEmpty(channel)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing marker reads as -1, which fails the equality test like any other mismatch.
            int version = sp.getInt("cztchannel_version", -1);
            if (version == -1 || 105020 != version) {
                channel = "";
            } else {
                channel = sp.getString("cztchannel", "");
            }
            if (TextUtils.isEmpty(channel)) {
                ChannelInfo channelInfo = null;
                String srcPath = null;
                try {
                    // A Throwable here leaves srcPath null, which skips the APK read and ends in
                    // the test fallback.
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    if (appInfo != null) {
                        srcPath = appInfo.sourceDir;
                    }
                } catch (Throwable throwable) {
                    srcPath = null;
                }
                if (!TextUtils.isEmpty(srcPath)) {
                    File srcFile = new File(srcPath);
                    HashMap<String, String> channelMap = null;
                    try {
                        String channelString = ToastUtils.readChannelJson(srcFile);
                        channelMap = null;
                        if (channelString != null) {
                            JSONObject channelJson = new JSONObject(channelString);
                            // Every top-level key is copied with its string value. A JSONException
                            // anywhere discards the whole map.
                            Iterator iter = channelJson.keys();
                            channelMap = new HashMap<>();
                            while (iter.hasNext()) {
                                String key = iter.next().toString();
                                String value = channelJson.getString(key);
                                channelMap.put(key, value);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        channelMap = null;
                    }
                    if (channelMap != null) {
                        // The channel entry becomes the name, and the remaining entries become the
                        // ChannelInfo extras.
                        String curr = channelMap.get("channel");
                        channelMap.remove("channel");
                        channelInfo = new ChannelInfo(curr, channelMap);
                    }
                }
                channel = (channelInfo == null ? null : channelInfo.getChannel());
                if (TextUtils.isEmpty(channel)) {
                    channel = "test";
                } else {
                    SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    sharedPreferences.putString("cztchannel", channel);
                    sharedPreferences.putInt("cztchannel_version", 105020);
                    sharedPreferences.apply();
                }
            }
        }
        return channel;
    }
}
