/*
 * Plain stand-in for the QQ open SDK (com.tencent.tauth), a sign-in and sharing service that is not
 * rebuilt: it accepts what the app hands it and reports it sent.
 */
package com.tencent.tauth;

/** Hears how a QQ request ended. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
