package com.caltevan.myefrt.folder.lck.newacc.pstr;

/**
 * One of the maker's other apps, as the app's server lists it.
 */
public class RecordName {
    private String logo;
    private String appName;
    private String link;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
