package listitems;

import androidx.lifecycle.y_2;

import app.content2.Category;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class EmptyStateViewModel {
    private final y_2 nameLive = new y_2();
    private final y_2 addressLive = new y_2();
    private final y_2 phoneLive = new y_2();
    private final y_2 genderLive = new y_2();
    private final y_2 loadingLive = new y_2();

    public y_2 getNameLive(){
        return nameLive;
    }

    public y_2 getAddressLive(){
        return addressLive;
    }

    public y_2 getPhoneLive(){
        return phoneLive;
    }

    public y_2 getGenderLive(){
        return genderLive;
    }

    public y_2 getLoadingLive(){
        return loadingLive;
    }

    public void clearLoading() {
        loadingLive.p(null);
    }

    public void setGender(int gender){
        genderLive.m(gender);
    }

    public void setPhone(String phone){
        phoneLive.m(phone);
    }

    public void setAddress(String address){
        addressLive.m(address);
    }

    public void setName(String contactName){
        nameLive.m(contactName);
    }

    public void updateFromCategory(Boolean state, Category cat, String name, String address, String phone){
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
        loadingLive.m(Boolean.TRUE);
    }

    public void updateAll(String name, String address, String phone, int colour){
        setName(name);
        setAddress(address);
        setPhone(phone);
        setGender(colour);
        showLoading();
    }
}
