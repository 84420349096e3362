/*
 * Produces mock data for rankings, activity lists, an activity detail, a user's activities,
 * service durations and a volunteer profile, built locally rather than fetched. The list methods
 * share one pattern: Random.nextInt(3) yields 0, 1 or 2, and 0 returns an empty list while 1 or 2
 * builds size + 4 items. Callers therefore see either no items, five or six. Each call draws from
 * a new Random, so repeated calls can return different lengths.
 */
package com.ixtalor.qingkcloud.helper;

import com.ixtalor.qingkcloud.bean.CiviPersonBean;
import com.ixtalor.qingkcloud.bean.RecommendCivilizationBean;
import com.ixtalor.qingkcloud.bean.CivilizedActDetailBean;
import com.ixtalor.qingkcloud.bean.MyActListBean;
import com.ixtalor.qingkcloud.bean.RankActBean;
import com.ixtalor.qingkcloud.bean.ServiceDurationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p/>
 * 描述：模拟一些数据
 */

public class TestDataHelper {
    /** 获得排行数据*/
    public static List<RankActBean> getRankListData(){
        List<RankActBean> rankActBeanList = new ArrayList<>();
        Random random = new Random();
        int size = random.nextInt(3);
        // A zero draw returns an empty list, which exercises the empty state; a draw of 1 or 2
        // yields 5 or 6 rows.
        if (size == 0) return rankActBeanList;
        for (int i = 0; i < size + 4; i++) {
            RankActBean rankActBean = new RankActBean();
            rankActBean.setOrgName("高新区红领巾志愿组织");
            rankActBean.setLogoUrl("http://baidu.com");
            // Counts rise with the index; for example the third row (i = 2) reports 22 activities,
            // 42 people and a duration of 2002, all as strings.
            rankActBean.setOrgActivityNum("" + (20 + i));
            rankActBean.setOrgPersonNum("" + (40 + i));
            rankActBean.setOrgServiceDuration("" + (2000 + i));
            rankActBeanList.add(rankActBean);
        }
        return rankActBeanList;
    }

    /** 获取文明实践活动列表 */
    public static List<RecommendCivilizationBean> getCivizationActListData(int page, int pageSize, int actType, int SortParameter){
        List<RecommendCivilizationBean> civilizationActBeanList = new ArrayList<>();
        Random random = new Random();
        int size = random.nextInt(3);
        if (size == 0) return civilizationActBeanList;
        for (int i = 0; i < size + 4; i++) {
            RecommendCivilizationBean bean = new RecommendCivilizationBean();
            bean.setActId("actId0" + i);
            bean.setActName("旅游产业联盟第三站：巴彦淖尔" + i);
            bean.setActImg("http://images.example/image/z/c5d6b1070a84431688e3b237ec27417c.jpg");
            bean.setActBeginTime("2019-10-01 09:00");
            bean.setActEndTime("11:00");
            bean.setActJoinNum("" + (5 + i));
            bean.setActTargetNum("" + (20 + i));
            // The status string is the loop index, so rows carry statuses "0" up to "5" depending
            // on the list length.
            bean.setActStatus("" + i);
            civilizationActBeanList.add(bean);
        }
        return civilizationActBeanList;
    }

    /** 活动详情 */
    public static CivilizedActDetailBean getCiviazationDetailData(String actID){
        CivilizedActDetailBean activityNoticeInfo = new CivilizedActDetailBean();
        activityNoticeInfo.setActImg("http://images.example/image/z/c5d6b1070a84431688e3b237ec27417c.jpg");
        activityNoticeInfo.setActName("旅游产业联盟第三站：巴彦淖尔");
        activityNoticeInfo.setOrgName("绿叶先锋");
        activityNoticeInfo.setActJoinNum("10");
        activityNoticeInfo.setActTargetNum("20");
        activityNoticeInfo.setActType("环保活动");
        activityNoticeInfo.setActBeginTime("2019-10-01 09:00");
        activityNoticeInfo.setActEndTime("2019-10-01 11:00");
        activityNoticeInfo.setActAddress("武汉市东湖");
        activityNoticeInfo.setActContactPerson("张三");
        activityNoticeInfo.setActContactInfo("13000000000");
        activityNoticeInfo.setActContent("去东湖绿道捡垃圾，为环保事业贡献自己的力量!");
        activityNoticeInfo.setActReq("1.再带工具行李，2.带医药");
        // nextInt(2) draws 0 or 1; the join count set above is then overwritten with i % 2, which
        // is the same 0 or 1 as the status.
        Random random = new Random();
        int i = random.nextInt(2);
        activityNoticeInfo.setActStatus("" + i);
        int j = i % 2;
        activityNoticeInfo.setActJoinNum("" + j);
        return activityNoticeInfo;
    }




    /** 获取我得活动列表 */
    public static List<MyActListBean> getMyActListData(String userId, String type){
        List<MyActListBean> myActListBeanList = new ArrayList<>();
        Random random = new Random();
        int size = random.nextInt(3);
        if (size == 0) return myActListBeanList;
        for (int i = 0; i < size + 4; i++) {
            MyActListBean bean = new MyActListBean();
            bean.setActId("actId" + i);
            bean.setActImg("http://images.example/image/z/c5d6b1070a84431688e3b237ec27417c.jpg");
            bean.setActName("旅游产业联盟第" + i + "站：丽江");
            // The audit label cycles with i % 3: indices 1 and 4 get the first label, 2 and 5 the
            // second, and 0 and 3 the third, the only case that also gets an audit reason.
            int mod = i % 3;
            String auditStatus = "审核中";
            if (mod == 1) auditStatus = "审核中";
            else if (mod == 2) auditStatus = "已通过";
            else if (mod == 0) {
                auditStatus = "未通过";
                bean.setAuditReason("内容违规");
            }
            bean.setAuditStatus(auditStatus);
            myActListBeanList.add(bean);
        }
        return myActListBeanList;
    }

    /** 获取服务时长列表 */
    public static List<ServiceDurationBean> getServiceDurationData(String userId, int page, int pageSize){
        List<ServiceDurationBean> serviceDurationBeanList = new ArrayList<>();
        Random random = new Random();
        int size = random.nextInt(3);
        if (size == 0) return serviceDurationBeanList;
        for (int i = 0; i < size + 4; i++) {
            ServiceDurationBean bean = new ServiceDurationBean();
            bean.setActId("actId" + i);
            bean.setActName("武汉军运会义工活动" + i);
            // Duration is i + 1, and the end time appends the single digit i to the minute, giving
            // 11:00 through 11:05 for up to six rows.
            bean.setActServiceDuration("" + (1 + i));
            bean.setActEndTime("2019-10-01 11:0" + i);
            serviceDurationBeanList.add(bean);
        }
        return serviceDurationBeanList;
    }

    /** 获取个人志愿者信息 */
    public static CiviPersonBean getCiviPersonData(int userType) {
        CiviPersonBean bean = new CiviPersonBean();
        bean.setUserType(userType);
        bean.setUserImg("http://images.example/image/sqsjt/87f8131c54d54f7e9e3d1f6f746ab70a_thum.jpeg");
        bean.setUserName("西门吹雪");
        bean.setMyRank(userType);
        // No randomness here: rank equals userType and the duration string is 2 × userType + 1, so
        // userType 3 gives rank 3 and duration "7".
        bean.setServiceDuration("" + (userType * 2 + 1));
        return bean;
    }
}
