/*
 * Pairs two int values for one share platform, a name value and a drawable value; both stay 0
 * until set.
 */
package com.ixtalor.qingkcloud.bean;

public class SharePlatform {
    private int platformName;
    private int platformDrawable;

    public int getPlatformDrawable() {
        return platformDrawable;
    }

    public void setPlatformDrawable(int platformDrawable) {
        this.platformDrawable = platformDrawable;
    }

    public int getPlatformName() {
        return platformName;
    }

    public void setPlatformName(int platformName) {
        this.platformName = platformName;
    }
}
