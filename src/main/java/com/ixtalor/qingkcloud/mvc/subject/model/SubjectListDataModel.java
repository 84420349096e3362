package com.ixtalor.qingkcloud.mvc.subject.model;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ListParamsBean;
import com.ixtalor.qingkcloud.bean.Subject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题列表数据model
 */
public class SubjectListDataModel {

    /**
     * 获取参数：subject/list（组件ID由列表基类加入）
     */
    public ListParamsBean getListParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("model", "subject");
        map.put("method", "list");
        // The anonymous TypeToken subclass keeps the generic List<Subject> type for Gson;
        // Subject.class alone would lose the element type.
        Type mType = new TypeToken<List<Subject>>() {
        }.getType();
        List<String> keyList = new ArrayList<>();
        keyList.add("firstName_subjectTitle");
        keyList.add("img_subjectImg");
        ListParamsBean bean = new ListParamsBean();
        bean.setmType(mType);
        bean.setModeType("Default");
        bean.setPageType("subjectList");
        bean.setKeyList(keyList);
        bean.setDataMap(map);
        bean.setClazz(Subject.class);
        return bean;
    }
}
