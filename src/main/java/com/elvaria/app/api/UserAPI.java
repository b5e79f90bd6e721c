/*
 * Retrofit service for user, setting, notification, WeChat, tag and Pro endpoints; every method
 * returns a Call of ApiResponse. Many paths appear under two method names with identical
 * annotations, so either name sends the same request. Form-encoded methods send a FormBody, which
 * ApiClient's signing interceptor includes in the signature when the service comes from the signed
 * client.
 */
package com.elvaria.app.api;

import com.elvaria.app.data.ElvariaNotification;
import com.elvaria.app.data.HuaweiAuth;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.PromotionTask;
import com.elvaria.app.data.Stat;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.User;
import com.elvaria.app.data.UserSetting;
import com.elvaria.app.data.WechatInfo;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserAPI {

    @GET("user/me")
    Call<ApiResponse<User>> getCurrentUser();

    @GET("user_setting/mine/")
    Call<ApiResponse<UserSetting[]>> userSettings();

    @GET("notify_setting/mine/")
    Call<ApiResponse<NotifySetting[]>> notifySettings();

    @GET("onboard_task/mine/")
    Call<ApiResponse<PromotionTask[]>> onboardTask();

    /**
     * Both values go in the form body. Retrofit leaves a null argument out of the form rather than
     * sending it empty.
     */
    @FormUrlEncoded
    @POST("device/register")
    Call<ApiResponse<Void>> deviceRegister(@Field("device_token") String device_token, @Field("platform") String platform);

    @GET("user/my_stat/")
    Call<ApiResponse<Stat>> myStat();

    @GET("notification/mine")
    Call<ApiResponse<ElvariaNotification[]>> notifications();

    /**
     * The id is a long in the path here, while the notify_setting methods take theirs as a String.
     */
    @POST("notification/{id}/mark_as_read/")
    Call<ApiResponse<String>> markNotificationRead(@Path("id") long id);

    @POST("notification/mark_all_as_read/")
    Call<ApiResponse<String>> markAllNotificationsAsRead();

    @FormUrlEncoded
    @POST("user/send_verify_code")
    Call<ApiResponse<String>> sendVerifyCode(@Field("email") String email);

    /**
     * disable_default_memos is sent as its decimal text, and all seven fields become part of the
     * signed form.
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<ApiResponse<User>> register(@Field("email") String email, @Field("verify_code") String verify_code, @Field("password") String password, @Field("name") String name, @Field("channel") String channel, @Field("disable_default_memos") int disable_default_memos, @Field("language") String language);

    @FormUrlEncoded
    @POST("user/login_by_email")
    Call<ApiResponse<User>> emailLogin(@Field("email") String email, @Field("password") String password);

    @GET("wechat/info")
    Call<ApiResponse<WechatInfo>> wechatInfo();

    /**
     * A POST with no body or fields; the reply carries a WechatInfo.
     */
    @POST("wechat/unbind")
    Call<ApiResponse<WechatInfo>> unBind();

    /**
     * Each array element becomes its own allow_tags[] or deny_tags[] field, which the signer
     * groups under one name and sorts. A null array sends no field for that name.
     */
    @FormUrlEncoded
    @PUT("notify_setting")
    Call<ApiResponse<Void>> createNotifySetting(@Field("at") String at, @Field("allow_tags[]") String[] allow_tags, @Field("deny_tags[]") String[] deny_tags);

    /**
     * The same three fields as createNotifySetting, with the setting id placed in the path.
     */
    @FormUrlEncoded
    @PUT("notify_setting/{id}")
    Call<ApiResponse<Void>> editNotifySetting(@Path("id") String id, @Field("at") String at, @Field("allow_tags[]") String[] allow_tags, @Field("deny_tags[]") String[] deny_tags);

    /**
     * Deletes by path id only, with a String reply instead of Void.
     */
    @DELETE("notify_setting/{id}")
    Call<ApiResponse<String>> deleteNotifySetting(@Path("id") String id);

    @GET("tag/auto/")
    Call<ApiResponse<Tag[]>> autoTags();

    /**
     * The names below are the ones other callers use for endpoints above: getUser and getUserInfo
     * are getCurrentUser, login is emailLogin, fetchStat and getStat are myStat, and so on.
     */
    @GET("user/me")
    Call<ApiResponse<User>> getUser();

    @GET("user/me")
    Call<ApiResponse<User>> getUserInfo();

    @FormUrlEncoded
    @POST("user/login_by_email")
    Call<ApiResponse<User>> login(@Field("email") String email, @Field("password") String password);

    @GET("user_setting/mine/")
    Call<ApiResponse<UserSetting[]>> getUserSettings();

    @GET("user/my_stat/")
    Call<ApiResponse<Stat>> fetchStat();

    @GET("user/my_stat/")
    Call<ApiResponse<Stat>> getStat();

    /**
     * This reads onboard_task/mine/, the same list as onboardTask.
     */
    @GET("onboard_task/mine/")
    Call<ApiResponse<PromotionTask[]>> getPromotionInfo();

    @GET("tag/auto/")
    Call<ApiResponse<Tag[]>> getAutoTags();

    @GET("notification/mine")
    Call<ApiResponse<ElvariaNotification[]>> getNotifications();

    @POST("notification/{id}/mark_as_read/")
    Call<ApiResponse<String>> markAsRead(@Path("id") long id);

    @POST("notification/mark_all_as_read/")
    Call<ApiResponse<String>> markAllNotificationsRead();

    @GET("wechat/info")
    Call<ApiResponse<WechatInfo>> getWechatInfo();

    @POST("wechat/unbind")
    Call<ApiResponse<WechatInfo>> unbindWechat();

    @GET("notify_setting/mine/")
    Call<ApiResponse<NotifySetting[]>> getNotifySettings();

    /**
     * addNotifySetting and updateNotifySetting repeat createNotifySetting and editNotifySetting
     * field for field.
     */
    @FormUrlEncoded
    @PUT("notify_setting")
    Call<ApiResponse<Void>> addNotifySetting(@Field("at") String at, @Field("allow_tags[]") String[] allow_tags, @Field("deny_tags[]") String[] deny_tags);

    @FormUrlEncoded
    @PUT("notify_setting/{id}")
    Call<ApiResponse<Void>> updateNotifySetting(@Path("id") String id, @Field("at") String at, @Field("allow_tags[]") String[] allow_tags, @Field("deny_tags[]") String[] deny_tags);

    /**
     * Redeems a Pro code; the caller then reloads the user to see the new membership.
     */
    @FormUrlEncoded
    @POST("pro/redeem")
    Call<ApiResponse<Object>> redeem(@Field("code") String code);

    /**
     * An access token for the speech recognition of the voice input (expired_at in seconds).
     */
    @GET("user/huawei_auth/")
    Call<ApiResponse<HuaweiAuth>> huaweiAuth();
}
