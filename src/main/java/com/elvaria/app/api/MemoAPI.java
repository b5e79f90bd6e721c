package com.elvaria.app.api;

import com.elvaria.app.data.Memo;
import com.elvaria.app.data.MemoRevision;
import com.elvaria.app.data.RelatedMemo;
import com.elvaria.app.data.net.CreateTimeRequest;
import com.elvaria.app.data.net.MemoSlugs;
import com.elvaria.app.data.net.TagRecommendMemoResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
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

    /**
     * The names below are the ones other callers use. Several reach an endpoint above under
     * another name: createMemo is create, updateMemo is edit, getMemosByTagAndDate is mine,
     * getMemosBySource is wechat, searchMemos is search, getMemosBySlugs is getMemoBySlugs and
     * getSlugsByTags is memoSlugs(String[], String[]).
     */
    @FormUrlEncoded
    @PUT("memo")
    Call<ApiResponse<Memo>> createMemo(@Field("content") String content, @Field("source") String source, @Field("file_ids[]") List<Long> file_ids, @Field("created_at") String created_at);

    @FormUrlEncoded
    @PUT("memo/{slug}/")
    Call<ApiResponse<Memo>> updateMemo(@Path("slug") String slug, @Field("content") String content, @Field("source") String source, @Field("file_ids[]") List<Long> file_ids);

    @GET("memo/mine/")
    Call<ApiResponse<Memo[]>> getMemosByTagAndDate(@Query("offset") int offset, @Query("limit") int limit, @Query("tag") String tag, @Query("start_date") String star_date, @Query("end_date") String end_date);

    @GET("memo/mine/")
    Call<ApiResponse<Memo[]>> getMemosBySource(@Query("offset") int offset, @Query("limit") int limit, @Query("source") String source);

    @GET("memo/mine/")
    Call<ApiResponse<Memo[]>> searchMemos(@Query("query") String query, @Query("offset") int offset, @Query("limit") int limit);

    @GET("memo/mine/")
    Call<ApiResponse<Memo[]>> getMemosBySlugs(@Query("slugs[]") String[] slugs);

    @GET("memo/slugs/")
    Call<ApiResponse<String[]>> getSlugsByTags(@Query("allow_tags[]") String[] allow_tags, @Query("deny_tags[]") String[] deny_tags);

    /**
     * The trash: memos deleted but not yet removed for good, newest first.
     */
    @GET("memo/mine/?deleted=1")
    Call<ApiResponse<Memo[]>> getDeletedMemos(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * The pinned memos; the feed shows the first one on top.
     */
    @GET("memo/mine/?pinned=1")
    Call<ApiResponse<Memo[]>> getMainMemos();

    @POST("memo/{slug}/pin/")
    Call<ApiResponse<Memo>> pinMemo(@Path("slug") String slug);

    @POST("memo/{slug}/unpin/")
    Call<ApiResponse<Memo>> unpinMemo(@Path("slug") String slug);

    /**
     * Takes a memo out of the feed without deleting it.
     */
    @POST("memo/{slug}/archive/")
    Call<ApiResponse<Memo>> archiveMemo(@Path("slug") String slug);

    /**
     * Takes a memo back out of the trash.
     */
    @POST("memo/{slug}/restore/")
    Call<ApiResponse<Memo>> restoreMemo(@Path("slug") String slug);

    /**
     * Removes a memo from the trash for good; delete only moves it to the trash.
     */
    @DELETE("memo/{slug}/?permanent=1")
    Call<ApiResponse<String>> deleteMemo(@Path("slug") String slug);

    @POST("memo/{slug}/sync/")
    Call<ApiResponse<String>> syncMemo(@Path("slug") String slug);

    @POST("memo/{slug}/created_at/")
    Call<ApiResponse<Memo>> updateCreateTime(@Path("slug") String slug, @Body CreateTimeRequest request);

    @GET("memo/{slug}/revisions/")
    Call<ApiResponse<MemoRevision[]>> revisions(@Path("slug") String slug);

    @GET("memo/{slug}/related/")
    Call<ApiResponse<RelatedMemo[]>> getRelatedMemos(@Path("slug") String slug, @Query("mode") int mode);

    /**
     * Slugs of today's review memos under the in-app review setting.
     */
    @GET("memo/today_slugs/")
    Call<ApiResponse<String[]>> getTodaySlugs(@Query("refresh") int refresh);

    /**
     * The memos kept in the floating window, read and written as one list.
     */
    @GET("memo/float_slugs/")
    Call<ApiResponse<MemoSlugs>> memoSlugs();

    @POST("memo/float_slugs/")
    Call<ApiResponse<Object>> syncFloatMemoSlugs(@Body MemoSlugs memoSlugs);

    /**
     * Adds or removes a relation (e.g. "IRRELEVANT") between a memo and another memo (type
     * "memo") or a tag (type "tag"). updateRelation and updateTagMemo send the same form.
     */
    @FormUrlEncoded
    @POST("relation")
    Call<ApiResponse<Object>> updateRelation(@Field("action") String action, @Field("type") String type, @Field("source") String source, @Field("target") String target, @Field("relation") String relation);

    @FormUrlEncoded
    @POST("relation")
    Call<ApiResponse<Object>> updateTagMemo(@Field("action") String action, @Field("type") String type, @Field("source") String source, @Field("target") String target, @Field("relation") String relation);

    /**
     * Memos that may belong under a tag, with the tag's name and its full path.
     */
    @GET("tag/recommend/")
    Call<ApiResponse<TagRecommendMemoResponse>> getTagRecommend(@Query("tag") String tag, @Query("tag_path") String tag_path);

    @DELETE("insight/{slug}/")
    Call<ApiResponse<Object>> deleteInsight(@Path("slug") String slug);

    /**
     * The user's AI insight history, newest first.
     */
    @GET("insight/history/")
    Call<ApiResponse<com.elvaria.app.vm.InsightHistoryResponse>> insightHistory();

    /**
     * An action over the whole insight history; "clear" deletes every entry.
     */
    @POST("insight/history/{action}/")
    Call<ApiResponse<Object>> tag(@Path("action") String action);
}
