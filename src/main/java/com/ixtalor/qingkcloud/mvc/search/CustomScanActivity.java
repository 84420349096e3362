/*
 * Runs a full-screen barcode scanner and reports what it reads back to the screen that launched
 * it. onCreate inflates the layout, connects the DecoratedBarcodeView to a CaptureManager set up
 * from the launching intent, and starts decoding. Each lifecycle callback then forwards to that
 * same CaptureManager, so the camera pauses, resumes, releases and saves state along with the
 * activity. Key presses reach the barcode view first, torch changes show a toast, and a close
 * button finishes the screen.
 */
package com.ixtalor.qingkcloud.mvc.search;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ixtalor.qingkcloud.R;

public class CustomScanActivity extends Activity implements DecoratedBarcodeView.TorchListener {

    DecoratedBarcodeView mDBV;
    private CaptureManager captureManager;

    @Override
    protected void onPause() {
        super.onPause();
        // captureManager is only assigned in onCreate, so these forwarding callbacks depend on
        // onCreate having run first.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The persistable overload forwards only outState, so the scanner state lives in the
        // ordinary bundle in both overloads.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the first chance at a key press, and the default Activity handling
        // runs only when the view returns false.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_customscan);
        mDBV = (DecoratedBarcodeView) findViewById(R.id.dbv_custom);
        // Torch on/off events from the view arrive in onTorchOn and onTorchOff below.
        mDBV.setTorchListener(this);

        captureManager = new CaptureManager(this,mDBV);
        // Reads the scan settings carried by the launching intent, such as the formats, prompt and
        // orientation lock set through IntentIntegrator in SearchActivity, and restores any saved
        // state.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding; CaptureManager hands a decoded result back to the caller as this
        // activity's result.
        captureManager.decode();
        //返回
       findViewById(R.id.erweiMa_closeButton).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
    }

    @Override
    public void onTorchOn() {
        Toast.makeText(this, "torch on", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTorchOff() {
        Toast.makeText(this, "torch off", Toast.LENGTH_LONG).show();
    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
