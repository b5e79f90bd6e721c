/*
 * Static helpers shared across the app: dp, sp and px conversion from display metrics,
 * connectivity checks through ConnectivityManager, screen size lookup, temporary view disabling,
 * color and hex parsing, and launching market or browser intents. The longest data path runs from
 * openBrowser into addUrlUserAuth. For links on the API base URL, it appends version, key and
 * timestamp query parameters. When a user is logged in, it also adds user credentials and a
 * signature over the sorted parameters. Methods without a Context argument read App.getInstance(),
 * so the application instance must exist before they run.
 */
package com.elvaria.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.elvaria.app.R;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.data.User;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Cache;

public class Utility {

    /**
     * get int value from dp unit by device info
     *
     * @param context Context
     * @return int value
     */
    public static int dp2px(Context context, int dpVal) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5f before the int cast rounds to the nearest pixel for positive input: at
        // density 2.75, 10dp gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpVal * displayMetrics.density + 0.5f);
    }

    public static int dp2px(int dpVal) {
        // Uses the application context, so the result follows the app's display metrics rather
        // than any particular Activity's.
        return dp2px(App.getInstance(), dpVal);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so sp and dp give different pixel
        // counts once that setting is changed.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Same half-up rounding as the forward conversion: 32 px at scaledDensity 3.0 is 10.67 +
        // 0.5, giving 11, while 31 px gives 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * True only when the Wi-Fi NetworkInfo reports CONNECTED; a missing service, missing info, any
     * other state, or any exception yields false.
     */
    public static boolean isWifiOk(Context aContext) {
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) aContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (mConnectivity == null) {
                return false;
            }
            // getNetworkInfo returns null when the device has no network of this type, hence the
            // check below.
            NetworkInfo conn = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (conn == null) {
                return false;
            }
            NetworkInfo.State mState = conn.getState();
            if (NetworkInfo.State.CONNECTED == mState) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same checks as isWifiOk, applied to the mobile network type.
     */
    public static boolean isCellOk(Context aContext) {
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) aContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (mConnectivity == null) {
                return false;
            }

            NetworkInfo conn = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (conn == null) {
                return false;
            }
            NetworkInfo.State mState = conn.getState();
            if (NetworkInfo.State.CONNECTED == mState) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNetWorkOk() {
        // The cell check runs first; if it is true, the Wi-Fi check is skipped by short-circuit
        // evaluation.
        final boolean isOk = isCellOk(App.getInstance()) || isWifiOk(App.getInstance());
        return isOk;
    }

    public static boolean isNetWorkError(Context aContext) {
        boolean isCellOk = isCellOk(aContext);
        boolean isWifiOk = isWifiOk(aContext);
        // True only when neither network is connected, i.e. the negation of isNetWorkOk for the
        // given context; unlike isNetWorkOk, both checks always run here.
        boolean error = !isCellOk && !isWifiOk ? true : false;
        return error;
    }

    public static final String ROUTER_SCHEME = "elvaria://";
    public static final String HTTP_TYPE_HEAD = "http://";
    public static final String HTTPS_TYPE_HEAD = "https://";
    public static final String DOWNLOAD_TYPE_HEAD = "download://";
    public static final String MARKET_SCHEME = "market://";

    /**
     * Maximum extension length kept in {@link #getExtension}.
     */
    private static final int MAX_EXTENSION_LENGTH = 4;

    /**
     * Network type codes; TYPE_WIFI is 4, below the block of codes that runs from 5 to 17.
     */
    public static final int TYPE_NET_WORK_DISABLED = 0;
    public static final int TYPE_CT_WAP = 5;
    public static final int TYPE_CT_NET = 6;
    public static final int TYPE_CT_WAP_2G = 7;
    public static final int TYPE_CT_NET_2G = 8;
    public static final int TYPE_CM_WAP = 9;
    public static final int TYPE_CM_NET = 10;
    public static final int TYPE_CM_WAP_2G = 11;
    public static final int TYPE_CM_NET_2G = 12;
    public static final int TYPE_CU_WAP = 13;
    public static final int TYPE_CU_NET = 14;
    public static final int TYPE_CU_WAP_2G = 15;
    public static final int TYPE_CU_NET_2G = 16;
    public static final int TYPE_OTHER = 17;
    public static final int TYPE_WIFI = 4;


    public static final String CMNET = "cmnet";
    public static final String CMWAP = "cmwap";
    public static final String CTNET = "ctnet";
    public static final String CTWAP = "ctwap";
    public static final String NET_3G = "3gnet";
    public static final String WAP_3G = "3gwap";
    public static final String UNINET = "uninet";
    public static final String UNIWAP = "uniwap";

    /**
     * Link type codes run from 20 to 26, with 22 not assigned.
     */
    public static final int NULL_TYPE = 20;
    public static final int HTTP_TYPE = 21;
    public static final int VIDEO_TYPE = 23;
    public static final int DOWNLOAD_TYPE = 24;
    public static final int ROUTER = 25;
    public static final int MARKET_TYPE = 26;

    /**
     * Content URI of the preferred APN row in the telephony provider; the field is not final, so
     * any caller can reassign it.
     */
    public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Returns extension of {@link File} with given full name. This returns an
     * extension without leading dot, or empty string if none exists.
     */
    private static String getExtension(String path) {
        String extension = "";
        // Comparing with the last slash ignores dots in directory names, so "a.b/file" has no
        // extension.
        final int dotPos = path.lastIndexOf('.');
        final int slashPos = path.lastIndexOf('/');

        if (dotPos != -1 && dotPos > slashPos) {
            // Keeps the text after the dot only if it is at most MAX_EXTENSION_LENGTH characters:
            // "a.jpeg" gives "jpeg" (1 + 6 > 6), while "a.webmx" gives "" (1 + 6 is not > 7).
            if (dotPos + 2 + MAX_EXTENSION_LENGTH > path.length()) {
                extension = path.substring(dotPos + 1, path.length());
            }
        }

        return extension;
    }

    public static void gotoMarket(Context context, String targetAPKPageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + targetAPKPageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the market scheme.
            ToastUtils.show(R.string.go_market_fail);
        }
    }

    public static void startBrowser(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the first occurrence of each element in its original order, comparing with equals and
     * hashCode through a HashSet; for example, [a, b, a, c, b] becomes [a, b, c]. Lists of size 0
     * or 1 and null are left untouched.
     */
    public static void removeDuplicate(List list) {
        if (list == null || list.size() <= 1) {
            return;
        }
        Set set = new HashSet();
        List savedList = new ArrayList();
        List newList = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (set.add(element)) {
                savedList.add(element);
            } else {
                newList.add(element);
            }
        }
        // Rewriting the same list in place lets callers holding this reference see the result; the
        // list must support clear and addAll.
        list.clear();
        list.addAll(savedList);
    }

    public static int getWidth() {
        int w = getResolution().x;
        return w;
    }

    public static int getHeight() {
        int h = getResolution().y;
        return h;
    }

    public static Point getResolution() {
        WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Point resolution = new Point();
        // Display.getSize reports the area available to the app, which can exclude system
        // decorations such as the navigation bar.
        d.getSize(resolution);
        return resolution;
    }

    public static void disableFor2Seconds(final View view) {
        disable(view, 2000);
    }

    public static void disableFor1Second(View view) {
        disable(view, 1000);
    }

    /**
     * Disables the view at once and re-enables it after delayMillis. new Handler() binds to the
     * calling thread's Looper, so this should be called on a thread with a Looper, normally the
     * main thread. Each call schedules its own re-enable, so overlapping calls end at the earliest
     * timer.
     */
    private static void disable(final View view, long delayMillis) {
        if (view == null) {
            return;
        }

        try {
            view.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFullExceptionTrack(Exception e) {
        StringBuffer buffer = new StringBuffer();
        // No newline follows the header, so the first stack frame is appended on the same line as
        // "Name:message"; cause chains are not included.
        buffer.append(e.getClass().getSimpleName() + ":" + e.getMessage());
        StackTraceElement[] st = e.getStackTrace();
        for (int i = 0; i < st.length; i++) {
            buffer.append(st[i].toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }


    /**
     * 清空 OkHttp 响应缓存
     */
    public static void cleanCache() {
        File cacheDirectory = new File(App.getInstance().getCacheDir(),"okhttpCache");
        // 20 * 1024 * 1024 is a 20 MiB size limit, needed only to construct the Cache; delete()
        // removes the files stored in the okhttpCache directory.
        Cache cache = new Cache(cacheDirectory, 20 * 1024 * 1024);
        try {
            cache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts "#RRGGBB" or "#AARRGGBB". Empty input, input without a leading '#', other lengths,
     * or non-hex digits give Color.BLACK.
     */
    public static int parseColor(String colorStr) {
        int color = Color.BLACK;

        if (!TextUtils.isEmpty(colorStr) && colorStr.startsWith("#")) {
            boolean validLength = colorStr.length() == 7 || colorStr.length() == 9;
            if (validLength) {
                try {
                    // Parsing as a long accepts 8-digit values above Integer.MAX_VALUE, and the
                    // cast keeps the low 32 bits: "#80FF0000" becomes 0x80FF0000.
                    color = (int) Long.parseLong(colorStr.replace("#", ""), 16);
                } catch (Exception e) {
                    return Color.BLACK;
                }
                // A 6-digit value is always below 0x01000000, so its alpha byte is zero and gets
                // forced opaque: "#FF0000" becomes 0xFFFF0000.
                if (colorStr.length() == 7 && (color & 0xFF000000) == 0x00000000) {
                    color = (color | 0xFF000000);
                }
            }
        }
        return color;
    }

    public static final String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF undoes sign extension, so byte -1 gives "ff" rather than
            // "ffffffff"; single-digit results get a leading 0, so 0x0A gives "0a".
            sTemp = Integer.toHexString(0xFF & (int) bArray[i]);
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp);
        }
        return sb.toString();
    }

    public static final void openBrowser(Context context, String url) {
        // Auth parameters are added automatically only for links that start with
        // ApiClient.BASE_URL.
        openBrowser(context, url, url.startsWith(ApiClient.BASE_URL));
    }

    public static final void openBrowser(Context context, String url, boolean needUserAuth) {
        if (needUserAuth) {
            url = addUrlUserAuth(url);
        }
        final Uri uri = Uri.parse(url);
        try {
            // No FLAG_ACTIVITY_NEW_TASK is set, so a non-Activity context makes startActivity
            // throw, which lands in the catch and shows the toast.
            context.startActivity(new Intent(Intent.ACTION_VIEW,uri));
        } catch (Exception e) {
            ToastUtils.show("open link fail:" + url);
        }
    }

    /**
     * 为链接追加应用与用户参数，并附加 MD5 签名
     */
    public static String addUrlUserAuth(String url) {
        String paramMd5= "";
        String ret = "";
        // Timestamp is in whole seconds since the epoch.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (url.contains("?")) {
            ret = url + "&app_version=" + getVersion() + "&api_key=" + ChannelUtil.getAPIKEY() + "&timestamp=" + timestamp;
        } else {
            ret = url + "?app_version=" + getVersion() + "&api_key=" + ChannelUtil.getAPIKEY() + "&timestamp=" + timestamp;
        }
        // Without a current user, only app_version, api_key and timestamp are appended, and no
        // signature is added.
        if (User.getCurrent() != null) {
            if (ret.contains("?")) {
                ret = ret + "&user_id=" + User.getCurrent().getId() + "&api_token=" + User.getCurrent().getApi_token();
            } else {
                ret = ret + "?user_id=" + User.getCurrent().getId() + "&api_token=" + User.getCurrent().getApi_token();
            }
            TreeMap<String, ArrayList<String>> paramMap = new TreeMap<String, ArrayList<String>>();
            // Signing covers everything after the first '?'. Pairs that do not split into exactly
            // two parts, such as "flag" or "a=b=c", are left out of the signature but stay in the
            // URL.
            String paramString = ret.substring(ret.indexOf("?") + 1);
            if (!TextUtils.isEmpty(paramString)) {
                String[] vals = paramString.split("&");
                for (int i = 0; i < vals.length; i++) {
                    String[] ps = vals[i].split("=");
                    if (ps.length == 2) {
                        if (paramMap.containsKey(ps[0])) {
                            // Repeated names collect every decoded value; after sorting,
                            // tag=b&tag=a is signed as tag=a&tag=b.
                            paramMap.get(ps[0]).add(URLDecoder.decode(ps[1]));
                        } else {
                            paramMap.put(ps[0], createArray(URLDecoder.decode(ps[1])));
                        }
                    }
                }
            }
            // TreeMap orders names lexicographically, so the signed string does not depend on
            // parameter order in the URL: api_key, api_token, app_version, timestamp, user_id.
            // Empty values are skipped.
            for (Map.Entry<String, ArrayList<String>> entry : paramMap.entrySet()) {
                Collections.sort(entry.getValue());
                for (int i = 0; i < entry.getValue().size(); i++) {
                    if (!TextUtils.isEmpty(entry.getValue().get(i))) {
                        paramMd5 = paramMd5 + entry.getKey() + "=" + entry.getValue().get(i) + "&";
                    }
                }
            }
            // Drops the trailing '&' left by the loop above.
            paramMd5 = paramMd5.substring(0, paramMd5.length() - 1);
            String md5 = null;
            try {
                // The secret is appended directly after the parameter string, with no separator,
                // and the digest is lowercased before it becomes the sign parameter.
                md5 = StringUtils.md5(paramMd5 + ChannelUtil.getAPISECRET()).toLowerCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (ret.contains("?")) {
                ret = ret + "&sign=" + md5;
            } else {
                ret = ret + "?sign=" + md5;
            }
        }
        return ret;
    }

    /**
     * 返回去掉构建类型后缀的版本号
     */
    private static String getVersion(){
        String version = "1.4.1";
        // Strips build-type suffixes; the literal above contains neither, so "1.4.1" is returned
        // unchanged.
        version = version.replace(".debug","").replace(".release","");
        return version;
    }
    /**
     * Returns a mutable single-element list, so later values for the same parameter name can be
     * appended.
     */
    private static ArrayList<String> createArray(String a) {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(a);
        return arrayList;
    }
    /**
     * 去除html标签
     */
    public static String html2Text(String html){
        String text = "";
        if (html!=null) {
            // The non-greedy pattern removes each <...> span separately, so "<b>Hi</b> there"
            // becomes "Hi there". '.' does not match newlines, so tags that span lines are kept,
            // and entities are not decoded. Null input gives "".
            String regEx = "<.+?>";
            text = html.replaceAll(regEx,"");
        }
        return text;
    }
}
