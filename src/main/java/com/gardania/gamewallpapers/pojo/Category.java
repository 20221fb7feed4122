/*
 * Gson target for the category list response: the "result" array plus a "count" field kept as a
 * nullable Integer.
 */
package com.gardania.gamewallpapers.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("result")
    @Expose
    public List<CategoryResult> result = null;
    @SerializedName("count")
    @Expose
    public Integer resultCount;

}
