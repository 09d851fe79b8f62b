/*
 * Holds five String values returned by the app-info call. SplashActivity hands the whole object to
 * SharedUtil.setAppInfo once its status is "0". Each field stays null until its setter runs. Each
 * getter returns the value as stored, with no parsing of the version, time or URL text.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;

public class AppInfoInterActiviteResponse extends BaseResponse {

    private String latestVersion;
    private String aboutUs;
    private String times;
    private String upgradeUrl;
    private String logoUrl;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
