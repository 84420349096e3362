/*
 * Plain stand-in for Umeng push (com.umeng.message), a push service that is not rebuilt.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
