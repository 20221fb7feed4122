/*
 * Declares the server endpoints for Retrofit. Each method returns a Call that the caller enqueues
 * or executes, and relative paths resolve against the APIURL base.
 */
package com.gardania.gamewallpapers.retrofit;

import com.gardania.gamewallpapers.pojo.Category;
import com.gardania.gamewallpapers.pojo.News;
import com.gardania.gamewallpapers.pojo.Wallpaper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface RestInterface {

    @GET("getCategory")
    Call<Category> getCategory();

    @GET("getNews")
    Call<News> getNews();

    @GET("getWallpapers/top20/13/0")
    Call<Wallpaper> getWallpaperTop20();

    /**
     * catid and offset fill the path, e.g. catid 5 and offset 20 give getWallpapers/ali/5/20.
     */
    @GET("getWallpapers/ali/{catid}/{offset}")
    Call<Wallpaper> getWallpaper (@Path("catid")int catid,@Path("offset")int offset);

    /**
     * The three counters and the id are sent as path segments in this order.
     */
    @GET("updateWallpaperStat/{dc}/{lc}/{fc}/{id}")
    Call<Wallpaper> updateWallpaperStat(@Path("dc")int dc, @Path("lc")int lc, @Path("fc")int fc, @Path("id")int id);

    @GET
    Call<ResponseBody> downloadFilefromUrl(@Url String imageUrl);
}
