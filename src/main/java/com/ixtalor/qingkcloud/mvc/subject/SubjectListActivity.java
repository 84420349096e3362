/*
 * The subject list screen on BaseListActivity: a fixed title, a back button, the page code
 * "subject-list", and list parameters taken from SubjectListDataModel.
 */
package com.ixtalor.qingkcloud.mvc.subject;

import com.ixtalor.qingkcloud.general.baseactivity.BaseListActivity;
import com.ixtalor.qingkcloud.mvc.subject.model.SubjectListDataModel;

import java.util.ArrayList;

/**
 * 专题列表
 */
public class SubjectListActivity extends BaseListActivity {


    @Override
    protected String setTitle() {
        return "专题列表";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "subject-list";
    }

    @Override
    public void initData() {
        SubjectListDataModel model=new SubjectListDataModel();
        // The refresh flag is set before setPageList, which starts from an empty list and the
        // model's parameters. getCompenInfo runs after that.
        isNeedRefresh=true;
        setPageList(new ArrayList(),model.getListParams());
        getCompenInfo();

    }
}
