package com.elvaria.app.api;

import com.elvaria.app.data.LatestVersion;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The newest released app version, compared with the installed version code by the caller.
 */
public interface VersionApi {

    /**
     * abroad 1 asks for the build published outside mainland China.
     */
    @GET("version/latest/")
    Call<ApiResponse<LatestVersion>> getLatestVersion(@Query("abroad") int abroad);

    @GET("version/latest/")
    Call<ApiResponse<LatestVersion>> latest();
}
