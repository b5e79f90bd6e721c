package com.elvaria.app.api;

import com.elvaria.app.data.NotifyProgress;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.PolishContent;
import com.elvaria.app.data.PolishOutput;
import com.elvaria.app.data.QRURL;
import com.elvaria.app.data.UserSetting;
import com.elvaria.app.data.UserStorageInfo;
import com.elvaria.app.data.net.CompleteTaskRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The account's settings and progress: switches, the in-app review setting and its progress,
 * storage and AI usage, the WeChat QR code and onboarding tasks. Callers under the old names
 * reached it as NotifyProgressEvent.
 */
public interface SettingApi {

    @GET("user/storage_info/")
    Call<ApiResponse<UserStorageInfo>> getStorageInfo();

    /**
     * Sets one switch; type is the setting type (e.g. 1006) and value "1" or "0".
     */
    @FormUrlEncoded
    @POST("user_setting")
    Call<ApiResponse<UserSetting>> updateSetting(@Field("type") int type, @Field("value") String value);

    /**
     * The in-app review setting: the review time, the tag filter (no_tags 1 takes memos without
     * tags), the setting type (e.g. "inapp"), the time range of memos and how many a day. Creating answers the
     * new setting's id, which updateNotifySetting names.
     */
    @FormUrlEncoded
    @PUT("notify_setting")
    Call<ApiResponse<NotifySetting>> createNotifySetting(@Field("at") String at, @Field("no_tags") int no_tags, @Field("allow_tags[]") String[] allow_tags, @Field("deny_tags[]") String[] deny_tags, @Field("type") String type, @Field("time_period") String time_period, @Field("daily_limit") int daily_limit);

    @FormUrlEncoded
    @PUT("notify_setting/{id}")
    Call<ApiResponse<Void>> updateNotifySetting(@Path("id") String id, @Field("at") String at, @Field("no_tags") int no_tags, @Field("allow_tags[]") String[] allow_tags, @Field("deny_tags[]") String[] deny_tags, @Field("type") String type, @Field("time_period") String time_period, @Field("daily_limit") int daily_limit);

    /**
     * How far today's in-app review has got (1-based page).
     */
    @GET("notify_setting/progress/")
    Call<ApiResponse<NotifyProgress>> build();

    /** Stores how far today's in-app review has got (1-based page), which build() answers. */
    @FormUrlEncoded
    @POST("notify_setting/progress/")
    Call<ApiResponse<Void>> saveProgress(@Field("progress") int progress);

    @GET("wechat/qr_url")
    Call<ApiResponse<QRURL>> getQrUrl();

    @POST("onboard_task/complete")
    Call<ApiResponse<Object>> completeTask(@Body CompleteTaskRequest request);

    /**
     * The AI polish of a voice transcript: the content rewritten as the prompt (the polish style) asks.
     */
    @POST("ai/polish")
    Call<ApiResponse<PolishOutput>> polish(@Body PolishContent content);
}
