/*
 * One wallpaper entry as Gson reads it from the server's JSON: its name, thumbnail and full image
 * addresses, like, favourite, dislike and download counters, a sort order and its category id.
 */
package com.gardania.gamewallpapers.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WallpaperResult {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("wallpapername")
    @Expose
    public String wallpapername;
    @SerializedName("thumburl")
    @Expose
    public String thumburl;
    @SerializedName("wallpaperurl")
    @Expose
    public String wallpaperurl;
    /**
     * The primitive counters default to 0 when a key is absent from the JSON.
     */
    @SerializedName("likecount")
    @Expose
    public int likecount;
    @SerializedName("favcount")
    @Expose
    public int favcount;
    @SerializedName("dislikecount")
    @Expose
    public int dislikecount;
    @SerializedName("downloadcount")
    @Expose
    public int downloadcount;
    @SerializedName("order")
    @Expose
    public int order;
    @SerializedName("catid")
    @Expose
    public int catid;

}
