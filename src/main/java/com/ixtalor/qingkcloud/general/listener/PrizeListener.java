/*
 * Reports success with the resulting vote count as text, or an error.
 */
package com.ixtalor.qingkcloud.general.listener;

public interface PrizeListener {
    void prizeSuccessListener(String voteCount);
    void prizeErroListener();
}
