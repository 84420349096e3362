/*
 * Groups callback interfaces for organization requests: organization and type lists, one
 * organization's details, activities and joining, the user's own organizations, and volunteer
 * application state. Several methods carry the request URL that produced the data, and list
 * methods also carry a page count for paging.
 */
package com.ixtalor.qingkcloud.general.listener;

import com.ixtalor.qingkcloud.bean.MyOrganizationInfoBean;
import com.ixtalor.qingkcloud.bean.MyOrganizationListInfoBean;
import com.ixtalor.qingkcloud.bean.OrganizationBean;
import com.ixtalor.qingkcloud.bean.OrganizationDetailBean;
import com.ixtalor.qingkcloud.bean.OrganizationInfoActivityBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;

import java.util.List;

/**
 * 组织相关异步请求回调接口
 */
public class OrganizationCallbacks {
    /**
     * 组织列表和组织类型列表回调
     */
    public interface OrganizationAndTypeCallBack{
        /**
         * Each organization page arrives with its page count and the URL it answers.
         */
        void onOrganizationListCallBack(List<OrganizationBean> organizationList,String requestUrl,int pageCount);
        void onTypeListCallBack(List<ProgramTypeBean> programTypeList,String requestUrl);
    }

    /**
     * 组织详情回调
     */
    public interface OrganizationDetailCallBack{
        void onOrganizationInfo(OrganizationDetailBean organizationInfo);
        /**
         * isNextPage is passed alongside pageCount, so both paging signals reach the
         * implementation.
         */
        void onOrganizationActivityList(List<OrganizationInfoActivityBean> activityList, int pageCount, boolean isNextPage, String requestUrl);
        /**
         * A join reports only the request URL; no success flag is passed.
         */
        void onJoinOrganization(String requestUrl);
    }

    /**
     * 我的组织相关接口回调
     */
    public interface MyOrganizationCallBack{
        void onOrganizationInfo(MyOrganizationInfoBean organizationInfo);
        void onOrganizationList(List<MyOrganizationListInfoBean> organizationList,int pageCount,String requestUrl);
    }

    /**
     * 志愿者申请回调
     */
    public interface VolunteerCallBack{
        /**
         * isJoined is delivered together with the volunteer details.
         */
        void onVolunteerInfo(boolean isJoined,VolunteerInfoBean volunteerInfo);
        /**
         * One method covers both adding and modifying, told apart by isAdd, with isSuccess giving
         * the outcome.
         */
        void onAddModify(boolean isAdd,boolean isSuccess);
        /**
         * Request success is reported separately from the volunteer answer and its tip text.
         */
        void onIsVolunteer(boolean isSuccess,boolean isVolunteer,String isVolunteerTips);
    }
}
