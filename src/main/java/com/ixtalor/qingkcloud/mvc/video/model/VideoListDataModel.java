package com.ixtalor.qingkcloud.mvc.video.model;

import com.ixtalor.qingkcloud.mvc.newsblog.model.NewsBlogListDataModel;

/**
 * 电视点播列表数据model
 * 栏目参数(programType/list itemsType=2)与列表参数(video/columnList, videoColumnList)
 * 与 NewsBlogListDataModel 相同，沿用其实现。
 */
public class VideoListDataModel extends NewsBlogListDataModel {
}
