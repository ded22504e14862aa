/*
 * Receives shared files inside a bottom sheet and hands them to a quick share category. onCreate
 * collects the shared URIs, then either uses a target carried by the intent or shortcut, or starts
 * the category picker and waits for its result under request code 10002. showTarget fades the
 * sheet in and fetches the full category; onTargetLoaded, delivered through thenInBackground,
 * applies the target's name and config, blocks on the attachment upload and builds a
 * WebViewFragment or an error fragment. Its view changes go back through runOnUiThread, and hiding
 * the sheet finishes the activity.
 */
package com.fenvaza.mallcomm.share;

import app.fragments.BaseFragment;

import app.res.BaseActivity;

import app.fragments.WebViewFragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.ApiEndpoints;

import app.imageupload.ShareIntents;

import app.text.SpanUtils;

import app.content.Category;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.behaviours.CustomBottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.ApiResponse;

import org.json.JSONObject;

public class QuickShareHandlerActivity extends BaseActivity {
    private View sheetView;
    private TextView titleView;
    /**
     * Set once in onCreate before any callback can read it; holds Uri elements, possibly none,
     * which onTargetLoaded passes to the upload.
     */
    private List shareUris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //ORIENTATION IS NOT LOCKED ON API 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //CAPTURE INTENT
        Intent intent = getIntent();
        QuickShareTarget quickShareTarget = ShareShortcuts.getTargetFromIntent(intent);
        // Read before the layout is built because both branches below need the URIs: the picker
        // filters by their mime types and the upload sends them.
        shareUris = extractSharedUris(intent);

        //BUILD LAYOUT FOR HANDLING BOTTOM SHEET
        setContentView(R.layout.activity_quick_share);
        titleView = findViewById(R.id.share_title);

        //INIT BOTTOM SHEET BEHAVIOR
        View bottomSheet = sheetView = findViewById(R.id.quick_share_sheet);
        BottomSheetBehavior<View> behavior = CustomBottomSheetBehavior.from(bottomSheet);
        behavior.setState(6);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // Refreshing on every slide keeps the bottom padding equal to the sheet's current top.
            @Override public void onSlide(View bottomSheet, float slideOffset) { adjustSheetPadding(); }
            @Override public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet away ends the whole share flow.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish();
                }
            }
        });

        //THE TARGET MAY COME FROM AN EXTRA OR A SHORTCUT
        if (quickShareTarget != null) {
            showTarget(quickShareTarget);
        } else {
            //LAUNCH CATEGORY SELECTION, USE MIME TYPES OF THE SHARED FILES AS FILTER
            List<String> filterMimeTypes = ShareIntents.getMimeTypes(this, shareUris);
            launchCategoryPicker(filterMimeTypes);
        }
    }

    /**
     * Collects the shared URIs from a send intent, an empty list is a valid result
     */
    List extractSharedUris(Intent intent) {
        try {
            String action = intent.getAction();
            if (Intent.ACTION_SEND.equals(action)) {
                // For ACTION_SEND the intent data wins over EXTRA_STREAM, and only one URI is
                // returned.
                Uri shareDataUri = intent.getData();
                if (shareDataUri != null) {
                    return Collections.singletonList(shareDataUri);
                }

                Uri streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (streamUri != null) {
                    return Collections.singletonList(streamUri);
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                // ACTION_SEND_MULTIPLE returns the extra's own list; any other action, or an
                // exception, falls through to an empty list.
                ArrayList<Uri> streamUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (streamUris != null) {
                    return streamUris;
                }
            }
        } catch (Exception ex) {
            MallcommApplication.logException(ex);
        }

        return Collections.emptyList();
    }

    void showTarget(QuickShareTarget target) {
        if (target != null) {
            //MAKE SHEET VISIBLE, SHOWING CATEGORY NAME AT THE TOP
            sheetView.setVisibility(View.VISIBLE);
            // Alpha is reset to zero first so the sheet fades in over 400 ms instead of appearing
            // at once.
            sheetView.setAlpha(0.0f);
            sheetView.animate().setDuration(400).alpha(1.0f);

            titleView.setText(target.getCategoryName());
            setTitle(target.getCategoryName());
            loadCategories(target);
        }
    }

    public void loadCategories(QuickShareTarget target) {
        QuickShareHandlerActivity activity = this;
        // The callback is taken with thenInBackground because onTargetLoaded blocks on await; its
        // UI work returns through runOnUiThread.
        ApiEndpoints.CategoryEndpoints.getSingleCategory(target.categoryId)
                .thenInBackground(categoryResult -> activity.onTargetLoaded(target, categoryResult));
    }

    private void onTargetLoaded(QuickShareTarget target, ApiResponse categoryResult) {
        BaseFragment fragment = null;
        try {
            if (categoryResult.isSuccess()) {
                JSONObject categoryJson = categoryResult.getJson();
                if (categoryJson != null) {
                    // applyTo copies name and config only when the fetched id equals the target's
                    // id, so a mismatched category keeps its server values.
                    final Category category = target.applyTo(Category.fromJson(categoryJson));
                    // A category without a quick share config cannot take the upload and falls
                    // through to the error fragment.
                    if (category != null && category.getQuickShareConfig() != null) {
                        // Blocks this thread until the attachment task finishes; its String data,
                        // when present, becomes the message passed to the web view.
                        ApiResponse googleSheetResult = AttachmentUploader.buildAttachmentTask(this, category, shareUris).start().await();
                        String googleSheetMessage = null;
                        if (googleSheetResult.isSuccess() && googleSheetResult.getData() instanceof String) {
                            googleSheetMessage = (String) googleSheetResult.getData();
                        }

                        fragment = WebViewFragment.newInstance(null, category, null, googleSheetMessage, true);
                    }
                }
            }
        } catch (Exception ex) {
            MallcommApplication.logException(ex);
        }

        if (fragment == null) {
            // Example: a failed fetch or a null config yields an error fragment titled with the
            // target's name, and the response's error is shown as well.
            fragment = MallHelper.createErrorResponse(target.getCategoryName());
            runOnUiThread(() -> categoryResult.showError(this));
        }

        //NAVIGATE TO QUICK SHARE, HANDLING UPLOAD AND DISPLAY OF CATEGORY
        BaseFragment shown = fragment;
        runOnUiThread(() -> showFragment(shown));
    }

    void launchCategoryPicker(List filterMimeTypes) {
        Intent intent = new Intent(this, QuickShareCategorySelectionActivity.class);
        intent.putExtra("mimeTypes", SpanUtils.joinWithComma(filterMimeTypes));
        startActivityForResult(intent, 10002);
    }

    public void showFragment(Fragment fragment) {
        adjustSheetPadding();

        // commitAllowingStateLoss lets the add go through even after onSaveInstanceState, at the
        // cost of the transaction being lost if state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.quick_share_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Pads the bottom of the sheet by its distance from the top, so its content stays visible.
     */
    void adjustSheetPadding() {
        // Example: with the sheet's top at 600 px, 600 px of bottom padding keep content that
        // would sit below the screen edge inside the visible part.
        sheetView.setPadding(0, 0, 0, sheetView.getTop());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10002) {
            // A cancelled picker returns null data, and getTargetFromIntent treats a null intent
            // as no target, so cancelling also ends here without a crash.
            QuickShareTarget target = ShareShortcuts.getTargetFromIntent(data);
            if (target != null) {
                //A CATEGORY WAS PICKED, SHOW IT
                showTarget(target);

            } else {
                //USER CLICKED BACK (OR CANCEL), NO CATEGORY WAS SELECTED
                finish();
            }
        }
    }
}
