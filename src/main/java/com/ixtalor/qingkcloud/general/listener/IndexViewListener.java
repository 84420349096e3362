/*
 * Notifies the home page host as each header widget becomes ready (linkage view, ads bar,
 * scrolling announcement bar, announcement bar), along with flags about its data, and also reports
 * refresh changes and an initialized signal.
 */
package com.ixtalor.qingkcloud.general.listener;

import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnScrollTextViewBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnunceBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.LinkageView;

public interface IndexViewListener {
    /**
     * The flags are boxed Boolean, so an implementation that unboxes them must handle null.
     */
    void onLinkageViewReady(LinkageView linkageView, Boolean isAddLocalSubscribe, Boolean isLogin);
    void onAdsBarReady(IndexAdsBar adsBar, Boolean hasAdsData, Boolean hasData);
    void onAnnScrollBarReady(IndexAnnScrollTextViewBar annunceScrollBar, Boolean hasAnnunceData, Boolean hasData);
    void onAnnunceBarReady(IndexAnnunceBar annunceBar, Boolean hasData);
    void onRefreshChanged(Boolean isRefresh);
    void onInitialized();
}
