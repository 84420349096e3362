package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 首页布局：common/checkUpdate 下发的 XML 的根节点 index，每个子节点是一个 bar。
 * 可重复的 bar 是隐式列表（没有包裹元素，按文档顺序排列），其余为单个节点。
 */
@XStreamAlias("index")
public class BaseBean {
    /**
     * These aliases take effect only once XStream has processed this class's annotations. Without
     * that, element names must equal field names.
     */
    @XStreamAlias("titleBar")
    private TitleBar titleBar;// 标题栏
    @XStreamAlias("bottomnavbar")
    private RecomNavBar recomNavBar;// 底部导航
    @XStreamAlias("themeBar")
    private ThemeBar themeBar;// 主题
    @XStreamAlias("stationSearch")
    private SearchBar stationSearch;// 搜索
    /**
     * An implicit list stays null, not empty, when no matching element appears, so check it before
     * iterating. Each list keeps document order only among its own element name, so the order
     * between different bar types is lost.
     */
    @XStreamImplicit(itemFieldName = "recommendcontent")
    private List<RecommendBar> recommendList;// 推荐内容
    @XStreamImplicit(itemFieldName = "navrecombar")
    private List<RecommendBar> navrecombarList;// 推荐导航
    @XStreamImplicit(itemFieldName = "hotspotbar")
    private List<RecommendBar> hotspotbarList;// 热点
    /**
     * adBar and singleAdBar both yield ADBar. Only the singleAd flag, set in code, tells them
     * apart.
     */
    @XStreamImplicit(itemFieldName = "adBar")
    private List<ADBar> adBarList;// 轮播广告
    /**
     * RecommendBar appears here and below as one element each, not as a list.
     */
    @XStreamAlias("circlerecommendcontent")
    private RecommendBar circleRecommendContent;// 圈子推荐
    @XStreamImplicit(itemFieldName = "singleAdBar")
    private List<ADBar> singleAdBarList;// 单图广告
    @XStreamImplicit(itemFieldName = "announcementBar")
    private List<AnnouncementBar> announcementBarList;// 公告
    @XStreamAlias("linkagebar")
    private LinkageBar linkageBar;// 联动条
    @XStreamImplicit(itemFieldName = "layoutBar")
    private List<LayoutBar> layoutBarList;// 布局块
    @XStreamImplicit(itemFieldName = "gridPagingBar")
    private List<GridPagingBarBean> gridPagingBarList;// 分页布局块
    @XStreamAlias("civilizationactivityrecommend")
    private RecommendBar civilizationRecommend;// 文明实践活动推荐

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public RecomNavBar getRecomNavBar() {
        return recomNavBar;
    }

    public ThemeBar getThemeBar() {
        return themeBar;
    }

    public SearchBar getStationSearch() {
        return stationSearch;
    }

    public List<RecommendBar> getRecommendList() {
        return recommendList;
    }

    public List<RecommendBar> getNavrecombarList() {
        return navrecombarList;
    }

    public List<RecommendBar> getHotspotbarList() {
        return hotspotbarList;
    }

    public List<ADBar> getAdBarList() {
        return adBarList;
    }

    public RecommendBar getCircleRecommendContent() {
        return circleRecommendContent;
    }

    public List<ADBar> getSingleAdBarList() {
        return singleAdBarList;
    }

    public List<AnnouncementBar> getAnnouncementBarList() {
        return announcementBarList;
    }

    public LinkageBar getLinkageBar() {
        return linkageBar;
    }

    public List<LayoutBar> getLayoutBarList() {
        return layoutBarList;
    }

    public List<GridPagingBarBean> getGridPagingBarList() {
        return gridPagingBarList;
    }

    public RecommendBar getCivilizationRecommend() {
        return civilizationRecommend;
    }
}
