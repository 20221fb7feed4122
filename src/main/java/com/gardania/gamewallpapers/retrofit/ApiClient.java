/*
 * Builds one shared Retrofit instance on first use, rooted at the API base URL with Gson
 * conversion and a plain OkHttp client, and returns that same object on later calls.
 */
package com.gardania.gamewallpapers.retrofit;

import com.gardania.gamewallpapers.ApiUrl;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {

        if (retrofit==null) {
            // Retrofit rejects a base URL without a trailing slash, so APIURL must keep its final
            // "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiUrl.APIURL.getUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient())
                    .build();
        }
        return retrofit;
    }

}
