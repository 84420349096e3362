package com.ixtalor.qingkcloud.bean;

/**
 * 短链接（common/shortURL）
 */
public class UrlBean {
    /**
     * No setter, and null when absent, so check it before building a link.
     */
    private String url_short;

    public String getUrl_short() {
        return url_short;
    }
}
