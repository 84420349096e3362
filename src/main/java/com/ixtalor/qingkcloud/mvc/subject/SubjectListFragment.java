/*
 * A fragment form of the subject list, with the same initData as SubjectListActivity: refresh
 * enabled, an empty starting list, the model's parameters, then getCompenInfo.
 */
package com.ixtalor.qingkcloud.mvc.subject;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.ixtalor.qingkcloud.general.basefragement.BaseListFragement;
import com.ixtalor.qingkcloud.mvc.subject.model.SubjectListDataModel;

import java.util.ArrayList;

public class SubjectListFragment extends BaseListFragement {

    /**
     * Set only by the two-argument constructor, so it points to the most recent fragment built
     * that way, or stays null.
     */
    public   static  SubjectListFragment subInstance;

    public SubjectListFragment(){
        super();
    }

    /**
     * The system re-creates fragments through the no-argument constructor. A restored fragment
     * therefore skips this one, and subInstance and the navigation arguments are not set for it.
     */
    @SuppressLint("ValidFragment")
    public SubjectListFragment(String navigationCode,TextView navigationName){
        super(navigationCode,  navigationName);
        subInstance=this;
    }

    @Override
    public void initData() {
        SubjectListDataModel model=new SubjectListDataModel();
        isNeedRefresh=true;
        setPageList(new ArrayList(),model.getListParams());
        getCompenInfo();
    }



}
