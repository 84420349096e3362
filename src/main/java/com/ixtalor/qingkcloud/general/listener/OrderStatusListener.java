/*
 * Passes an order status string together with the view it applies to.
 */
package com.ixtalor.qingkcloud.general.listener;

import android.view.View;

public interface OrderStatusListener {
    void setOrderStatus(String orderStatus, View currentView);
}
