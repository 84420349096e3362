/*
 * Receives a raw loaded list with an operation type, or an error carrying a hasData flag.
 */
package com.ixtalor.qingkcloud.general.listener;

import java.util.List;

public interface DataLoadCallback {
    void loadDataSuccess(List jsonList,int opType);

    void loadDataError(Boolean hasData);
}
