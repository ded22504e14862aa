/*
 * Runs a full-screen camera scanner that accepts only QR codes and hands the decoded text back to
 * whoever launched it. There are two launch modes. startForResult sends no extras, so the text
 * only travels back through setResult and the caller later feeds it to deliverResult. A launch
 * with extras also builds a qr_reader URL from the current country's base URL and opens it in a
 * web view. The camera view is created in startScanner once permission is held, started in
 * onResume and stopped in onPause.
 */
package com.fenvaza.mallcomm.QrReader;

import app.res.AnalyticsTracker;
import app.res.BaseActivity;
import app.content.Category;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.WebViewActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.permissions.PermissionHelper2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import scanner.ScannerView;

public class ScanningActivity extends Activity implements ScannerView.ResultHandler {
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult ignores answers
     * carrying any other code.
     */
    private static final int CAMERA_REQUEST = 989;

    /**
     * Extra key under which finishWithResult stores the text and deliverResult reads it back, so
     * both sides must use this same key.
     */
    public static String resultKey = "KEY_RESULT";

    private ScannerView scannerView;
    /**
     * Set only when the launch intent has extras; a non-null value is what makes handleResult open
     * the web view.
     */
    private String baseUrl;
    private String categoryName;
    private int categoryId;
    private Category category;

    /**
     * Turns an activity result into a ScanCallback call. Nothing is called when the callback, the
     * intent or its extras are null, so a cancel with no data stays silent. RESULT_OK goes to
     * onScanned and every other code to onScanFailed, and a missing key yields an empty string.
     */
    public static void deliverResult(int resultCode, @Nullable Intent data, @Nullable ScanCallback deliverTo) {
        if (deliverTo != null && data != null && data.getExtras() != null) {
            if (resultCode == Activity.RESULT_OK) {
                deliverTo.onScanned(data.getExtras().getString(resultKey, ""));
            } else {
                deliverTo.onScanFailed(data.getExtras().getString(resultKey, ""));
            }
        }
    }

    /**
     * Sends no extras, so onCreate leaves baseUrl null and keeps running only because
     * getCallingActivity is set by this result-based start.
     */
    public static void startForResult(@NonNull BaseActivity activity, int requestCode) {
        Intent startScan = new Intent(activity, ScanningActivity.class);
        activity.startActivityForResult(startScan, requestCode);
    }

    @Override
    public void handleResult(Result result) {
        final String resultStr;

        try {
            // Any other format is ignored, and the preview is resumed below so the user can aim at
            // another code.
            if (result.getBarcodeFormat().equals(BarcodeFormat.QR_CODE)) {
                resultStr = result.getText();
                if (baseUrl != null) {
                    MallHelper api = new MallHelper(this);

                    // The scanner's base URL, the category id and the raw scanned text are passed
                    // as name=value strings; for example, categoryId 12 and text ABC give
                    // categoryid=12 and qr_code=ABC.
                    String qrCodeUrl = api.buildDefaultApiUrl("", "baseURL=" + baseUrl, "categoryid=" + categoryId, "qr_code=" + resultStr);

                    WebViewActivity.startWithUrlAndTitle(this, qrCodeUrl, categoryName);
                }
                // The result is set even when the web view was opened, and finish follows so the
                // scanner leaves the back stack.
                finishWithResult(true, resultStr);
                finish();
                return;
            }
            if (scannerView != null) {
                scannerView.resumeCameraPreview(this);
            }
        } catch(Exception e) {

            // Any failure while handling the result ends the scan with RESULT_CANCELED and a
            // message prefixed with Exception:, which deliverResult routes to onScanFailed.
            MallcommApplication.reportException(e);
            finishWithResult(false, "Exception: " + e.getMessage());
            finish();
        }
    }

    /**
     * Builds the camera view and makes it the whole content; the camera is started in onResume,
     * which does nothing until scannerView exists.
     */
    public void startScanner() {
        Logger.debug("ScanningActivity", "Initialize scanner view");
        scannerView = new ScannerView(this);

        Logger.debug("ScanningActivity", "setContentView");
        setContentView(scannerView);
        setTitle(categoryName);

        // category is null when the manager returns nothing for the id, and then neither tracking
        // nor the dialog happens.
        if (category != null) {
            AnalyticsTracker.trackCategory(this, category);
            DialogHelper.showDialog(this, category);
        }
    }

    /**
     * Records a result only when the activity was started for one; it does not finish, so callers
     * call finish themselves.
     */
    public void finishWithResult(boolean scanned, String result) {
        if (getCallingActivity() != null) {
            Intent returnedResult = new Intent();
            returnedResult.putExtra(resultKey, result);

            setResult(scanned ? Activity.RESULT_OK : Activity.RESULT_CANCELED, returnedResult);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes, which hands it to the caller.
        finishWithResult(false, "cancelled");
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("ScanningActivity", "onCreate");

        Intent startIntent = getIntent();
        if (startIntent != null) {
            Bundle params = startIntent.getExtras();

            if(params != null) {
                // The base URL comes from the current country, not from the extras; getInt yields
                // 0 for categoryid when that extra is absent.
                baseUrl = BiometricAuth.getInstance().getCurrentCountry().getBaseUrl() + "/qr_reader";
                categoryName = params.getString("categoryName");
                categoryId = params.getInt("categoryid");

                category = CategoryManager.getInstance().getCategoryById(categoryId);

                Logger.debug("ScanningActivity", baseUrl);
                Logger.debug("ScanningActivity", categoryName + " " + categoryId);
           }
        }

        // Without a caller waiting for a result or a base URL there is nothing to do:
        if (getCallingActivity() != null || baseUrl != null) {
            // Request permission to use the device camera:
            if (PermissionHelper2.checkOrRequest(this, Manifest.permission.CAMERA, CAMERA_REQUEST)) {
                // When the check returns true the scanner starts at once; otherwise startScanner
                // waits for onRequestPermissionsResult with CAMERA_REQUEST.
                startScanner();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("ScanningActivity", "onPause");
        if (scannerView != null) {
            // Releases the camera whenever the activity leaves the foreground; onResume restarts
            // it.
            scannerView.stopCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches only the camera prompt raised in onCreate; a denial or an empty grant array
        // closes the scanner without setting a result.
        if (requestCode == CAMERA_REQUEST && permissions.length >= 1 && permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("ScanningActivity", "onResume");
        if (scannerView != null) {
            // The handler is set again on every resume before the camera starts, so scan results
            // keep reaching handleResult.
            scannerView.setResultHandler(this);
            scannerView.startCamera();     // Start camera on resume
        }
    }

    /**
     * Receives the outcome from deliverResult: the scanned text on success, or the error text or
     * cancelled otherwise.
     */
    public interface ScanCallback {
        void onScanned(String result);
        void onScanFailed(String result);
    }
}
