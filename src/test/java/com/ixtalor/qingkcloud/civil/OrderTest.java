package com.ixtalor.qingkcloud.civil;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends CivilTestBase {

    /**
     * Read once per run. Picks use a year ahead or behind it, so a time is clearly after or before
     * now.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** Picks a time in June on the picker the view opens (wheels: year from 1900, month, day, hour, minute). */
    private static void pickTime(Activity add, int viewId, int year, int day, int hour) {
        add.findViewById(viewId).performClick();
        List<WheelView> wheels = wheels(latestDialog().getWindow().getDecorView());
        // Wheel indexes: the year counts from 1900, month 5 is June, the day is 1-based and the
        // minute is 0. Year 2026, day 2, hour 9 gives {126, 5, 1, 9, 0}.
        int[] items = {year - 1900, 5, day - 1, hour, 0};
        for (int i = 0; i < items.length; i++) {
            turn(wheels.get(i), items[i]);
        }
        clickInDialog("确定");
    }

    /** Chooses the item of an options picker the view opens. */
    private static void pickOption(Activity add, int viewId, int item) {
        add.findViewById(viewId).performClick();
        // The options picker is in the activity's own layout, not a dialog, so its wheel is looked
        // up there.
        turn(wheels(add.findViewById(R.id.optionspicker)).get(0), item);
        tap(add, "完成");
    }

    private static Intent started(Activity from) {
        // Used for screens opened for a result; the intent is later handed back to
        // receiveResult().
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    @Test
    public void citizenOrderListShowsTheNewestOrdersAndOpensOne() {
        Activity list = openRoute("citizenslist");
        String shown = await(list, "楼道堆放杂物较多，需要清理。");
        // Newest first: the order of 05-03 comes before that of 05-02.
        assertTrue(shown, shown.contains("已接单\n李四\n2024-05-03 09:15\n环境清洁\n楼道堆放杂物较多，需要清理。\n待接单\n李四\n2024-05-02 10:00"));
        tap(list, "楼道堆放杂物较多，需要清理。");
        Activity detail = next();
        shown = await(detail, "示例市东城区和平里小区3号楼");
        assertTrue(shown, shown.contains("已接单") && shown.contains("2030-06-05 09:00-11:00"));
    }

    @Test
    public void citizenAddsAnOrderWithThePickersAndTheListShowsIt() {
        server.store().table("orders").clear();
        login("2");
        Activity list = openRoute("citizenslist");
        list.findViewById(R.id.toolbar_edit).performClick();
        Intent toAdd = started(list);
        Activity add = startActivity(toAdd);
        // Waits for the itemsType=23 request to reach the server; the 300 ms after it let the
        // answer fill the pickers.
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("itemsType=23")));
        long answered = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - answered > 300);     // the kinds and teams are in
        ((EditText) add.findViewById(R.id.trouble_edit)).setText("水管漏水，需要帮忙联系维修。");
        pickOption(add, R.id.orderType_tv, 1);
        pickOption(add, R.id.teamChoose_tv, 4);
        // Start and end fall on the same day a year ahead, two hours apart, so every time check
        // passes.
        pickTime(add, R.id.startTimeChoose_tv, YEAR + 1, 2, 9);
        pickTime(add, R.id.endTimeChoose_tv, YEAR + 1, 2, 11);
        ((EditText) add.findViewById(R.id.name_edit)).setText("李四");
        ((EditText) add.findViewById(R.id.address_edit)).setText("和平里小区5号楼");
        tap(add, "提交");
        clickInDialog("确定");
        waitFor(add::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject order = server.store().table("orders").get(0);
        // Key/value pairs. Option item 1 is sent as orderType 2302 and team item 4 as orgId 5.
        String[] sent = {"customerId", "2", "orderType", "2302", "orgId", "5", "orderPersonPhone", "13800000002", "orderStatus", "1",
                "serviceBeginTime", (YEAR + 1) + "-06-02 09:00", "serviceEndTime", (YEAR + 1) + "-06-02 11:00"};
        for (int i = 0; i < sent.length; i += 2) {
            assertEquals(sent[i], sent[i + 1], order.get(sent[i]).getAsString());
        }
        // The list shows the new order only after it gets RESULT_OK for the intent it started.
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
        await(list, "水管漏水，需要帮忙联系维修。");
    }

    @Test
    public void orderTimesMustLieAheadWithTheStartBeforeTheEnd() {
        login("2");
        Activity add = openRoute("citizenorderAdd");
        pickTime(add, R.id.startTimeChoose_tv, YEAR - 1, 2, 9);
        assertEquals("开始时间不能小于系统当前时间", toast());
        pickTime(add, R.id.endTimeChoose_tv, YEAR - 1, 2, 9);
        awaitToast("结束时间不能小于系统当前时间");
        pickTime(add, R.id.startTimeChoose_tv, YEAR + 1, 2, 10);
        pickTime(add, R.id.endTimeChoose_tv, YEAR + 1, 2, 10);
        awaitToast("结束时间应晚于开始时间");
        // A refused end time leaves the field on its placeholder.
        assertEquals("结束时间", text(add, R.id.endTimeChoose_tv));
        pickTime(add, R.id.endTimeChoose_tv, YEAR + 1, 2, 12);
        pickTime(add, R.id.startTimeChoose_tv, YEAR + 1, 2, 12);
        awaitToast("开始时间应早于结束时间");
        // The refused start keeps its earlier 10:00, so the pair stays 10:00 to 12:00.
        assertEquals((YEAR + 1) + "-06-02 10:00", text(add, R.id.startTimeChoose_tv));
        assertEquals((YEAR + 1) + "-06-02 12:00", text(add, R.id.endTimeChoose_tv));
    }

    @Test
    public void theFormIsCheckedFieldByFieldOnOneDayAndTheServersRefusalIsShown() {
        login("2");
        Activity add = openRoute("citizenorderAdd");
        // Each refusal is cleared by the mend at the same index before the next submit, so the
        // checks must come in this order. The end on day 3 passes the end check, then is refused
        // as crossing a day and reset to day 2.
        String[] refused = {"请输入您遇到的问题", "请选择点单类型", "请选择服务开始时间", "请选择服务结束时间",
                "起止时间不能跨天，请重新选择时间", "请输入正确的中文姓名", "请输入正确的地址信息"};
        Runnable[] mend = {() -> ((EditText) add.findViewById(R.id.trouble_edit)).setText("水管漏水"),
                () -> pickOption(add, R.id.orderType_tv, 1),
                () -> pickTime(add, R.id.startTimeChoose_tv, YEAR + 1, 2, 9),
                () -> pickTime(add, R.id.endTimeChoose_tv, YEAR + 1, 3, 11),
                () -> pickTime(add, R.id.endTimeChoose_tv, YEAR + 1, 2, 11),
                () -> ((EditText) add.findViewById(R.id.name_edit)).setText("李四"),
                () -> ((EditText) add.findViewById(R.id.address_edit)).setText("和平里小区5号楼")};
        for (int i = 0; i < refused.length; i++) {
            tap(add, "提交");
            awaitToast(refused[i]);
            mend[i].run();
        }
        tap(add, "提交");    // no team chosen: the stand-in refuses, the screen stays
        clickInDialog("确定");
        awaitToast("请选择组织团队");
        assertFalse(add.isFinishing());
        // Still only the five seeded orders: the refused submit stored none.
        assertEquals(5, server.store().table("orders").size());
    }

    @Test
    public void citizenCompletesAnAcceptedOrderFromMyOrders() {
        login("2");
        Activity mine = openRoute("myOrderOrVolunteerList?userType=1");
        await(mine, "楼道堆放杂物较多，需要清理。");
        tap(mine, "楼道堆放杂物较多，需要清理。");
        Intent toDetail = started(mine);
        Activity detail = startActivity(toDetail);
        String shown = await(detail, "确认完成");
        assertTrue(shown, shown.contains("已接单") && shown.contains("志愿者\n张小三\n联系电话\n13800000001"));
        tap(detail, "确认完成");
        clickInDialog("确定");
        awaitToast("已成功确认志愿者完成服务");
        await(detail, "已完成");
        // Order 3 is stored with status 4 once it is confirmed complete.
        assertEquals("4", server.store().find("orders", "orderId", "3").get("orderStatus").getAsString());
        detail.onBackPressed();
        // Hands the detail's result code back so the list reloads and shows the new state.
        shadowOf(mine).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        await(mine, "已完成");
    }

    @Test
    public void volunteerSeesTheOrdersTheyServeWithoutCompleting() {
        login("1");
        Activity services = openRoute("myOrderOrVolunteerList?userType=2");
        String shown = await(services, "楼道堆放杂物较多，需要清理。");
        assertTrue(shown, shown.startsWith("我的服务") && shown.contains("待完成\n2030-06-05 09:00-11:00"));
        tap(services, "楼道堆放杂物较多，需要清理。");
        Activity detail = startActivity(started(services));
        shown = await(detail, "待完成");
        // The serving volunteer sees the order but gets no way to complete it.
        assertTrue(shown, !shown.contains("确认完成"));
    }

    @Test
    public void ordersShowTheirStatusAndExpireWhenTheirTimeIsOver() {
        login("1");
        Activity mine = openRoute("myOrderOrVolunteerList?userType=1");
        String shown = await(mine, "已失效");
        // The completed order is listed before the expired one.
        assertTrue(shown, shown.indexOf("已完成") < shown.indexOf("已失效"));
        // Order 5 is stored with status 5 once its time is over.
        assertEquals("5", server.store().find("orders", "orderId", "5").get("orderStatus").getAsString());
    }
}
