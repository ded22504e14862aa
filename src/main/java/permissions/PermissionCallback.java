package permissions;

/**
 * Told the user's answer to one permission request, made with its request code.
 */
public abstract class PermissionCallback {

    final int requestCode;

    public PermissionCallback(int requestCode) {
        this.requestCode = requestCode;
    }

    public abstract void onResult(String[] permissions, int[] grantResults);
}
