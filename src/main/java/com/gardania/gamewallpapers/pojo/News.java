package com.gardania.gamewallpapers.pojo;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the getNews response; each entry is kept as the JSON object the server sent.
 */
public class News {

    /**
     * Stays null when the response has no result field. The count field fills resultCount below.
     */
    @SerializedName("result")
    @Expose
    public List<JsonObject> result = null;
    @SerializedName("count")
    @Expose
    public Integer resultCount;

}
