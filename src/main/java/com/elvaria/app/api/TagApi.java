package com.elvaria.app.api;

import com.elvaria.app.data.Emoji;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.net.TagTree;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Tags are derived on the server from the #tag text of memos; these calls list them and change
 * how they are shown (pinned, renamed, icon, order).
 */
public interface TagApi {

    @GET("tag/mine/")
    Call<ApiResponse<Tag[]>> getMyTags();

    @GET("tag/pinned/")
    Call<ApiResponse<Tag[]>> getPinnedTags();

    /**
     * Tags most recently used, newest first.
     */
    @GET("tag/latest/")
    Call<ApiResponse<Tag[]>> getLatestTags();

    @FormUrlEncoded
    @POST("tag/pin")
    Call<ApiResponse<Tag>> pinTag(@Field("tag") String tag);

    @FormUrlEncoded
    @POST("tag/unpin")
    Call<ApiResponse<Void[]>> unpinTag(@Field("tag") String tag);

    /**
     * Renames a tag in every memo that carries it. updateTag sends the same form; an empty
     * new_tag removes the tag from its memos.
     */
    @FormUrlEncoded
    @POST("tag/rename")
    Call<ApiResponse<String>> renameTag(@Field("tag") String tag, @Field("new_tag") String new_tag);

    @FormUrlEncoded
    @POST("tag/rename")
    Call<ApiResponse<Object>> updateTag(@Field("tag") String tag, @Field("new_tag") String new_tag);

    @GET("tag/emojis/")
    Call<ApiResponse<ArrayList<Emoji>>> getEmojis();

    /**
     * Sets a tag's icon or emoji; emoji "-1" removes it. Null fields are left out of the form.
     * setTagIcon and updateTagEmoji send the same form.
     */
    @FormUrlEncoded
    @POST("tag/icon")
    Call<ApiResponse<Object>> setTagIcon(@Field("tag") String tag, @Field("icon") String icon, @Field("emoji") String emoji);

    @FormUrlEncoded
    @POST("tag/icon")
    Call<ApiResponse<Void>> updateTagEmoji(@Field("tag") String tag, @Field("icon") String icon, @Field("emoji") String emoji);

    /**
     * The user's tag order, as a list of tag paths.
     */
    @GET("tag/tree/")
    Call<ApiResponse<TagTree>> getTagTree();

    @POST("tag/tree/")
    Call<ApiResponse<Object>> postTagTree(@Body TagTree tagTree);
}
