package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * common/time 的应答：body.time 为服务器时间 yyyy-MM-dd HH:mm:ss
 */
public class TimeBean implements Serializable {
    /**
     * Serializing this object needs Body to be Serializable too, or writing a non-null body fails.
     */
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }
}
