package com.gardania.gamewallpapers.ui.favorite;

/**
 * Display model for one favourite: the full image url stored in the preferences.
 */
public class FavoriteViewModel {

    private String url;

    /**
     * The url is kept exactly as given, and null is not refused.
     */
    public FavoriteViewModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
