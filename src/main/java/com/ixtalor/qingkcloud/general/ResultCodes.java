/*
 * Integer codes for the loading, error and empty view states, plus a code for a network timeout.
 */
package com.ixtalor.qingkcloud.general;

public interface ResultCodes {
    /**
     * loading
     */
    int STATE_LOADING = 2001;

    /**
     * error
     */
    int STATE_ERROR = 2002;

    /**
     * empty
     */
    int STATE_EMPTY = 2003;

    /**
     * 网络访问，超时
     */
    int DEFAULT_TIMEOUT_CODE = 1000;
}
