/*
 * Runs the storage screen. onCreate binds a StorageRegistry to the layout and reads every
 * category's size on a background thread, and the submit button removes the ticked categories on
 * another thread. readyState keeps the two apart: it turns false on the main thread as each job
 * starts and turns true only after that job ends, so taps during a job are ignored. Background
 * code writes LiveData only with postValue, because setValue must run on the main thread.
 */
package com.fenvaza.mallcomm.storage.management;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import app.fragments.SettingsFragment;
import app.ui.binding.StorageSettingsBinding;

import com.fenvaza.mallcomm.Helpers.CacheDirs;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * The storage screen: shows how much the image cache, icons, documents and the database take, and
 * removes the ones the user ticks.
 */
public class StorageManagement extends AppCompatActivity {

    /**
     * The state the screen's layout is bound to: one category for each kind of data, and whether
     * the screen is ready for the next removal (false while one runs).
     */
    public static class StorageRegistry {

        /**
         * An EnumMap iterates in the order Kind declares its constants, so refresh and
         * removeSelected visit imageCache, icons, documents and then database.
         */
        public final Map categories = new EnumMap<StorageCategory.Kind, StorageCategory>(StorageCategory.Kind.class);
        public final MutableLiveData<Boolean> readyState = new MutableLiveData<>(true);

        StorageRegistry() {
            // One category for each Kind is made up front, so the layout finds all four before any
            // size has been read.
            for (StorageCategory.Kind kind : StorageCategory.Kind.values()) {
                categories.put(kind, new StorageCategory(kind));
            }
        }

        /**
         * Reads the sizes again; may run on any thread.
         */
        void refresh(Context context) {
            for (Object value : categories.values()) {
                StorageCategory category = (StorageCategory) value;
                CacheDirs.CacheStats stats = statsFor(context, category.kind);
                // postValue is used because refresh runs off the main thread; the bound texts
                // change once the main thread takes the posted values.
                category.sizeText.postValue(stats.getSizeLabel());
                category.detailText.postValue(stats.getCountLabel());
            }
        }

        private static CacheDirs.CacheStats statsFor(Context context, StorageCategory.Kind kind) {
            switch (kind) {
                case imageCache:
                    return CacheDirs.imageCacheStats(context);
                case icons:
                    return CacheDirs.iconsStats(context);
                case documents:
                    return CacheDirs.documentsStats(context);
                // The default arm serves database, the one Kind not named in the cases above.
                default:
                    return CacheDirs.databasesStats(context);
            }
        }

        /**
         * Removes every ticked kind of data, unticks it and reads the sizes again; may run on any
         * thread.
         */
        void removeSelected(Context context) {
            for (Object value : categories.values()) {
                StorageCategory category = (StorageCategory) value;
                // A null value reads as false here, so only categories whose box holds true are
                // removed.
                if (BooleanBoxing.unbox(category.enabled.getValue())) {
                    switch (category.kind) {
                        case imageCache:
                            CacheDirs.imageCacheCleaner(context);
                            break;
                        case icons:
                            CacheDirs.iconsCleaner(context);
                            break;
                        case documents:
                            CacheDirs.documentsCleaner(context);
                            break;
                        case database:
                            SettingsFragment.clearDatabase();
                            break;
                    }
                    // The box is unticked with postValue because removal runs on the background
                    // thread.
                    category.enabled.postValue(false);
                }
            }
            // Reading the sizes again shows what is left after the removal.
            refresh(context);
        }

        /**
         * Boolean conversions of the layout's two-way bindings; a missing value reads as false.
         */
        public static class BooleanBoxing {
            public static Boolean box(boolean value) {
                return Boolean.valueOf(value);
            }

            public static boolean unbox(Boolean value) {
                return value != null && value;
            }
        }
    }

    private final StorageRegistry registry = new StorageRegistry();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.content_storage_management_layout, null);
        setContentView(root);
        StorageSettingsBinding binding = DataBindingUtil.bind(root);
        binding.setLifecycleOwner(this);
        binding.setStorage(registry);
        binding.submitButton.setOnClickListener(this::onSubmit);
        // Submit stays blocked until the first size reading ends and runInBackground sets
        // readyState back to true.
        registry.readyState.setValue(false);
        runInBackground(() -> registry.refresh(getApplicationContext()));
    }

    private void onSubmit(View view) {
        // readyState turns false here on the main thread before the thread starts, so a second
        // quick tap is ignored as well.
        if (StorageRegistry.BooleanBoxing.unbox(registry.readyState.getValue())) {
            registry.readyState.setValue(false);
            runInBackground(() -> registry.removeSelected(getApplicationContext()));
        }
    }

    private void runInBackground(Runnable work) {
        new Thread(() -> {
            try {
                work.run();
            } catch (Exception e) {
                // The exception is reported instead of ending the thread, so the post below still
                // runs and readyState returns to true.
                MallcommApplication.reportException(e);
            }
            // This runs after the work whether it finished or threw, and goes through the
            // main-looper handler because setValue is only allowed on the main thread.
            handler.post(() -> registry.readyState.setValue(true));
        }, "StorageManagement").start();
    }
}
