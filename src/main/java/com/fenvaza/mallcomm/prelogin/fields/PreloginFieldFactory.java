/*
 * Builds the pre-login form fields through static factory methods, each reading labels from string
 * resources via MallcommApplication and choosing validators and option lists from DeviceHelper
 * flags. buildFields picks one field layout by testing DeviceHelper flags in a fixed order, and
 * fills each field from a ProfileInfo. defaultFields returns the same layouts with empty initial
 * values. addMissingFields starts from buildFields and appends gender, date of birth, age range or
 * postcode fields for any stored value that the chosen layout has no field for. Every factory call
 * builds new objects, so no two returned fields share state.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.PasswordUtils;
import com.fenvaza.mallcomm.Helpers.InputValidator;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import checkbox.CheckboxField;
import forms.FieldKeyMapper;
import forms.FieldType;
import forms.FieldValue;

import app.text.SpanUtils;

import app.content.ProfileInfo;

abstract public class PreloginFieldFactory {
    /**
     * The no-argument overloads here and below pass an empty string, which selectByValue turns
     * into a selection only if some option's stored value matches it.
     */
    public static SelectionField yesNoField() { return yesNoField(""); }
    public static SelectionField yesNoField(String value) {
        // The display text comes from resources, but the stored values "yes" and "no" are fixed,
        // so selectByValue matches saved answers in any locale.
        FieldValue[] options = new FieldValue[]{
            new FieldValue(MallcommApplication.getStringRes(R.string.yes), "yes"),
            new FieldValue(MallcommApplication.getStringRes(R.string.no), "no")
        };
        // On tablets the validator is isOptional and elsewhere it is isNotBlank, while
        // setRequired(false) is applied on every device, so the required flag and the validator
        // are set independently. selectByValue then preselects the option whose stored value
        // matches.
        return new SelectionField(
            "question_yes_no",
            MallcommApplication.getStringRes(R.string.dialog_question),
            MallcommApplication.getStringRes(R.string.dialog_yes_no),
            DeviceHelper.isTablet() ? InputValidator::isOptional : InputValidator::isNotBlank,
            options
        ).setRequired(false).selectByValue(value);
    }

    public static CheckboxField activityField() { return activityField(""); }
    /**
     * alreadySelected goes straight to the CheckboxField constructor. The box is validated with
     * isOptional, unlike the policies box, which uses isChecked.
     */
    public static CheckboxField activityField(String alreadySelected) {
        return new CheckboxField(
            "activity",
            MallcommApplication.getStringRes(R.string.preload_activity),
            InputValidator::isOptional,
            alreadySelected
        );
    }

    public static SelectionField ageRangeField() { return ageRangeField(""); }
    public static SelectionField ageRangeField(String value) {
        FieldValue[] options;
        // The longer list, which adds a prefer-not-to-say choice, is used on tablets and for the
        // two layouts tested here. Other devices get only the six numeric bands, so a stored
        // "prefer_not_to_say" matches no option there and the field stays at its unselected index
        // of -1.
        if (DeviceHelper.isTablet() || DeviceHelper.asksAgeAndPostcode() || DeviceHelper.asksAgeAndBinaryGender()) {
            // Each label equals its stored value except the top band, which is stored as "65-".
            // selectByValue compares against the stored value, so profile data must use that form.
            options = new FieldValue[]{
                new FieldValue("16-24","16-24"),
                new FieldValue("25-34","25-34"),
                new FieldValue("35-44","35-44"),
                new FieldValue("45-54","45-54"),
                new FieldValue("55-64","55-64"),
                new FieldValue("65+","65-"),
                new FieldValue(MallcommApplication.getStringRes(R.string.age_range_prefer_not_to_say),"prefer_not_to_say")
            };
        }
        else {
            options = new FieldValue[]{
                new FieldValue("16-24","16-24"),
                new FieldValue("25-34","25-34"),
                new FieldValue("35-44","35-44"),
                new FieldValue("45-54","45-54"),
                new FieldValue("55-64","55-64"),
                new FieldValue("65+","65-")
            };
        }

        return new SelectionField(
            "age_range",
            MallcommApplication.getStringRes(R.string.age_range),
            MallcommApplication.getStringRes(R.string.age_range_hint),
            DeviceHelper.isTablet() ? InputValidator::isOptional : InputValidator::isNotBlank,
            options
        ).setRequired(false).selectByValue(value);
    }

    public static CheckboxField policiesAgreementField() {
        if (DeviceHelper.showsSplitPolicyLinks()) {
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(MallcommApplication.getStringRes(R.string.preload_agree_policies_s0));
            // The text is appended in the order s0, newline, s2, space, s1. For example, with a
            // 10-character s0 and a 5-character s2, linkStart0 is 10 and linkStart1 is 10 + 1 + 5
            // + 1 = 17, and an 8-character s1 gives linkEnd1 = 25.
            int linkStart0 = spannable.length();
            spannable.append("\n").append(MallcommApplication.getStringRes(R.string.preload_agree_policies_s2)).append(" ");
            int linkStart1 = spannable.length();
            spannable.append(MallcommApplication.getStringRes(R.string.preload_agree_policies_s1));
            int linkEnd1 = spannable.length();
            // Only s0 (0 to linkStart0) and s1 (linkStart1 to linkEnd1) are underlined, and the
            // newline, s2 and the space stay plain. With INCLUSIVE_EXCLUSIVE, text inserted at a
            // span's start joins the span, but text inserted at its end does not.
            spannable.setSpan(new UnderlineSpan(), 0, linkStart0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new UnderlineSpan(), linkStart1, linkEnd1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // All three branches use the key "agree_to_policies" with the isChecked validator, so
            // callers see the same field whichever text variant is built.
            return new CheckboxField(
                    "agree_to_policies",
                    spannable,
                    InputValidator::isChecked
            );
        }

        String apply = MallcommApplication.getStringRes(R.string.preload_agree_policies);
        // Sometimes we have markup, so apply with styles when it's there
        if (apply.contains("{{")) {
            // Only the {{bu}} and {{/bu}} pair is passed as a range, and SpanUtils.applyLinks
            // styles the text between them with SpanStyle.boldUnderline(). Any other "{{" markup
            // still takes this branch.
            CharSequence text = SpanUtils.applyLinks(
                    apply,
                    new SpanUtils.LinkRange(
                            SpanUtils.SpanStyle.boldUnderline(),
                            "{{bu}}",
                            "{{/bu}}"));
            return new CheckboxField("agree_to_policies", text,
                    InputValidator::isChecked);
        }
        // This is the plain-text path for resources with no "{{" in them, and it looks the string
        // up again instead of reusing apply.
        return new CheckboxField(
            "agree_to_policies",
            MallcommApplication.getStringRes(R.string.preload_agree_policies),
            InputValidator::isChecked
        );
    }

    public static DateField dobField() { return dobField(""); }
    /**
     * The title and hint are the same literal text rather than resources. The date must be
     * non-blank on every device, unlike the profile fields that become optional on tablets.
     */
    public static DateField dobField(String value) {
        return new DateField(
            "dob",
            "Date of Birth",
            "Date of Birth",
            InputValidator::isNotBlank,
            value
        );
    }

    public static Field emailField() {
        return new Field(
            FieldType.Email,
            "email",
            MallcommApplication.getStringRes(R.string.email_address_hint),
            MallcommApplication.getStringRes(R.string.email_address),
            InputValidator::isEmail
        );
    }

    public static Field confirmEmailField() {
        // This field shares the key "email" with emailField, so a key set like the one built in
        // addMissingFields would hold a single entry for both.
        return new Field(
                FieldType.Email,
                "email",
                MallcommApplication.getStringRes(R.string.confirm_email_hint),
                MallcommApplication.getStringRes(R.string.confirm_email),
                InputValidator::isEmail
        );
    }

    public static Field firstNameField() {
        // First and last names must be non-blank on every device, with no tablet exception.
        return new Field(
                FieldType.Text,
                "firstname",
                MallcommApplication.getStringRes(R.string.first_name_hint),
                MallcommApplication.getStringRes(R.string.first_name),
                InputValidator::isNotBlank
        );
    }

    public static SelectionField genderField() { return genderField(""); }

    /**
     * The four options have fixed stored values, and the validator and setRequired(false) follow
     * the same tablet pattern as ageRangeField.
     */
    public static SelectionField genderField(String value) {
        return new SelectionField(
            "gender",
            MallcommApplication.getStringRes(R.string.gender),
            MallcommApplication.getStringRes(R.string.gender_hint),
            DeviceHelper.isTablet() ? InputValidator::isOptional : InputValidator::isNotBlank,
            new FieldValue[]{
                new FieldValue(MallcommApplication.getStringRes(R.string.male), "male"),
                new FieldValue(MallcommApplication.getStringRes(R.string.female), "female"),
                new FieldValue(MallcommApplication.getStringRes(R.string.other), "other"),
                new FieldValue(MallcommApplication.getStringRes(R.string.prefer_not_to_say), "prefer_not_to_say")
            }
        ).setRequired(false).selectByValue(value);
    }

    public static SelectionField genderFieldNoOther() { return genderFieldNoOther(""); }
    /**
     * This field keeps the key "gender", so addMissingFields treats it as the gender field and
     * appends no four-option field beside it. A stored "other" matches none of its three options.
     */
    public static SelectionField genderFieldNoOther(String value) {
        return new SelectionField(
                "gender",
                MallcommApplication.getStringRes(R.string.gender),
                MallcommApplication.getStringRes(R.string.gender_hint),
                DeviceHelper.isTablet() ? InputValidator::isOptional : InputValidator::isNotBlank,
                new FieldValue[]{
                        new FieldValue(MallcommApplication.getStringRes(R.string.male), "male"),
                        new FieldValue(MallcommApplication.getStringRes(R.string.female), "female"),
                        new FieldValue(MallcommApplication.getStringRes(R.string.prefer_not_to_say), "prefer_not_to_say")
                }
        ).setRequired(false).selectByValue(value);
    }

    public static Field lastNameField() {
        return new Field(
                FieldType.Text,
                "lastname",
                MallcommApplication.getStringRes(R.string.last_name_hint),
                MallcommApplication.getStringRes(R.string.last_name),
                InputValidator::isNotBlank
        );
    }

    public static CheckboxField marketingConsentField() {
        return new CheckboxField(
                "marketing",
                MallcommApplication.getStringRes(R.string.keep_me_informed_with_offers),
                InputValidator::isOptional
        );
    }

    public static Field passwordField() {
        Field field = new Field(
                FieldType.Password,
                "password",
                MallcommApplication.getStringRes(R.string.password_hint),
                MallcommApplication.getStringRes(R.string.password),
                InputValidator::isNotBlank
        );
        field.setIcon(MallcommApplication.getDrawableRes(R.drawable.ic_lock_grey_24dp));
        return field;
    }

    public static Field passwordConfirmField() {
        Field field = new Field(
                FieldType.Password,
                "password_confirm",
                MallcommApplication.getStringRes(R.string.confirm_password_hint),
                MallcommApplication.getStringRes(R.string.password_confirm),
                InputValidator::isNotBlank
        );
        // This uses the same refresh icon as newPasswordField, and only passwordField gets the
        // lock icon.
        field.setIcon(MallcommApplication.getDrawableRes(R.drawable.ic_refresh_24dp));
        return field;
    }

    /**
     * Unlike the other password fields, this one must pass PasswordUtils::isStrongPassword and not
     * just be non-blank.
     */
    public static Field newPasswordField() {
        Field field = new Field(
                FieldType.Password,
                "password_new",
                MallcommApplication.getStringRes(R.string.new_password_hint),
                MallcommApplication.getStringRes(R.string.new_password),
                PasswordUtils::isStrongPassword
        );
        field.setIcon(MallcommApplication.getDrawableRes(R.drawable.ic_refresh_24dp));
        return field;
    }

    public static Field phoneField() {
        // Phone is validated with isOptional on every device, and no layout in buildFields or
        // defaultFields includes it.
        return new Field(
                FieldType.Phone,
                "phone",
                MallcommApplication.getStringRes(R.string.mobile_phone_hint),
                MallcommApplication.getStringRes(R.string.mobile_phone),
                InputValidator::isOptional
        );
    }

    public static Field postcodeField() { return postcodeField(""); }
    public static Field postcodeField(String value) {
        Field field;
        // This uses the Field constructor that takes an initial value. Postcode is optional on
        // tablets and must be non-blank elsewhere.
        field = new Field(
            FieldType.Text,
            "postcode",
            MallcommApplication.getStringRes(R.string.postcode_hint),
            MallcommApplication.getStringRes(R.string.postcode),
            DeviceHelper.isTablet() ? InputValidator::isOptional : InputValidator::isNotBlank,
            value
        );
        return field;
    }

    /**
     * The branches are tested top to bottom and the first true flag wins, so a device with several
     * flags set gets the earliest layout; for example, showsSplitPolicyLinks alone selects age,
     * gender, postcode. Arrays.asList returns a fixed-size list and emptyList an immutable one, so
     * callers cannot add to the result without copying it.
     */
    public static List<Field> buildFields(ProfileInfo settings) {
        if (DeviceHelper.asksAgeGenderPostcode() || DeviceHelper.showsSplitPolicyLinks() || DeviceHelper.collectsAgeGenderPostcode() || DeviceHelper.requiresAgeGenderPostcode()  || DeviceHelper.wantsAgeGenderPostcode() || DeviceHelper.capturesAgeGenderPostcode() || DeviceHelper.gathersAgeGenderPostcode() || DeviceHelper.needsAgeGenderPostcode() || DeviceHelper.recordsAgeGenderPostcode()) {
            return Arrays.asList(ageRangeField(settings.ageRange()), genderField(settings.gender()), postcodeField(settings.postcode()));
        } else if (DeviceHelper.asksGenderBeforeAge()) {
            // This branch is reached only when none of the nine flags above is set, and it gives
            // the same three fields with gender first.
            return Arrays.asList(genderField(settings.gender()), ageRangeField(settings.ageRange()), postcodeField(settings.postcode()));
        } else if (DeviceHelper.asksAgeAndPostcode()) {
            return Arrays.asList(ageRangeField(settings.ageRange()), postcodeField(settings.postcode()));
        } else if (DeviceHelper.asksPostcodeAndQuestion()) {
            return Arrays.asList(postcodeField(settings.postcode()), yesNoField(settings.yesNo()));
        } else if (DeviceHelper.asksDateOfBirthAndActivity()) {
            return Arrays.asList(genderField(settings.gender()), dobField(settings.dob()), postcodeField(settings.postcode()), activityField(settings.activity()));
        } else if (DeviceHelper.asksProfileAndQuestion()) {
            return Arrays.asList(genderField(settings.gender()), ageRangeField(settings.ageRange()), postcodeField(settings.postcode()), yesNoField(settings.yesNo()));
        } else if (DeviceHelper.offersBinaryGenderOnly() || DeviceHelper.asksAgeAndBinaryGender()) {
            // Both flags produce the three-option gender field. Under asksAgeAndBinaryGender,
            // ageRangeField also adds the prefer-not-to-say band, but offersBinaryGenderOnly adds
            // that band only on tablets.
            return Arrays.asList(ageRangeField(settings.ageRange()), genderFieldNoOther(settings.gender()));
        } else if (DeviceHelper.asksGenderAndAge()) {
            return Arrays.asList(genderField(settings.gender()), ageRangeField(settings.ageRange()));
        } else if (DeviceHelper.requestsAgeGenderPostcode() || DeviceHelper.takesAgeGenderPostcode() || DeviceHelper.listsAgeGenderPostcode()) {
            // This returns the same list as the first branch, but these three flags take effect
            // only when no earlier flag matched.
            return Arrays.asList(ageRangeField(settings.ageRange()), genderField(settings.gender()), postcodeField(settings.postcode()));
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Fields from the layout keep their order, and missing ones are appended in the fixed order
     * gender, date of birth, age range, postcode, each only when its stored value is non-empty.
     * The activity and yes/no fields are never appended.
     */
    public static List<Field> addMissingFields(ProfileInfo settings) {
        List<Field> originalFields = buildFields(settings);
        // The list is copied into an ArrayList because buildFields returns a fixed-size or
        // immutable list that cannot grow.
        ArrayList<Field> fields = new ArrayList<>(originalFields);
        // Each field is mapped to a key through FieldKeyMapper and collected into a set, which is
        // used only for the membership tests below.
        Set<String> allKeys = fields.stream()
            .map(new FieldKeyMapper())
            .collect(Collectors.toSet());

        // isEmpty is called on each getter result, so ProfileInfo must return empty strings, not
        // null, for unset values. For example, with layout keys {postcode, question_yes_no},
        // gender "female", dob "" and age range "25-34", gender and then age_range are appended,
        // giving four fields.
        if (!allKeys.contains("gender") && !settings.gender().isEmpty()) {
            fields.add(genderField(settings.gender()));
        }
        if (!allKeys.contains("dob") && !settings.dob().isEmpty()) {
            fields.add(dobField(settings.dob()));
        }
        if (!allKeys.contains("age_range") && !settings.ageRange().isEmpty()) {
            fields.add(ageRangeField(settings.ageRange()));
        }
        if (!allKeys.contains("postcode") && !settings.postcode().isEmpty()) {
            fields.add(postcodeField(settings.postcode()));
        }

        return fields;
    }

    /**
     * This mirrors buildFields branch for branch, with empty initial values. A layout changed in
     * one method needs the same change in the other to keep new and stored profiles in step.
     */
    public static List<Field> defaultFields() {
        if (DeviceHelper.asksAgeGenderPostcode() || DeviceHelper.showsSplitPolicyLinks() || DeviceHelper.collectsAgeGenderPostcode() || DeviceHelper.requiresAgeGenderPostcode()  || DeviceHelper.wantsAgeGenderPostcode() || DeviceHelper.capturesAgeGenderPostcode() || DeviceHelper.gathersAgeGenderPostcode() || DeviceHelper.needsAgeGenderPostcode() || DeviceHelper.recordsAgeGenderPostcode()) {
            return Arrays.asList(ageRangeField(), genderField(), postcodeField());
        } else if (DeviceHelper.asksGenderBeforeAge()) {
            return Arrays.asList(genderField(), ageRangeField(), postcodeField());
        } else if (DeviceHelper.asksAgeAndPostcode()) {
            return Arrays.asList(ageRangeField(),  postcodeField());
        } else if (DeviceHelper.asksPostcodeAndQuestion()) {
            return Arrays.asList(postcodeField(), yesNoField());
        } else if (DeviceHelper.asksDateOfBirthAndActivity()) {
            return Arrays.asList(genderField(), dobField(), postcodeField(), activityField());
        } else if (DeviceHelper.asksProfileAndQuestion()) {
            return Arrays.asList(genderField(), ageRangeField(), postcodeField(), yesNoField());
        } else if (DeviceHelper.offersBinaryGenderOnly() || DeviceHelper.asksAgeAndBinaryGender()) {
            return Arrays.asList(ageRangeField(), genderFieldNoOther());
        } else if (DeviceHelper.asksGenderAndAge()) {
            return Arrays.asList(genderField(), ageRangeField());
        } else if (DeviceHelper.requestsAgeGenderPostcode() || DeviceHelper.takesAgeGenderPostcode() || DeviceHelper.listsAgeGenderPostcode()) {
            return Arrays.asList(ageRangeField(), genderField(), postcodeField());
        }
        return Collections.emptyList();
    }
}
