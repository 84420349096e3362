package com.ixtalor.qingkcloud.general.appmanage;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 第二个dex优化期间显示的等待页（运行在 :mini 进程）。
 * 优化完成后调用 AppContext.installFinish 记录 dex 摘要，主进程的等待随之结束。
 */
public class LoadResActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        ProgressBar progressBar = new ProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        new LoadDexTask().execute();
    }

    private class LoadDexTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs off the main thread because dex installation can be slow; installFinish is
                // reached only if install does not throw.
                MultiDex.install(getApplication());
                ((AppContext) getApplication()).installFinish(getApplication());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Finishes whether or not installation succeeded, since an exception is only printed.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 优化完成前不允许返回
    }
}
