/*
 * Holds one program type as an id, a display name and an image URL, and each field starts with a
 * non-null default so a fresh instance can be displayed before any setter runs.
 */
package com.ixtalor.qingkcloud.bean;

public class ProgramTypeBean {
    private String programTypeId = "123456";
    /**
     * toString returns this value, so setting it to null makes toString return null as well.
     */
    private String itemsName = "特色频道";
    private String flagImg = "http://image.cdn.example/image/sample/025f9e9aba0f4e6e9bd0436ea22e89d8.jpg";

    public String getProgramTypeId() {
        return programTypeId;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public void setFlagImg(String flagImg) {
        this.flagImg = flagImg;
    }

    public String getItemsName() {
        return itemsName;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }

    /** 选择器中显示的文字 */
    @Override
    public String toString() {
        return itemsName;
    }
}
