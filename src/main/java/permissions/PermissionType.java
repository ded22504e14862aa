package permissions;

import android.Manifest;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

/**
 * A runtime permission the app asks the user for, with the label the settings screen shows for
 * it.
 */
public enum PermissionType {
    LOCATION(R.string.permission_location, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    private final int labelRes;
    private final PermissionHelper helper;

    PermissionType(int labelRes, String... permissions) {
        this.labelRes = labelRes;
        this.helper = new PermissionHelper(permissions);
    }

    public PermissionHelper getHelper() {
        return helper;
    }

    public String getLabel() {
        return MallcommApplication.getStringRes(labelRes);
    }
}
