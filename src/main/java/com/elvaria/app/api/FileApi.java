package com.elvaria.app.api;

import com.elvaria.app.data.AliVoiceResult;
import com.elvaria.app.data.OssSignature;
import com.elvaria.app.data.StoreFile;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Image upload in three steps: get a signed upload policy, post the file as a form straight to
 * the storage host the policy names (through the unsigned client), then register the stored file
 * so memos can refer to it by id.
 */
public interface FileApi {

    @GET("file/oss_signature/")
    Call<ApiResponse<OssSignature>> getOssSignature();

    /**
     * url is the storage host from the signature; the form carries key, policy, OSSAccessKeyId,
     * Signature and the file.
     */
    @POST
    Call<ApiResponse<Void>> uploadFile(@Url String url, @Body MultipartBody body);

    @FormUrlEncoded
    @PUT("file")
    Call<ApiResponse<StoreFile>> createFile(@Field("name") String name, @Field("size") long size, @Field("path") String path);

    /**
     * Speech to text of an uploaded recording (by its file id); the transcript is kept with the file.
     */
    @FormUrlEncoded
    @POST("file/transcribe")
    Call<ApiResponse<AliVoiceResult>> transcribe(@Field("file_id") long file_id);
}
