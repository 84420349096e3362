package com.ixtalor.qingkcloud.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/** Helpers of the shared screen layer's tests: login, a backend that is down, what a view shows. */
public abstract class UiTestBase extends AppTestBase {

    /** Logs in user 1 (张三) the way LoginActivity stores it. */
    static void login() {
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_token", "tk-13800000001");
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_customerId", "1");
        SharedPreUtils.setStringToPre(RuntimeEnvironment.getApplication(), "user_customerName", "张三");
    }

    /** Requests fail to connect until the backend is up again. */
    static void backendDown() {
        System.setProperty(OkHttpUtils.BACKEND_PROPERTY, "http://127.0.0.1:1");
    }

    @After
    public void backendUp() {
        System.setProperty(OkHttpUtils.BACKEND_PROPERTY, server.url());
    }

    /** Runs the main looper's clock on (delayed posts included) until the condition holds, at most 10 s. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            idle(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts a view tree shows (visible views only). */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
