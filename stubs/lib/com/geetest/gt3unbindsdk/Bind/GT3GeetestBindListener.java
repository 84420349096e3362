/*
 * Plain stand-in for the Geetest GT3 captcha SDK (com.geetest.gt3unbindsdk.Bind), a service SDK that
 * no registry serves: the callbacks GT3GeetestUtilsBind reports to. The defaults do nothing.
 */
package com.geetest.gt3unbindsdk.Bind;

import org.json.JSONObject;

import java.util.Map;

public abstract class GT3GeetestBindListener {

    /** The dialog was closed without a finished check (1: by the user). */
    public void gt3CloseDialog(int num) {
    }

    public void gt3DialogReady() {
    }

    /** The first-step data (challenge, gt) the check runs on. */
    public void gt3FirstResult(JSONObject jsonObject) {
    }

    /** Extra parameters of the first-step request. */
    public Map<String, String> gt3CaptchaApi1() {
        return null;
    }

    /** true: the app sends the second step (the check) itself. */
    public boolean gt3SetIsCustom() {
        return false;
    }

    public void gt3GeetestStatisticsJson(JSONObject jsonObject) {
    }

    public void gt3GetDialogResult(String result) {
    }

    /** The dialog's result (geetest_challenge, geetest_validate, geetest_seccode) when the app checks it. */
    public void gt3GetDialogResult(boolean status, String result) {
    }

    /** Extra parameters of the second-step request. */
    public Map<String, String> gt3SecondResult() {
        return null;
    }

    public void gt3DialogSuccessResult(String result) {
    }

    public void gt3DialogOnError(String error) {
    }
}
