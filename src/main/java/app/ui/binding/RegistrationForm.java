/*
 * Base shape of the storage settings binding. It takes its views as constructor arguments, keeps
 * them as public final fields, and holds a StorageRegistry for a concrete subclass to bind into
 * them through setStorage. It sets no view and reads nothing itself; all binding work is left to
 * the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.storage.management.StorageManagement;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

/**
 * Holds the views of the storage settings screen (a checkbox, detail and size per storage
 * category, the mobile-data and wifi switches, the submit button) and the storage registry a
 * subclass binds into them. Constructor parameters follow the binding indices StorageSettingsBinding
 * passes.
 */
public abstract class RegistrationForm extends ViewDataBinding {
    public final ActionBarView actionBar;
    public final CustomFontTextView cacheHeader;
    /**
     * Four categories have a checkbox, detail and divider: database, documents, icons and image
     * cache. Of these, only database has no size view.
     */
    public final AppCompatCheckBox databaseCheckBox;
    public final CustomFontTextView databaseDetail;
    public final View databaseDivider;
    public final AppCompatCheckBox documentsCheckBox;
    public final CustomFontTextView documentsDetail;
    public final View documentsDivider;
    public final CustomFontTextView documentsSize;
    public final AppCompatCheckBox iconsCheckBox;
    public final View iconsDivider;
    public final AppCompatCheckBox imageCacheCheckBox;
    public final CustomFontTextView iconsDetail;
    public final View imageCacheDivider;
    /**
     * The two network switches are the only Switch views; the storage categories use
     * AppCompatCheckBox.
     */
    public final Switch mobileDataSwitch;
    public final View networkDivider;
    public final CustomFontTextView iconsSize;
    public final CustomFontTextView imageCacheDetail;
    public final CustomFontTextView imageCacheSize;
    public final CustomFontTextView networkHeader;
    public final CustomFontTextView mobileDataLabel;
    public final CustomFontTextView wifiDataLabel;
    public final CustomFontTextView storageHeader;
    public final CustomFontTextView storageFooter;
    public final View submitDivider;
    public final Switch wifiDataSwitch;
    public final CustomFontTextView submitButton;
    /**
     * This class never assigns the registry, so it stays null unless a subclass sets it.
     */
    protected StorageManagement.StorageRegistry storage;

    /**
     * Parameters are assigned one by one to the fields of the same name, so arguments must come in
     * exactly this order. Neighbouring views of the same type, such as iconsDetail and
     * imageCacheDetail, can be swapped without a compile error and would then show another
     * category's text.
     */
    protected RegistrationForm(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarView actionBar
        , CustomFontTextView cacheHeader
        , AppCompatCheckBox databaseCheckBox
        , CustomFontTextView databaseDetail
        , View databaseDivider
        , AppCompatCheckBox documentsCheckBox
        , CustomFontTextView documentsDetail
        , View documentsDivider
        , CustomFontTextView documentsSize
        , AppCompatCheckBox iconsCheckBox
        , View iconsDivider
        , AppCompatCheckBox imageCacheCheckBox
        , CustomFontTextView iconsDetail
        , View imageCacheDivider
        , Switch mobileDataSwitch
        , View networkDivider
        , CustomFontTextView iconsSize
        , CustomFontTextView imageCacheDetail
        , CustomFontTextView imageCacheSize
        , CustomFontTextView networkHeader
        , CustomFontTextView mobileDataLabel
        , CustomFontTextView wifiDataLabel
        , CustomFontTextView storageHeader
        , CustomFontTextView storageFooter
        , View submitDivider
        , Switch wifiDataSwitch
        , CustomFontTextView submitButton
    ) {
        // _localFieldCount is passed through unchanged. It sets how many observable slots the
        // subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.cacheHeader = cacheHeader;
        this.databaseCheckBox = databaseCheckBox;
        this.databaseDetail = databaseDetail;
        this.databaseDivider = databaseDivider;
        this.documentsCheckBox = documentsCheckBox;
        this.documentsDetail = documentsDetail;
        this.documentsDivider = documentsDivider;
        this.documentsSize = documentsSize;
        this.iconsCheckBox = iconsCheckBox;
        this.iconsDivider = iconsDivider;
        this.imageCacheCheckBox = imageCacheCheckBox;
        this.iconsDetail = iconsDetail;
        this.imageCacheDivider = imageCacheDivider;
        this.mobileDataSwitch = mobileDataSwitch;
        this.networkDivider = networkDivider;
        this.iconsSize = iconsSize;
        this.imageCacheDetail = imageCacheDetail;
        this.imageCacheSize = imageCacheSize;
        this.networkHeader = networkHeader;
        this.mobileDataLabel = mobileDataLabel;
        this.wifiDataLabel = wifiDataLabel;
        this.storageHeader = storageHeader;
        this.storageFooter = storageFooter;
        this.submitDivider = submitDivider;
        this.wifiDataSwitch = wifiDataSwitch;
        this.submitButton = submitButton;
    }

    /**
     * This class defines only the entry point; storing and binding the registry happen in a
     * subclass.
     */
    public abstract void setStorage(StorageManagement.StorageRegistry storage);
}
