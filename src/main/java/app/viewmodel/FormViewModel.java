package app.viewmodel;

import app.listener.FormListener;

/**
 * The address form of the shipping-address dialog: it holds what the user typed in each field.
 * The form's text watchers report edits through FormListener, and the city, zip and region
 * through their setters.
 */
public class FormViewModel implements FormListener {
    private String name;
    private String email;
    private String phone;
    private String address;
    private String city;
    private String zip;
    private String region;
    private String state;

    public String getNameText() {
        return name;
    }

    public String getEmailText() {
        return email;
    }

    public String getPhoneText() {
        return phone;
    }

    public String getAddressText() {
        return address;
    }

    public String getCityText() {
        return city;
    }

    public String getZipText() {
        return zip;
    }

    public String getRegionText() {
        return region;
    }

    public String getStateText() {
        return state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void onNameChanged(String name) {
        this.name = name;
    }

    @Override
    public void onEmailChanged(String email) {
        this.email = email;
    }

    @Override
    public void onPhoneChanged(String phone) {
        this.phone = phone;
    }

    @Override
    public void onAddressChanged(String address) {
        this.address = address;
    }

    @Override
    public void onStateChanged(String state) {
        this.state = state;
    }
}
