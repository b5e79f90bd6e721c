/*
 * Retrofit service with one form-encoded POST to pro/google_play that sends content and signature
 * fields and returns a User.
 */
package com.elvaria.app.api;

import com.elvaria.app.data.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GooglePlayAPI {
    @FormUrlEncoded
    @POST("pro/google_play")
    Call<ApiResponse<User>> checkout(@Field("content") String content, @Field("signature") String signature);
}
