/*
 * Holds six strings for one app entry of the offline catalogue. Only appPackage and appIcon can be
 * read back, and OfflineAppsTab copies those two into the Item it places at row 0 as a tab's
 * banner.
 */
package com.misavio.lovesmsmessages.json;

/**
 * One app entry of the bundled banners.json and tab files.
 */
public class AppModel {
    private String appName, category, appDownloads, appPackage, appRating, appIcon;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAppDownloads(String appDownloads) {
        this.appDownloads = appDownloads;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }
}
