package com.gardania.gamewallpapers.ui.home;

/**
 * Display model for HomeAdapter, which draws the cat_icon url.
 */
public class HomeViewModel {

    /**
     * No constructor or setter here assigns it, so getCat_icon gives null unless the field is set
     * by reflection.
     */
    private String cat_icon;

    public String getCat_icon() {
        return cat_icon;
    }
}
