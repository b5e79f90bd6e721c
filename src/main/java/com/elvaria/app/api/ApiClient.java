/*
 * Builds and caches the Retrofit clients for the HTTP API and signs every request sent through the
 * main client. getInstance lazily creates one OkHttp-backed Retrofit whose interceptor appends the
 * user's token and id, the time zone, app version, API key and a timestamp to the query. It then
 * appends an MD5 sign computed over all sorted query and form parameters plus the API secret. A
 * network interceptor rewrites Cache-Control by connection state, over a 20 MiB disk cache.
 * getInstanceForUploadImage builds a separate client with neither step, and reset clears both
 * under the same class lock.
 */
package com.elvaria.app.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvaria.app.App;
import com.elvaria.app.BuildConfig;
import com.elvaria.app.data.User;
import com.elvaria.app.util.ChannelUtil;
import com.elvaria.app.util.StringUtils;
import com.elvaria.app.util.Utility;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Not final: both builders read it only while creating a client, so a new value takes effect
     * only after reset() drops the cached instances.
     */
    public static String API_BASE_URL = "https://api.notes.example/api/v1/";
    public static final String BASE_URL = "https://notes.example/";
    private static Retrofit retrofit;
    private static Retrofit rxRetrofit;
    private static Retrofit imageRetrofit;
    private static final String TAG = "Retrofit";

    /**
     * Milliseconds: 30000 is 30 seconds for both connect and read timeouts.
     */
    private static final int TIME_OUT = 30000;
    private static final int UPLOAD_TIME_OUT = 30000;

    /**
     * get retrofit
     */
    public static synchronized Retrofit getInstance() {
        return getInstance(App.getInstance());
    }

    private static String getVersion() {
        // Removes any .debug or .release text from the version name, so debug and release builds
        // send the same app_version.
        return BuildConfig.VERSION_NAME.replace(".debug", "").replace(".release", "");
    }

    /**
     * get retrofit
     */
    public static synchronized Retrofit getInstance(Context context) {
        // Built once and then reused. Because the method is synchronized, two concurrent first
        // calls cannot build two clients.
        if (retrofit == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            // Rewrites the URL in three passes: identity, then client fields, then the signature.
            // The signature must come last because it covers every parameter added before it.
            final Interceptor signingInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    String url = originalRequest.url().toString();
                    // With no logged-in user, api_token and user_id are left out entirely, so they
                    // are neither sent nor signed.
                    if (User.getCurrent() != null) {
                        if (url.contains("?")) {
                            url = url + "&api_token=" + User.getCurrent().getApi_token() + "&user_id=" + User.getCurrent().getId();
                        } else {
                            url = url + "?api_token=" + User.getCurrent().getApi_token() + "&user_id=" + User.getCurrent().getId();
                        }
                    }

                    String tzUrl = null;
                    if (url.contains("?")) {
                        tzUrl = url + "&tz=" + getTZValue();
                    } else {
                        tzUrl = url + "?tz=" + getTZValue();
                    }

                    long timeStamp = System.currentTimeMillis() / 1000;

                    if (tzUrl.contains("?")) {
                        tzUrl = tzUrl + "&app_version=" + getVersion() + "&api_key=" + ChannelUtil.getAPIKEY() + "&timestamp=" + timeStamp;
                    } else {
                        tzUrl = tzUrl + "?app_version=" + getVersion() + "&api_key=" + ChannelUtil.getAPIKEY() + "&timestamp=" + timeStamp;
                    }
                    Request tztServeParameter = originalRequest.newBuilder().url(tzUrl).build();

                    String paths = tztServeParameter.url().encodedPath();
                    if (paths.charAt(0) == '/') {
                        paths = paths.substring(1);
                    }

                    // sorted parameter name -> values, used for the signature
                    TreeMap<String, ArrayList<String>> treeMap = new TreeMap();

                    //query params
                    String paramsStr = tztServeParameter.url().encodedQuery();
                    if (!TextUtils.isEmpty(paramsStr)) {
                        // Only pairs that split into exactly two parts are signed. a=1 is kept; a=
                        // splits to one part because split drops trailing empty strings, and a=b=c
                        // splits to three; both are skipped.
                        String[] params = paramsStr.split("&");
                        for (int i = 0; i < params.length; i++) {
                            String[] values = params[i].split("=");
                            if (values.length == 2) {
                                // The signature is computed over decoded text while the URL keeps
                                // the encoded form; for example, a + in the query decodes to a
                                // space.
                                if (treeMap.containsKey(URLDecoder.decode(values[0]))) {
                                    treeMap.get(URLDecoder.decode(values[0])).add(URLDecoder.decode(values[1]));
                                } else {
                                    treeMap.put(URLDecoder.decode(values[0]), createArray(URLDecoder.decode(values[1])));
                                }
                            }
                        }
                    }

                    //body params
                    RequestBody requestBody = tztServeParameter.body();
                    // Only form-encoded bodies are signed. A JSON body made by the Gson converter
                    // is not a FormBody, so such calls are signed on their query alone.
                    if (requestBody instanceof FormBody) {
                        FormBody formBody = (FormBody) requestBody;
                        for (int i = 0; i < formBody.size(); i++) {
                            String key = URLDecoder.decode(formBody.encodedName(i));
                            String value = URLDecoder.decode(formBody.encodedValue(i));
                            if (treeMap.containsKey(key)) {
                                treeMap.get(key).add(value);
                            } else {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(value);
                                treeMap.put(key, list);
                            }
                        }
                    }

                    StringBuilder paramsStrBuilder = new StringBuilder();
                    for (Map.Entry<String, ArrayList<String>> entry : treeMap.entrySet()) {
                        // Values under one name are sorted too, so a=3, b=2, a=1 yields
                        // a=1&a=3&b=2 whatever order they were added in. Empty values are skipped.
                        Collections.sort(entry.getValue());
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            if (!TextUtils.isEmpty(entry.getValue().get(i))) {
                                paramsStrBuilder.append(entry.getKey()).append("=").append(entry.getValue().get(i)).append("&");
                            }
                        }
                    }
                    // Drops the trailing ampersand. The timestamp is always present, so the
                    // builder is never empty here.
                    String paramsTemp = paramsStrBuilder.toString().substring(0, paramsStrBuilder.toString().length() - 1);

                    String sign = null;
                    try {
                        // The sign is the lowercase MD5 of the parameter string with the API
                        // secret appended directly. If MD5 is unavailable, sign stays null and is
                        // appended as the text null.
                        sign = StringUtils.md5(paramsTemp + ChannelUtil.getAPISECRET()).toLowerCase();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }

                    // sign is appended after hashing and never enters treeMap, so it is not part
                    // of its own input.
                    String signUrl = tztServeParameter.url().toString();
                    if (signUrl.contains("?")) {
                        signUrl = signUrl + "&sign=" + sign;
                    } else {
                        signUrl = signUrl + "?sign=" + sign;
                    }

                    Request tztServeParameter1 = tztServeParameter.newBuilder().url(signUrl).build();
                    Request request = tztServeParameter1.newBuilder().build();

                    // Both exceptions are rethrown as UnknownHostException, an IOException, so
                    // Retrofit hands them to Callback.onFailure like any other network failure.
                    try {
                        return chain.proceed(request);
                    } catch (SecurityException e) {
                        throw new UnknownHostException("Unable to resolve host");
                    } catch (NoSuchElementException e) {
                        throw new UnknownHostException("Unable to resolve host");
                    }
                }
            };

            // 20 * 1024 * 1024 = 20971520 bytes under cacheDir/okhttpCache.
            // BaseApiListener.onFailure opens this same directory to evict entries.
            File httpCacheDirectory = new File(App.getInstance().getCacheDir(), "okhttpCache");
            Cache cache = new Cache(httpCacheDirectory, 20 * 1024 * 1024);

            // The signer runs before the logging interceptor, which is at Level.NONE and records
            // nothing. The cache rewrite is a network interceptor, so it runs only for requests
            // that reach the network.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(signingInterceptor)
                    .cache(cache)
                    .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                    .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(interceptor).build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }

        return retrofit;
    }

    /**
     * Formats the current offset, daylight saving included, as hours:minutes. For 19800000 ms:
     * 19800000/3600000 = 5 and 19800000/60000 % 60 = 30, giving 05:30. For -12600000 ms: abs(-3)
     * and abs(-210 % 60) = 30 give -03:30. A positive offset gets no plus sign.
     */
    public static String getTZValue() {
        TimeZone tz = TimeZone.getDefault();
        final int offset = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
        final String hours = String.format("%02d", Math.abs(offset / 3600000));
        final String min = String.format("%02d", Math.abs(offset / 60000 % 60));
        return (offset >= 0 ? "" : "-") + hours + ":" + min;
    }

    /**
     * get retrofit
     *
     * @return Retrofit
     */
    public static synchronized Retrofit getInstanceForUploadImage() {
        // No signing or cache interceptor and no cache attached, so these requests carry no token,
        // timestamp or sign. The timeouts and base URL match the main client.
        if (imageRetrofit == null) {
            File httpCacheDirectory = new File(App.getInstance().getCacheDir(), "okhttpCache");
            Cache cache = new Cache(httpCacheDirectory, 20 * 1024 * 1024);

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(UPLOAD_TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(UPLOAD_TIME_OUT, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .build();

            imageRetrofit = new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }

        return imageRetrofit;
    }

    /**
     * The signed client; the same instance getInstance returns.
     */
    public static Retrofit getRetrofit() {
        return getInstance();
    }

    /**
     * The client without the signing interceptor, for the storage host's form upload.
     */
    public static Retrofit getPlainRetrofit() {
        return getInstanceForUploadImage();
    }

    public static Retrofit get() {
        return getInstance();
    }

    /**
     * For callers that go through an object (Kotlin reads the static field), e.g.
     * ApiClient.instance.create(TagApi.class).
     */
    public static final ApiClient instance = new ApiClient();

    public <T> T create(Class<T> service) {
        return getInstance().create(service);
    }

    /**
     * Drops the built clients, so the next request builds them again and reads API_BASE_URL anew
     * (used when the lab switches environments).
     */
    public static synchronized void reset() {
        // Services already created from the dropped instances keep their old client and base URL.
        retrofit = null;
        rxRetrofit = null;
        imageRetrofit = null;
    }

    private static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!Utility.isWifiOk(App.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                Log.w(TAG, "no network");
            }

            Response originalResponse = chain.proceed(request);
            if (Utility.isWifiOk(App.getInstance())) {
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    private static String stringifyRequestBody(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    private Request appendUrlParams(Request request, HashMap<String, String> getParams) {
        return null;
    }

    /**
     * A mutable one-element list, so later values for the same name can be added to it.
     */
    private static ArrayList<String> createArray(String substring) {
        ArrayList<String> list=new ArrayList();
        list.add(substring);
        return list;
    }

    /**
     * HMAC-SHA1 of the UTF-8 value, keyed with the API secret, as lowercase hex. Any exception
     * yields an empty string. The request signer uses MD5 instead and does not call this.
     */
    public static String hmac_sha1(String value) {
        String sha1 = "";
        try {
            byte[] keyBytes = ChannelUtil.getAPISECRET().getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
            sha1 = bytesToHexString(rawHmac);
        } catch (Exception ignored) {
        }
        return sha1;
    }

    /**
     * Masking with 0xFF maps -1 to ff instead of ffffffff, and values under 16 get a leading zero,
     * so 10 becomes 0a. The result is always two lowercase hex digits per byte.
     */
    public static final String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length);
        String temp;
        for (int i = 0; i < bytes.length; i++) {
            temp = Integer.toHexString(0xFF & bytes[i]);
            if (temp.length() < 2)
                sb.append(0);
            sb.append(temp);
        }
        return sb.toString();
    }
}
