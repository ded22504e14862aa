/*
 * Holds the views of a registration form, passed in by a subclass constructor, along with the
 * PreloginViewModel that a subclass binds to them. The fields cover a country code picker, email,
 * phone and password inputs, an avatar, a toggle, an error text and several divider and line
 * views. All of them are public final, so they stay fixed for the binding's life and can be read
 * from outside.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.fenvaza.mallcomm.views.AvatarView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import app.prelogin.PreloginViewModel;

public abstract class RegistrationFormBinding extends ViewDataBinding {
    public final CountryCodePicker countryCodePicker;
    public final TextInputEditText emailInput;
    public final TextInputEditText phoneInput;
    public final View divider;
    public final EditText editText;
    public final ToggleImageView toggle;
    public final LinearLayout group;
    public final View separator;
    public final AvatarView avatar;
    public final TextView labelView;
    public final LinearLayout bottomLayout;
    public final View line;
    public final View line2;
    public final View line3;
    public final TextInputEditText passwordInput;
    public final TextView errorText;
    protected PreloginViewModel viewModel;

    /**
     * The views are taken in the same order as the fields are declared, and each is stored
     * unchanged. A subclass must pass them in exactly this order, because several share a type,
     * such as the three TextInputEditText inputs and the plain View lines, and a swap between them
     * would still compile.
     */
    protected RegistrationFormBinding(Object obj, View view, int i, CountryCodePicker countryCodePicker, TextInputEditText emailInput, TextInputEditText phoneInput, View divider, EditText editText, ToggleImageView toggle, LinearLayout group, View separator, AvatarView avatar, TextView labelView, LinearLayout bottomLayout, View line, View line2, View line3, TextInputEditText passwordInput, TextView errorText) {
        super(obj, view, i);
        this.countryCodePicker = countryCodePicker;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.divider = divider;
        this.editText = editText;
        this.toggle = toggle;
        this.group = group;
        this.separator = separator;
        this.avatar = avatar;
        this.labelView = labelView;
        this.bottomLayout = bottomLayout;
        this.line = line;
        this.line2 = line2;
        this.line3 = line3;
        this.passwordInput = passwordInput;
        this.errorText = errorText;
    }
}
