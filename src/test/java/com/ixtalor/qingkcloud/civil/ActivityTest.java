package com.ixtalor.qingkcloud.civil;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RecommendCivilizationBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityTest extends CivilTestBase {

    private static android.view.View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The texts each tab's list shows, by the tab's fragment argument. */
    private static Map<String, String> tabs(Activity a, String argument) {
        Map<String, String> out = new HashMap<>();
        for (Fragment tab : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            out.put(tab.getArguments().getString(argument), texts(tab.getView()));
        }
        return out;
    }

    @Test
    public void activityListFiltersByTypeAndStateAndOpensAnActivity() {
        Activity list = openRoute("civilizationActList");
        await(list, "清河河道垃圾清理");
        RecyclerView acts = list.findViewById(R.id.base_rcy);
        assertEquals(11, count(acts));
        tap(list, "所有类型");
        tap(popup(), "环保活动");
        waitFor(() -> count(acts) == 4);
        tap(list, "所有状态");
        tap(popup(), "已结束");
        waitFor(() -> count(acts) == 2);
        String shown = await(list, "湿地公园植树活动");
        assertTrue(shown, shown.contains("旧衣物回收进社区"));
        tap(list, "湿地公园植树活动");
        assertTrue(nextStarted().contains("actId=6"));
    }

    @Test
    public void activityListReloadsOnReturnAlsoAfterPagingOn() {
        for (int i = 0; i < 10; i++) {
            server.store().insert("activities", "actId", server.store().find("activities", "actId", "1").deepCopy());
        }
        Activity list = openRoute("civilizationActList");
        RecyclerView acts = list.findViewById(R.id.base_rcy);
        waitFor(() -> count(acts) == 20);
        ((SmartRefreshLayout) list.findViewById(R.id.base_smart_refresh)).autoLoadMore();
        waitFor(() -> count(acts) == 21);
        enrolled("5", "2");     // meanwhile, on a detail screen
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(list);
        until(() -> "1".equals(((RecommendCivilizationBean) ((BaseQuickAdapter<?, ?>) acts.getAdapter()).getItem(4)).getActJoinNum()));
    }

    private static void enrolled(String actId, String volId) {
        JsonObject join = new JsonObject();
        join.addProperty("actId", actId);
        join.addProperty("volId", volId);
        join.addProperty("auditStatus", "1");
        server.store().insert("actJoins", "joinId", join);
    }

    private static Activity enrol(String actId) {
        Activity detail = openRoute("civilizationActDetail?actId=" + actId);
        await(detail, "立即报名");
        tap(detail, "立即报名");
        return detail;
    }

    @Test
    public void detailShowsTheActivityAndEnrolsTheVolunteer() {
        login("1");
        Activity detail = enrol("1");
        String shown = texts(detail);
        assertTrue(shown, shown.contains("清河河道垃圾清理\n") && shown.contains("阳光社区志愿服务队") && shown.contains("1/20人"));
        clickInDialog("确认");
        awaitToast("报名成功，等待审核中");
        assertEquals("审核中", text(detail, R.id.tv_enroll));
        assertEquals(1, server.store().filter("actJoins", j -> "1".equals(j.get("actId").getAsString()) && "1".equals(j.get("volId").getAsString())).size());
    }

    @Test
    public void enrolAnswersAreEachHandled() {
        login("2");     // 202 not a volunteer: registration
        enrol("1");
        clickInDialog("确认");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(nextStarted().contains("VolunteerRegisterActivity"));

        login("3");     // 203 disabled: the button says why
        Activity disabled = enrol("1");
        clickInDialog("确认");
        await(disabled, "您已被禁用，不可报名");

        login("1");     // 205 not (yet) a member of the activity's organization, then go there
        enrol("5");
        clickInDialog("确认");
        clickInDialog("前往加入");
        assertTrue(nextStarted().contains("orgId=2"));

        enrol("1");     // 206 enrolled meanwhile
        enrolled("1", "1");
        clickInDialog("确认");
        awaitToast("申请失败");

        server.store().remove("orgMembers", "memberId", "1");   // 204 in no organization
        enrol("8");
        clickInDialog("确认");
        clickInDialog("前往加入");
        assertTrue(nextStarted().contains("orgId=4"));
    }

    @Test
    public void detailButtonShowsTheEnrolmentOrWhyNoneIsOpen() {
        String[][] cases = {{"1", "2", "审核中"}, {"1", "3", "已通过"}, {"1", "6", "未通过"},
                {"2", "9", "人员满额，报名已截止"}, {"2", "10", "活动进行中"}, {"2", "6", "活动已结束"}};
        for (String[] c : cases) {
            login(c[0]);
            TextView button = openRoute("civilizationActDetail?actId=" + c[1]).findViewById(R.id.tv_enroll);
            until(() -> c[2].equals(button.getText().toString()));
            assertFalse(c[2], button.isEnabled());
        }
    }

    @Test
    public void myActivitiesAreSortedIntoTabsByAudit() {
        login("1");
        Activity mine = openRoute("myActList");
        until(() -> tabs(mine, "auditStatus").get("全部").contains("【通过】社区文明交通劝导"));
        assertEquals(5, count(mine.findViewById(R.id.base_rcy)));
        for (String tab : new String[]{"待审核", "未通过", "已通过"}) {
            tap(mine, tab);
            until(() -> tabs(mine, "auditStatus").get(tab).contains("【"));
        }
        Map<String, String> tabs = tabs(mine, "auditStatus");
        assertTrue(tabs.get("待审核"), tabs.get("待审核").startsWith("进行中\n【待审核】重阳节敬老院慰问\n") && !tabs.get("待审核").contains("原因"));
        assertTrue(tabs.get("未通过"), tabs.get("未通过").contains("【未通过】湿地公园植树活动\n原因:报名人数已满"));
        assertTrue(tabs.get("已通过"), tabs.get("已通过").startsWith("已结束\n【通过】社区文明交通劝导\n已结束\n【通过】旧衣物回收进社区"));
    }

    @Test
    public void rankingListsOrganizationsAndVolunteersByServiceHours() {
        Activity rank = openRoute("rankList");
        tap(rank, "个人排名");
        until(() -> tabs(rank, "rankType").get("person").contains("张小三"));
        Map<String, String> tabs = tabs(rank, "rankType");
        assertTrue(tabs.get("org"), tabs.get("org").startsWith("阳光社区志愿服务队\n已服务时长17.0小时\n6场\n4人\n绿色家园环保协会"));
        assertTrue(tabs.get("person"), tabs.get("person").startsWith("张小三\n已服务时长7.5小时"));
        tap(rank, "阳光社区志愿服务队");
        assertTrue(nextStarted().contains("orgId=1"));
    }

    @Test
    public void serviceHoursListTheEndedActivitiesNewestFirst() {
        login("1");
        Activity hours = openRoute("serviceDuration?serviceDuration=7.5");
        String shown = await(hours, "社区议事会志愿服务");
        assertTrue(shown, shown.contains("7.5\n2.5\n社区议事会志愿服务\n2024-05-18 16:30\n3\n旧衣物回收进社区"));
        tap(hours, "社区议事会志愿服务");
        assertTrue(nextStarted().contains("actId=11"));
    }
}
