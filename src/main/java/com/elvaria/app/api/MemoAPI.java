package com.elvaria.app.api;

import com.elvaria.app.data.Memo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Several methods share memo/mine/ and differ only in which filters they send. Retrofit leaves out
 * query parameters passed as null.
 */
public interface MemoAPI {

    /**
     * Values for the source field or query.
     */
    String SOURCE_MOBILE = "mobile";
    String SOURCE_WECHAT = "wechat";
    String SOURCE_WEB = "web";

    @GET("memo/{slug}/")
    Call<ApiResponse<Memo>> get(@Path("slug") String slug);

    /**
     * An array parameter repeats its "[]" name once per element. A null or empty array sends none.
     */
    @GET("memo/slugs/")
    Call<ApiResponse<String[]>> memoSlugs(@Query("allow_tags[]") String[] allow_tags, @Query("deny_tags[]") String[] deny_tags);

    @GET("memo/mine/")
    Call<ApiResponse<Memo[]>> getMemoBySlugs(@Query("slugs[]") String[] slugs);

    @GET("memo/mine/")
    Call<ApiResponse<Memo[]>> mine(@Query("offset") int offset, @Query("limit") int limit, @Query("tag") String tag, @Query("start_date") String star_date, @Query("end_date") String end_date);

    @GET("memo/mine/")
    Call<ApiResponse<Memo[]>> wechat(@Query("offset") int offset, @Query("limit") int limit, @Query("source") String source);

    @GET("memo/mine/")
    Call<ApiResponse<Memo[]>> search(@Query("query") String query, @Query("offset") int offset, @Query("limit") int limit);

    @GET("memo/mine/")
    Call<ApiResponse<Memo[]>> searchTag(@Query("tag") String tag, @Query("offset") int offset, @Query("limit") int limit, @Query("query") String query);

    /**
     * PUT to "memo" creates a memo; PUT to "memo/{slug}/" edits one. Form fields are signed
     * together with the query.
     */
    @FormUrlEncoded
    @PUT("memo")
    Call<ApiResponse<Memo>> create(@Field("content") String content, @Field("source") String source, @Field("file_ids[]") List<Long> file_ids, @Field("created_at") String created_at);

    @FormUrlEncoded
    @PUT("memo/{slug}/")
    Call<ApiResponse<Memo>> edit(@Path("slug") String slug, @Field("content") String content, @Field("source") String source, @Field("file_ids[]") List<Long> file_ids);

    @DELETE("memo/{slug}/")
    Call<ApiResponse<String>> delete(@Path("slug") String slug);
}
