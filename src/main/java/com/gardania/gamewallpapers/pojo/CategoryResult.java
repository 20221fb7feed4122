/*
 * One category entry as Gson maps it from JSON. The numeric fields are primitive ints, so a
 * missing key leaves 0. CategoryFragment appends caticon to the category image base URL.
 */
package com.gardania.gamewallpapers.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryResult {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("catname")
    @Expose
    public String catname;
    @SerializedName("caticon")
    @Expose
    public String caticon;
    @SerializedName("likecount")
    @Expose
    public int likecount;
    @SerializedName("cattype")
    @Expose
    public int cattype;
    @SerializedName("downloadcount")
    @Expose
    public int downloadcount;
    @SerializedName("order")
    @Expose
    public int order;

}
