package com.elvaria.app.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * An Alipay order for the Pro membership; the answer is the signed order string for the Alipay SDK.
 */
public interface AlipayApi {

    @FormUrlEncoded
    @POST("pro/alipay")
    Call<ApiResponse<String>> getAlipayOrder(@Field("platform") String platform);
}
