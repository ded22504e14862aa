package app.listener;

/**
 * Told of each edit of the address form's fields.
 */
public interface FormListener {
    void onNameChanged(String name);

    void onEmailChanged(String email);

    void onPhoneChanged(String phone);

    void onAddressChanged(String address);

    void onStateChanged(String state);
}
