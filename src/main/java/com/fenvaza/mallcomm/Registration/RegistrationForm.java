/*
 * Holds the fields collected during registration and lets them pass between Android components as
 * a Parcelable. writeToParcel and the private Parcel constructor must handle the same fields in
 * the same order: seven strings, the status int, then the selection list. Adding a field means
 * changing both in step.
 */
package com.fenvaza.mallcomm.Registration;

import android.os.Parcel;
import android.os.Parcelable;

import model.AccountIdList;

public class RegistrationForm implements Parcelable {
    String firstName;
    String lastName;
    String email;
    String phone;
    String city;
    String state;
    String zipCode;
    int status = 0;
    AccountIdList selection;

    public RegistrationForm() {
        // A new form always starts with an empty selection list and a status of 0.
        selection = new AccountIdList();
    }

    private RegistrationForm(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        phone = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        status = in.readInt();

        AccountIdList ids = in.readParcelable(AccountIdList.class.getClassLoader());

        // A null list read from the parcel is replaced with an empty one, so selection is never
        // null after unparcelling.
        if (ids == null) {
            ids = new AccountIdList();
        }

        selection = ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeInt(status);
        dest.writeParcelable(selection, flags);
    }

    /**
     * Required by Parcelable: Android uses it to rebuild forms, and arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<RegistrationForm> CREATOR = new Parcelable.Creator<RegistrationForm>() {
        @Override
        public RegistrationForm createFromParcel(Parcel in) {
            return new RegistrationForm(in);
        }

        @Override
        public RegistrationForm[] newArray(int size) {
            return new RegistrationForm[size];
        }
    };
}
