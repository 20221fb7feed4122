package com.gardania.gamewallpapers;

public enum ApiUrl {

    //------------ Main URL's - Don't Forget Last "/"  --------------

    APIURL("https://wallpapers.example/gamewallpaperapi/api/"),
    /**
     * Each base URL must end in "/" because paths and file names are appended straight after it,
     * for example CATIMAGEURL plus an icon file name.
     */
    IMAGEURL("https://wallpapers.example/images/wallpaper/image/"),
    THUMBURL("https://wallpapers.example/images/wallpaper/thumb/"),
    CATIMAGEURL("https://wallpapers.example/images/wallpaper/category/");

    private String url;

    ApiUrl(String url){
        // The gamewallpapers.server setting (for example http://127.0.0.1:8080) takes the place of
        // the scheme and host; unset, "$0" keeps them.
        this.url = url.replaceFirst("^\\w+://[^/]+", System.getProperty("gamewallpapers.server", "$0"));
    }

    public String getUrl(){
        return url;
    }

    /**
     * toString adds a prefix, so callers that need the bare URL must use getUrl.
     */
    @Override
    public String toString() {
        return ("Called url: " + url);
    }
}
