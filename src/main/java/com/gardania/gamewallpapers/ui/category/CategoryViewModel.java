/*
 * Plain holder for one category as the grid shows it, carrying the CategoryResult fields over with
 * caticon already turned into a full URL by CategoryFragment. It does not extend ViewModel and has
 * no lifecycle role, and its getters and setters only read and write the private fields.
 */
package com.gardania.gamewallpapers.ui.category;

class CategoryViewModel {

    private int id;

    private String catname;

    /**
     * Holds the complete icon address, not the raw server value, because the fragment adds the
     * base URL before construction.
     */
    private String caticon;

    private int likecount;

    private int cattype;

    private int downloadcount;

    private int order;

    public CategoryViewModel(int id, String catname, String caticon, int likecount, int cattype, int downloadcount, int order) {
        this.id = id;
        this.catname = catname;
        this.caticon = caticon;
        this.likecount = likecount;
        this.cattype = cattype;
        this.downloadcount = downloadcount;
        this.order = order;
    }

    /**
     * The server's category id, which CategoryFragment passes on as the catid argument.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCaticon() {
        return caticon;
    }

    public void setCaticon(String caticon) {
        this.caticon = caticon;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getCattype() {
        return cattype;
    }

    public void setCattype(int cattype) {
        this.cattype = cattype;
    }

    public int getDownloadcount() {
        return downloadcount;
    }

    public void setDownloadcount(int downloadcount) {
        this.downloadcount = downloadcount;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
