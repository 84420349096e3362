/*
 * Signals completion, either carrying a string value or with none.
 */
package com.ixtalor.qingkcloud.general.listener;

public interface StringActionListener {
    void onDoneWithValue(String value);

    void onDone();
}
