package com.ixtalor.qingkcloud.civil;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VolunteerTest extends CivilTestBase {

    @Test
    public void personCentreShowsTheVolunteerAndOpensEveryMenuEntry() {
        login("1");
        Activity centre = openRoute("civilizationPersonCenter");
        String shown = await(centre, "张小三");
        assertTrue(shown, shown.contains("个人排名：第 1") && shown.contains("7.5小时"));
        String[][] menu = {{"志愿者信息", ".VolunteerInfoActivity"}, {"我的组织", ".MyOrganizationListActivity"},
                {"我的活动", ".MyActListActivity"}, {"我的点单", ".MyOrderListActivity", "userType=1"},
                {"我的服务", ".MyOrderListActivity", "userType=2"}, {"马上点单", ".CitizenOrderAddActivity"},
                {"7.5小时", ".ServiceDurationActivity", "serviceDuration=7.5"}};
        for (String[] entry : menu) {
            tap(centre, entry[0]);
            String started = nextStarted();
            for (int i = 1; i < entry.length; i++) {
                assertTrue(entry[0] + ": " + started, started.contains(entry[i]));
            }
        }
    }

    @Test
    public void personCentreMenuFollowsTheUserTypeAndSendsGuestsToLogin() {
        login("2");
        Activity citizen = openRoute("civilizationPersonCenter");
        String shown = await(citizen, "李四");
        assertEquals(3, ((GridView) citizen.findViewById(R.id.gv)).getCount());
        assertTrue(shown, shown.contains("志愿者登记\n") && shown.contains("我的点单\n") && shown.contains("马上点单\n"));
        assertEquals(View.GONE, citizen.findViewById(R.id.tv_rank).getVisibility());

        // without a login the stand-in answers 201: the centre opens the login page and closes
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_token", "");
        Activity guest = openRoute("civilizationPersonCenter");
        waitFor(guest::isFinishing);
        assertTrue(nextStarted().contains(".LoginActivity"));
    }

    @Test
    public void registrationRefusesBadOrTakenIdCardsThenRegistersAndLeadsToTheOrganizations() {
        login("2");
        Activity form = openRoute("volunteeredit?volunteerInfoRoute=0");
        await(form, "13800000002");
        ((EditText) form.findViewById(R.id.etUserName)).setText("李四");
        EditText idCard = form.findViewById(R.id.etIdCard);
        tap(form, "出生日期");
        tap(form, "确认");
        tap(form, "政治面貌");
        tap(form, "确定");

        idCard.setText("110105199501010026");
        tap(form, "提交");
        assertEquals("请输入正确的身份证号码", toast());
        idCard.setText("11010519900501123X");
        tap(form, "提交");
        awaitToast("该身份证已注册");
        idCard.setText("110105199501010025");
        tap(form, "提交");
        waitFor(() -> server.store().find("volunteers", "customerId", "2") != null);

        JsonObject volunteer = server.store().find("volunteers", "customerId", "2");
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        assertEquals("李四", volunteer.get("volName").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(birthday.getTime()), volunteer.get("volBirthday").getAsString());
        assertEquals("1", volunteer.get("volGender").getAsString());
        assertEquals("1", volunteer.get("volPolitical").getAsString());
        assertEquals("13800000002", volunteer.get("volPhone").getAsString());
        clickInDialog("前往加入");
        assertTrue(nextStarted().contains(".OrganizationListActivity"));
    }

    @Test
    public void registrationKeepsTheChosenGenderWhenTheFormComesBack() {
        login("2");
        ActivityController<Activity> screen = controller("volunteeredit?volunteerInfoRoute=0");
        Activity form = screen.get();
        await(form, "13800000002");
        ((EditText) form.findViewById(R.id.etUserName)).setText("李四");
        ((EditText) form.findViewById(R.id.etIdCard)).setText("110105199501010025");
        tap(form, "出生日期");
        tap(form, "确认");
        tap(form, "政治面貌");
        tap(form, "确定");
        tap(form, "女");
        // back from another app: the screen asks for the volunteer status again
        screen.pause().stop().restart().start().resume();
        await(form, "13800000002");
        tap(form, "提交");
        waitFor(() -> server.store().find("volunteers", "customerId", "2") != null);
        assertEquals("2", server.store().find("volunteers", "customerId", "2").get("volGender").getAsString());
    }

    @Test
    public void infoEndsInTheErrorViewWhenTheDetailsAreRefused() {
        login("2"); // no volunteer: details answers 202
        MultipleStatusView status = openRoute("volunteerInfo").findViewById(R.id.base_status_view);
        until(() -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR);
        assertEquals("获取志愿者信息失败，请稍后重试", toast());
    }

    @Test
    public void infoShowsTheVolunteerAndModifySavesTheChange() {
        login("1");
        Activity info = openRoute("volunteerInfo");
        String shown = await(info, "11010519900501123X");
        assertTrue(shown, shown.contains("张小三") && shown.contains("1990-05-01") && shown.contains("共青团员"));
        tap(info, "修改");
        Activity modify = next();
        EditText name = modify.findViewById(R.id.etUserName);
        assertEquals("张小三", name.getText().toString());
        name.setText("张晓三");
        tap(modify, "女");
        tap(modify, "保存");
        waitFor(() -> "张晓三".equals(server.store().find("volunteers", "volId", "1").get("volName").getAsString()));
        assertEquals("2", server.store().find("volunteers", "volId", "1").get("volGender").getAsString());
        until(modify::isFinishing);
        assertEquals("修改成功", toast());
    }
}
