/*
 * Supplies the status rows for the picker and converts status codes to display labels and back. An
 * instance keeps one list that getCiviLizatioinStatus refills and both changeSelectData overloads
 * edit in place, so the list handed to an adapter changes along with it. Type rows come from
 * typeItemBeanList, which setActTypeList stores statically and every instance shares, so it must
 * be set before a type list is requested. The static lookup methods do not touch that state.
 */
package com.ixtalor.qingkcloud.helper;

import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.bean.StatusBean;

import java.util.ArrayList;
import java.util.List;

public class StautsDataHelper {

    /**
     * Returned by reference from every list method, so callers hold this same object rather than a
     * copy.
     */
    private List<StatusBean> statusBeanList = new ArrayList<>();

    static List<ProgramTypeBean> typeItemBeanList;

    /**
     * Request codes for getCiviLizatioinStatus: 11 builds rows from the shared type list, 12
     * builds the fixed status rows.
     */
    public static int TYPE_CIVILIZATIOIN_TYPE = 11;
    public static int TYPE_CIVILIZATIOIN_STATU = 12;

    public static List<ProgramTypeBean> setActTypeList(List<ProgramTypeBean> actTypeList) {
        typeItemBeanList = actTypeList;
        return typeItemBeanList;
    }

    /**
     * Clears the list first, so rows from an earlier call never remain. Example: with three stored
     * types, code 11 gives three rows named by getItemsName and typed by getProgramTypeId, with
     * only the first selected. Code 11 with a null or empty type list, or any other code, returns
     * the cleared, empty list.
     */
    public List<StatusBean> getCiviLizatioinStatus(int type) {
        statusBeanList.clear();
        if (type == TYPE_CIVILIZATIOIN_TYPE && EmptyUtils.isNotEmpty(typeItemBeanList)) {
            for (int i = 0; i < typeItemBeanList.size(); i++) {
                ProgramTypeBean actType = typeItemBeanList.get(i);
                StatusBean itemBean = new StatusBean();
                itemBean.setName(actType.getItemsName());
                itemBean.setType(actType.getProgramTypeId());
                if (i == 0) itemBean.setSelected(true);
                else itemBean.setSelected(false);
                statusBeanList.add(itemBean);
            }
            return statusBeanList;
        }
        // Fixed rows with types "0" to "3"; the first, type "0", starts selected, and the others
        // keep StatusBean's default selection.
        if (type == TYPE_CIVILIZATIOIN_STATU) {
            StatusBean statusBean = new StatusBean();
            statusBean.setName("所有状态");
            statusBean.setType("0");
            statusBean.setSelected(true);
            statusBeanList.add(statusBean);

            StatusBean statusBean1 = new StatusBean();
            statusBean1.setName("招募中");
            statusBean1.setType("1");
            statusBeanList.add(statusBean1);

            StatusBean statusBean2 = new StatusBean();
            statusBean2.setName("进行中");
            statusBean2.setType("2");
            statusBeanList.add(statusBean2);

            StatusBean statusBean3 = new StatusBean();
            statusBean3.setName("已结束");
            statusBean3.setType("3");
            statusBeanList.add(statusBean3);
            return statusBeanList;
        } else return statusBeanList;
    }

    /** 切换选中数据 */
    public List<StatusBean> changeSelectData(StatusBean statusBean) {
        // Matches by name, selects that row and copies the given bean's type onto it, deselecting
        // every other row; a name that matches nothing leaves all rows unselected.
        if (!statusBeanList.isEmpty()) {
            for (int i = 0; i < statusBeanList.size(); i++) {
                StatusBean itemBean = statusBeanList.get(i);
                if (itemBean.getName().equals(statusBean.getName())) {
                    itemBean.setSelected(true);
                    itemBean.setType(statusBean.getType());
                } else itemBean.setSelected(false);
            }
        }
        return statusBeanList;
    }

    /** 切换选中数据 */
    public List<StatusBean> changeSelectData(String status) {
        // Same selection by name, but row types stay unchanged; this is the form used to preselect
        // from a label's text.
        if (!statusBeanList.isEmpty()) {
            for (int i = 0; i < statusBeanList.size(); i++) {
                StatusBean itemBean = statusBeanList.get(i);
                if (itemBean.getName().equals(status)) {
                    itemBean.setSelected(true);
                } else itemBean.setSelected(false);
            }
        }
        return statusBeanList;
    }

    /** 号召我加入的活动状态 */
    public static String getJoinActStatusText(String status) {
        // A null or empty code and any code other than "-1", "1", "2" or "3" all keep the initial
        // label, the same one that "-1" gives.
        String statusText = "未加入活动";
        if (EmptyUtils.isEmpty(status)) return statusText;
        switch (status) {
            case "-1":
                statusText = "未加入活动";
                break;
            case "1":
                statusText = "审核中";
                break;
            case "2":
                statusText = "已通过";
                break;
            case "3":
                statusText = "未通过";
                break;
        }
        return statusText;
    }

    /** 号召我加入的活动状态 */
    public static int getAllJoinActStatus(String status) {
        // Reverse lookup from a filter label to a code; the all label, an empty label and any
        // unknown label all give -1.
        int statusNumer = -1;
        if (EmptyUtils.isEmpty(status)) return statusNumer;
        switch (status) {
            case "全部":
                statusNumer = -1;
                break;
            case "待审核":
                statusNumer = 1;
                break;
            case "已通过":
                statusNumer = 2;
                break;
            case "未通过":
                statusNumer = 3;
                break;
        }
        return statusNumer;
    }
    /** 号召我加入的活动状态 */
    public static String getJoinActStatusStr(String status) {
        // Any code other than "2" or "3", including an empty one, yields the pending label.
        String statusNumer = "待审核";
        if (EmptyUtils.isEmpty(status)) return statusNumer;
        switch (status) {
            case "1":
                statusNumer = "待审核";
                break;
            case "2":
                statusNumer = "通过";
                break;
            case "3":
                statusNumer = "未通过";
                break;
            default:
                statusNumer = "待审核";
        }
        return statusNumer;
    }

    /** 文明实践活动状态 */
    public static String getCivilzActStatus(String status) {
        // Labels for the codes "1" to "3" used by the fixed status rows; empty or unknown codes
        // fall back to the label for "1", so the all-states code "0" also shows it.
        String statusNumer = "招募中";
        if (EmptyUtils.isEmpty(status)) return statusNumer;
        switch (status) {
            case "1":
                statusNumer = "招募中";
                break;
            case "2":
                statusNumer = "进行中";
                break;
            case "3":
                statusNumer = "已结束";
                break;
        }
        return statusNumer;
    }
}
