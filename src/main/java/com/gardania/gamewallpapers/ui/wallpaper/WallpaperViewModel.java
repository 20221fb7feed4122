/*
 * Holds one wallpaper's values: id, category, name, full and thumbnail URLs, counters and order.
 * The fragments build one per service result, prefixing the relative URLs with base addresses
 * before passing them in. The adapter reads the thumbnail and counters, and the fragments read the
 * URL and id on a tap. Every field has a plain getter and setter.
 */
package com.gardania.gamewallpapers.ui.wallpaper;

import java.util.Date;

public class WallpaperViewModel {

    private int id;
    private int catid;
    private String wallpapername;
    private String wallpaperurl;
    private String thumburl;
    private int downloadcount;
    private int likecount;
    private int dislikecount;
    private int favcount;
    private int order;
    /**
     * Not set by the constructor, so it stays null until setAddeddate is called.
     */
    private Date addeddate;

    /**
     * The counters are taken in the order download, dislike, like, favorite, which differs from
     * the field order. Swapping the like and dislike arguments would compile and show the wrong
     * count.
     */
    public WallpaperViewModel(int id, int catid, String wallpapername, String wallpaperurl, String thumburl, int downloadcount, int dislikecount, int likecount, int favcount, int order) {
        this.id = id;
        this.catid = catid;
        this.wallpapername = wallpapername;
        this.wallpaperurl = wallpaperurl;
        this.thumburl = thumburl;
        this.downloadcount = downloadcount;
        this.likecount = likecount;
        this.dislikecount = dislikecount;
        this.favcount = favcount;
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getWallpapername() {
        return wallpapername;
    }

    public void setWallpapername(String wallpapername) {
        this.wallpapername = wallpapername;
    }

    public String getWallpaperurl() {
        return wallpaperurl;
    }

    public void setWallpaperurl(String wallpaperurl) {
        this.wallpaperurl = wallpaperurl;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public int getDownloadcount() {
        return downloadcount;
    }

    public void setDownloadcount(int downloadcount) {
        this.downloadcount = downloadcount;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getDislikecount() {
        return dislikecount;
    }

    public void setDislikecount(int dislikecount) {
        this.dislikecount = dislikecount;
    }

    public int getFavcount() {
        return favcount;
    }

    public void setFavcount(int favcount) {
        this.favcount = favcount;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Date getAddeddate() {
        return addeddate;
    }

    public void setAddeddate(Date addeddate) {
        this.addeddate = addeddate;
    }
}
