/*
 * Backs an empty-state panel with five observable fields: title, subtitle, icon name, icon colour
 * and a shown flag. updateState either fills them all and marks the panel shown, or posts null to
 * the shown flag. Every write goes through postValue, so callers need not be on the main thread.
 */
package listitems;

import androidx.lifecycle.MutableLiveData;

import app.content.Category;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class EmptyStateViewModel {
    /**
     * Field names differ from their getters: nameLive backs getTitle, addressLive getSubtitle,
     * phoneLive getIconName, genderLive getIconColor and loadingLive getShown.
     */
    private final MutableLiveData nameLive = new MutableLiveData();
    private final MutableLiveData addressLive = new MutableLiveData();
    private final MutableLiveData phoneLive = new MutableLiveData();
    private final MutableLiveData genderLive = new MutableLiveData();
    private final MutableLiveData loadingLive = new MutableLiveData();

    public MutableLiveData getTitle(){
        return nameLive;
    }

    public MutableLiveData getSubtitle(){
        return addressLive;
    }

    public MutableLiveData getIconName(){
        return phoneLive;
    }

    public MutableLiveData getIconColor(){
        return genderLive;
    }

    public MutableLiveData getShown(){
        return loadingLive;
    }

    public void clearLoading() {
        loadingLive.postValue(null);
    }

    public void setGender(int gender){
        genderLive.postValue(gender);
    }

    public void setPhone(String phone){
        phoneLive.postValue(phone);
    }

    public void setAddress(String address){
        addressLive.postValue(address);
    }

    public void setName(String contactName){
        nameLive.postValue(contactName);
    }

    public void showEmptyState(Boolean state, Category cat, String name, String address, String phone){ updateState(state, cat, name, address, phone); }

    /**
     * state is unboxed, so null throws, and cat must be non-null when state is true. A null name
     * becomes the nothing_wrong string with every ?1 replaced by the category type's children
     * text; a null address becomes txt_nbf.
     */
    public void updateState(Boolean state, Category cat, String name, String address, String phone){
        if (state) {
            if(name == null) {
                name = MallcommApplication.getStringRes(R.string.nothing_wrong).replace("?1", cat.getType().getChildren());
            }

            if(address == null) {
                address = MallcommApplication.getStringRes(R.string.txt_nbf);
            }

            updateAll(name, address, phone, cat.colour);
        } else {
            clearLoading();
        }
    }

    public void showLoading(){
        loadingLive.postValue(Boolean.TRUE);
    }

    /**
     * The colour is written to the icon colour field through setGender, and the shown flag is set
     * to TRUE last.
     */
    public void updateAll(String name, String address, String phone, int colour){
        setName(name);
        setAddress(address);
        setPhone(phone);
        setGender(colour);
        showLoading();
    }
}
