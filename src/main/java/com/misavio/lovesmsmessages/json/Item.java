/*
 * A bean for one catalogue app, filled through setters. AppsAdapter reads name, image, banner and
 * packageName to draw and open rows, and Utils.sort orders lists by order. OfflineAppsTab sets
 * only name, image and packageName, so the other fields keep their defaults there.
 */
package com.misavio.lovesmsmessages.json;

/**
 * One app entry of the more-apps catalogue.
 */
public class Item {
    private String name, banner, category, app, desc, downloads, id, image;
    private String packageName, rating, trackingUrl, url;
    private boolean isWeb;
    /**
     * Defaults to 0. Collections.sort is stable, so items with equal order, such as several left
     * at 0, keep their existing list order.
     */
    private int order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsWeb(boolean isWeb) {
        this.isWeb = isWeb;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * AppsAdapter trims this before opening an app, but passes it untrimmed to its installed
     * check.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
