/*
 * Helpers for network requests and UI. addCommonParams appends the app version, the API key and a
 * timestamp in seconds. When a user is signed in, it also appends the user id, the API token and a
 * signature over every query parameter. openUrl can apply it before launching a viewing intent.
 * isNetworkAvailable checks the mobile connection and then falls back to isWifiConnected.
 * disableTemporarily pairs with EnableViewRunnable to block repeat taps for two seconds. dpToPx,
 * getScreenWidth and isNetworkAvailable read the static App.context, so it must be set first.
 */
package app.memo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.elvaria.app.App;
import com.elvaria.app.data.User;

import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class AppUtils {

    static {
        Uri.parse("content://telephony/carriers/preferapn");
    }


    /**
     * Without a current user only app_version, api_key and timestamp are added and no signature is
     * made. Each call reads the clock, so two calls on one URL give different timestamps and
     * signatures.
     */
    public static String addCommonParams(String url) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        if (url.contains("?")) {
            url = new StringBuilder().append(url).append("&").toString();
        } else {
            url = new StringBuilder().append(url).append("?").toString();
        }
        // Build-type suffixes are stripped from the version name; 1.5.2 passes unchanged.
        String version = "1.5.2".replace(".debug", "").replace(".release", "");
        url = new StringBuilder().append(url).append("app_version=").append(version).append("&api_key=").append(ChannelHelper.getAppKey()).append("&timestamp=").append(timestamp).toString();
        if (User.getCurrent() != null) {
            if(url.contains("?")) {
                url = new StringBuilder().append(url).append("&").toString();
            } else {
                url = new StringBuilder().append(url).append("?").toString();
            }
            url = new StringBuilder().append(url).append("user_id=").append(User.getCurrent().getId()).append("&api_token=").append(User.getCurrent().getApi_token()).toString();
            // query parameters sorted by name, used to build the signature
            TreeMap<String, ArrayList<String>> params = new TreeMap<>();
            // Everything after the first '?' is parsed, so the caller's own query parameters are
            // signed along with the added ones.
            String query = url.substring(url.indexOf("?") + 1);
            if(!TextUtils.isEmpty(query)) {
                String[] queryItems = query.split("&");
                for(int i = 0; i < queryItems.length; i++) {
                    // Only pieces that split into exactly two parts are kept, so a=, a and a=b=c
                    // are left out of the signature. Values are URL-decoded, and a repeated name
                    // collects all its values in one list.
                    String[] kv = queryItems[i].split("=");
                    if(kv.length == 2) {
                        if(params.containsKey(kv[0])) {
                            ArrayList value = params.get(kv[0]);
                            value.add(URLDecoder.decode(kv[1]));
                        } else {
                            ArrayList value = new ArrayList();
                            value.add(URLDecoder.decode(kv[1]));
                            params.put(kv[0], value);
                        }
                    }
                }
            }
            String sign = "";
            // The TreeMap yields names in ascending order and each value list is sorted, so the
            // signed string does not depend on parameter order. For example, query b=2&a=1 gives a
            // string that starts a=1&api_key=…&api_token=…&app_version=…&b=2 and then has
            // timestamp and user_id.
            for(Map.Entry<String, ArrayList<String>> entry : params.entrySet()) {
                Collections.sort(entry.getValue());
                for(int i = 0; i < entry.getValue().size(); i++) {
                    String value = entry.getValue().get(i);
                    if(!TextUtils.isEmpty(value)) {
                        sign = new StringBuilder().append(sign).append(entry.getKey()).append("=").toString();
                        sign = new StringBuilder().append(sign).append(entry.getValue().get(i)).append("&").toString();
                    }
                }
            }
            // Drops the trailing '&'. The string is never empty here because timestamp always
            // parses as a pair.
            sign = sign.substring(0, sign.length() - 1);
            String signToHash = sign;
            sign = null;
            try {
                // A fixed secret suffix is hashed with the string but not added to the URL. If
                // digestHex throws, sign stays null and the text sign=null is appended.
                sign = DateFormatter.digestHex(signToHash + "YOUR_SIGN_SECRET").toLowerCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // sign is appended only after the signed string is built, so it is never part of its
            // own input.
            if(url.contains("?")) {
                url = new StringBuilder().append(url).append("&").toString();
            } else {
                url = new StringBuilder().append(url).append("?").toString();
            }
            url = new StringBuilder().append(url).append("sign=").append(sign).toString();
        }

        return url;
    }

    /**
     * Returns true when the mobile network is CONNECTED, otherwise when Wi‑Fi is. An exception in
     * the mobile check counts as not connected and still falls through to Wi‑Fi.
     */
    public static boolean isNetworkAvailable() {
        Context context = App.context;
        boolean flag = false;

        try {
            ConnectivityManager connect = null;
            NetworkInfo info = null;

            connect = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // mobile network
            if (connect != null) {
                info = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        if (!flag) {
            flag = isWifiConnected(App.context);
        }

        return flag;
    }

    /**
     * new Handler() binds to the calling thread's Looper. On a thread without one, the constructor
     * throws after the view was already disabled, and the caught exception leaves it disabled.
     */
    public static void disableTemporarily(View view) {
        try {
            if (view != null) {
                view.setEnabled(false);
                new Handler().postDelayed(new EnableViewRunnable(view), 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding 0.5 before truncating rounds to nearest: at density 2.75, 10 dp gives 27.5 + 0.5 = 28
     * px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = App.context.getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) App.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize.x;
    }

    /**
     * A failure to start the activity, such as no app able to view the URI, shows a toast with the
     * final URL, including any added parameters.
     */
    public static final void openUrl(final Context context, String url, boolean addCommonParams) {
        if(addCommonParams) {
            url = addCommonParams(url);
        }
        final Uri uri = Uri.parse(url);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            ToastUtils.showToast("open link fail:" + url);
        }
    }

    public static boolean isWifiConnected(final Context context) {
        try {
            final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo mNetWorkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mNetWorkInfo != null && mNetWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
