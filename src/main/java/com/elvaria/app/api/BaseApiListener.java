/*
 * Retrofit callback base that reduces every outcome to onApiSuccess or onApiFailure. A successful
 * HTTP response whose ApiResponse reports success passes on its data; anything else becomes an
 * ApiErrorMessage. Code -10, whether in the body or the parsed error body, first logs the user
 * out, shows a toast and posts LogoutEvent. Transport failures report the network-error text, then
 * evict the call's URL from the okhttpCache directory ApiClient also uses.
 */
package com.elvaria.app.api;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.event.LogoutEvent;
import com.elvaria.app.util.JsonUtil;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.Cache;
import okhttp3.internal.cache.DiskLruCache;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseApiListener<T> implements Callback<ApiResponse<T>> {

    protected abstract void onApiSuccess(T t);

    protected abstract void onApiFailure(ApiErrorMessage apiErrorMessage);

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        // A null response throws on response.body() inside the try and ends in the catch, which
        // reports code 0 with the network-error text.
        if (response == null || response.body() == null || !response.isSuccessful() || !response.body().isSuccess()) {
            try {
                if (response.body() != null) {
                    if (response.body().code == -10) { // login expired
                        User.logout();
                        ToastUtils.show(R.string.login_expire_hint);
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                    // Code and message come from the API body here. In the error-body branch
                    // below, the code is the HTTP status instead.
                    onApiFailure(new ApiErrorMessage(response.body().code, response.body().message));
                    return;
                }
                if (response.errorBody() != null) {
                    String bodyString = null;
                    // string() consumes the error body, so it is read only once.
                    bodyString = response.errorBody().string();

                    ApiResponse errorResponse = JsonUtil.fromJson(bodyString, ApiResponse.class);
                    if (errorResponse != null) {
                        if (errorResponse.code == -10) { // login expired
                            User.logout();
                            ToastUtils.show(R.string.login_expire_hint);
                            EventBus.getDefault().post(new LogoutEvent());
                        }
                    }
                    onApiFailure(new ApiErrorMessage(response == null ? 0 : response.code(), errorResponse == null ? App.getInstance().getResources().getString(R.string.message_network_error) : errorResponse.message));
                    return;
                }
                onApiFailure(new ApiErrorMessage(0, App.getInstance().getResources().getString(R.string.message_network_error)));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    // A throw from a subclass's onApiFailure above also lands here, so
                    // onApiFailure can run a second time with the generic message. The inner try
                    // stops a second throw from escaping.
                    onApiFailure(new ApiErrorMessage(0, App.getInstance().getResources().getString(R.string.message_network_error)));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            // Success with no data, as for every ApiResponse<Void> call, reaches
            // onApiSuccess(null), so subclasses must accept null.
            if (response.body().getData() != null) {
                onApiSuccess(response.body().getData());
            } else {
                onApiSuccess(null);
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        t.printStackTrace();
        onApiFailure(new ApiErrorMessage(0, App.getInstance().getResources().getString(R.string.message_network_error)));

        try {
            //clear cache if failure
            File httpCacheDirectory = new File(App.getInstance().getCacheDir(), "okhttpCache");
            Cache cache = new Cache(httpCacheDirectory, 20 * 1024 * 1024);
            try {
                // Reads okhttp3.Cache's private field cache by reflection, which depends on OkHttp
                // internals. Any mismatch is caught and logged below, and the entry stays.
                Field f = cache.getClass().getDeclaredField("cache");
                f.setAccessible(true);
                DiskLruCache dlrc = (DiskLruCache) f.get(cache);
                String key = Cache.key(call.request().url());
                dlrc.remove(key);
            } finally {
                cache.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
