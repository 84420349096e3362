/*
 * Plain stand-in for the QQ open SDK (com.tencent.tauth), a sign-in and sharing service that is not
 * rebuilt: it accepts what the app hands it and reports it sent.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
