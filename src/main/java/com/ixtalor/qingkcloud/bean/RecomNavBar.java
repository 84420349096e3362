/*
 * Maps a recommendation navigation element for XStream: a position, a recommendation type, a
 * display count and the repeated nav entries beneath it. Every scalar value is kept as text as it
 * appears in the XML.
 */
package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 推荐导航
 */
public class RecomNavBar {
    /**
     * The alias equals the field name, so it changes nothing now but keeps the XML name fixed if
     * the field is renamed.
     */
    @XStreamAlias("position")
    private String position;
    @XStreamAlias("recommendType")
    private String recommendType;
    /**
     * Held as a string, so it must be parsed before it can limit how many entries are shown.
     */
    @XStreamAlias("count")
    private String count;// 显示条数
    /**
     * Implicit means each repeated nav element becomes one BottomNavbar in this list directly,
     * with no wrapping element around the group.
     */
    @XStreamImplicit(itemFieldName = "nav")
    private List<BottomNavbar> bottomNavbarList;// 导航

    public List<BottomNavbar> getBottomNavbarList() {
        return bottomNavbarList;
    }

    public void setBottomNavbarList(List<BottomNavbar> bottomNavbarList) {
        this.bottomNavbarList = bottomNavbarList;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }


}
