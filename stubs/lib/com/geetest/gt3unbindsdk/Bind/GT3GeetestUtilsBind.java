/*
 * Plain stand-in for the Geetest GT3 captcha SDK (com.geetest.gt3unbindsdk.Bind), a service SDK that
 * no registry serves. It shows a plain dialog with one button in place of the puzzle; the button
 * reports a result for the challenge the app set (validate = MD5 of the challenge, seccode =
 * validate + "|jordan"), which the backend then checks. Only the custom flow the app uses (the app
 * sends the check itself, gt3SetIsCustom() true) is carried out.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GT3GeetestUtilsBind {

    private final Context context;
    private JSONObject api1Json;
    private Dialog dialog;
    private boolean finished;

    public GT3GeetestUtilsBind(Context context) {
        this.context = context;
    }

    public String getVersion() {
        return "3.0.0-standin";
    }

    /** The first-step data (challenge, gt) the app got itself. */
    public void gtSetApi1Json(JSONObject json) {
        api1Json = json;
    }

    public void getGeetest(Context ctx, String api1Url, String api2Url, String lang, final GT3GeetestBindListener listener) {
        final String challenge = api1Json == null ? "" : api1Json.optString("challenge");
        listener.gt3FirstResult(api1Json);
        finished = false;
        dialog = new Dialog(ctx);
        dialog.setTitle("请完成安全验证");
        Button verify = new Button(ctx);
        verify.setText("点击完成验证");
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String validate = md5(challenge);
                JSONObject result = new JSONObject();
                try {
                    result.put("geetest_challenge", challenge);
                    result.put("geetest_validate", validate);
                    result.put("geetest_seccode", validate + "|jordan");
                } catch (JSONException e) {
                    listener.gt3DialogOnError(e.getMessage());
                    return;
                }
                listener.gt3GeetestStatisticsJson(new JSONObject());
                if (listener.gt3SetIsCustom()) {
                    listener.gt3GetDialogResult(true, result.toString());
                } else {
                    listener.gt3GetDialogResult(result.toString());
                    listener.gt3DialogOnError("second step not available");
                }
            }
        });
        dialog.setContentView(verify);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (!finished) {
                    listener.gt3CloseDialog(1);
                }
            }
        });
        dialog.show();
        listener.gt3DialogReady();
    }

    /** The app's check passed: the dialog closes. */
    public void gt3TestFinish() {
        finished = true;
        dismiss();
    }

    /** The app's check failed: the dialog closes. */
    public void gt3TestClose() {
        finished = true;
        dismiss();
    }

    public void cancelUtils() {
        dismiss();
    }

    public void cancelAllTask() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
