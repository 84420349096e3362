package com.ixtalor.qingkcloud.civil;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.OrganizationBean;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrganizationTest extends CivilTestBase {

    /** The organizations each page of the list holds. */
    private static List<List<String>> pages(ViewPager pager) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            List<String> names = new ArrayList<>();
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerView);
            for (Object org : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                names.add(((OrganizationBean) org).getOrgName());
            }
            out.add(names);
        }
        return out;
    }

    @Test
    public void organizationListPagesByTenPerCategoryAndOpensAnOrganization() {
        Activity list = openRoute("organizationlist");
        ViewPager pager = list.findViewById(R.id.vpOrganization);
        waitFor(() -> !pages(pager).isEmpty() && pages(pager).get(0).size() == 10);
        ((SmartRefreshLayout) pager.getChildAt(0)).autoLoadMore();
        waitFor(() -> pages(pager).get(0).size() == 12);

        tap(list, "环境保护");
        waitFor(() -> pages(pager).contains(Arrays.asList("绿色家园环保协会", "清河护河志愿队", "垃圾分类督导队")));
        tap(pager, "清河护河志愿队");
        assertTrue(nextStarted().contains("orgId=6"));
    }

    @Test
    public void organizationDetailShowsTwoActivitiesThenAllAndOpensOne() {
        Activity info = openRoute("organizationInfo?orgId=1");
        String shown = await(info, "查看全部(6)");
        assertTrue(shown, shown.contains("阳光社区志愿服务队\n社区服务\n成员：4人") && shown.contains("17.0小时"));
        RecyclerView acts = info.findViewById(R.id.recyclerView);
        assertEquals(2, acts.getAdapter().getItemCount());
        tap(info, "查看全部(6)");
        assertEquals(6, acts.getAdapter().getItemCount());
        tap(info, "清河河道垃圾清理");
        assertTrue(nextStarted().contains("CivilizationActDetailActivity") );
    }

    private static Activity askToJoin(String orgId) {
        Activity info = openRoute("organizationInfo?orgId=" + orgId);
        await(info, "申请加入");
        tap(info, "申请加入");
        return info;
    }

    @Test
    public void joinAnswersAreEachHandled() {
        login("1");
        Activity info = askToJoin("5");
        clickInDialog("确认");
        awaitToast("申请成功，请等待审核");
        assertEquals("审核中", text(info, R.id.btnJoin));
        assertEquals("1", server.store().filter("orgMembers", m -> "5".equals(m.get("orgId").getAsString())).get(0).get("joinOrgStatus").getAsString());

        askToJoin("6");   // now in three (1 passed, 2 and 5 applied)
        clickInDialog("确认");
        awaitToast("加入组织数量已超限，不可加入");

        askToJoin("7");
        JsonObject meanwhile = new JsonObject();
        meanwhile.addProperty("orgId", "7");
        meanwhile.addProperty("volId", "1");
        meanwhile.addProperty("joinOrgStatus", "1");
        server.store().insert("orgMembers", "memberId", meanwhile);
        clickInDialog("确认");
        awaitToast("申请失败");

        login("3");
        askToJoin("5");
        clickInDialog("确认");
        awaitToast("您已被禁用，不可加入");

        login("2");
        Activity citizen = askToJoin("5");
        clickInDialog("确认");
        waitFor(citizen::isFinishing);
        assertTrue(nextStarted().contains("VolunteerRegisterActivity"));

        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_token", "");
        Activity guest = askToJoin("5");
        clickInDialog("确认");
        waitFor(guest::isFinishing);
        assertTrue(nextStarted().contains("LoginActivity"));
    }

    @Test
    public void myOrganizationsListTheApplicationsAndEachOpensItsState() {
        login("1");
        Activity mine = openRoute("myOrganizationList");
        String shown = await(mine, "红色文化宣讲团");
        assertTrue(shown, shown.contains("阳光社区志愿服务队\n已通过\n绿色家园环保协会\n审核中\n红色文化宣讲团\n未通过"));
        tap(mine, "红色文化宣讲团");
        Activity rejected = next();
        await(rejected, "原因：该组织暂不招募新成员");
        tap(rejected, "选择其他组织");
        assertTrue(nextStarted().contains("OrganizationListActivity"));

        await(openRoute("myOrganizationInfo?orgId=1"), "恭喜您是第1位成功加入的志愿者");
        await(openRoute("myOrganizationInfo?orgId=2"), "申请审核中，请耐心等待");
    }
}
