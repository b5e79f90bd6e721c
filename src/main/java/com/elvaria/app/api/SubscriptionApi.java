package com.elvaria.app.api;

import com.elvaria.app.data.Susbcription;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Pro membership orders. The answer to an order is the payment order string handed to the pay
 * SDK; membership changes only once the payment is confirmed to the server.
 */
public interface SubscriptionApi {

    /**
     * subscribe and createOrder send the same form: the product type and the platform.
     */
    @FormUrlEncoded
    @POST("subscription/order")
    Call<ApiResponse<String>> subscribe(@Field("type") String type, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("subscription/order")
    Call<ApiResponse<String>> createOrder(@Field("type") String type, @Field("platform") String platform);

    @GET("subscription/mine/")
    Call<ApiResponse<Susbcription[]>> getSubscriptions();

    @FormUrlEncoded
    @POST("subscription/pay_fail")
    Call<ApiResponse<Void>> reportPayFail(@Field("sdk_version") String sdk_version, @Field("user_id") String user_id, @Field("platform") String platform, @Field("app_version") String app_version, @Field("pay_method") String pay_method, @Field("reason") String reason);
}
