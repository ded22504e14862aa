package listitems;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

import java.util.Objects;
import org.greenrobot.eventbus.EventBus;
import app.util.IntSource;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.AppSearchView;

public class FilterViewModel implements IntSource, AppSearchView.SearchCallback {
    private final MutableLiveData boundsLive = new MutableLiveData();
    private final MutableLiveData expandedLive = new MutableLiveData(Boolean.FALSE);
    private final MutableLiveData iconLive = new MutableLiveData();
    private final MutableLiveData drawableLive = new MutableLiveData();
    private final MutableLiveData queryLive = new MutableLiveData();
    private final MutableLiveData submittedLive = new MutableLiveData();
    private final MutableLiveData listenerLive = new MutableLiveData();
    private final MutableLiveData closeLive = new MutableLiveData();

    private boolean focused = false;
    private final int id;

    public FilterViewModel(int id){
        this.id = id;
        listenerLive.setValue(this);
        MallcommApplication context = MallcommApplication.getInstance();
        int yInset = (int) (DisplayUtils.dpToFloatPx(10.0F, context) + .5f); // conversion
        int xInset = (int) (DisplayUtils.dpToFloatPx(12.0F, context) + 0.5f);
        boundsLive.setValue(new Rect(xInset, yInset, xInset, xInset));
    }

    @Override
    public int value() {
        return id;
    }

    public MutableLiveData getDrawableLive(){
        return drawableLive;
    }

    public MutableLiveData getIconLive() {
        return iconLive;
    }

    public MutableLiveData getExpandedLive() {
        return expandedLive;
    }

    public MutableLiveData getBoundsLive() {
        return boundsLive;
    }

    public MutableLiveData getQueryLive() {
        return queryLive;
    }

    public MutableLiveData getListenerLive() {
        return listenerLive;
    }

    public MutableLiveData getSubmittedLive() {
        return submittedLive;
    }

    public MutableLiveData getCloseLive() {
        return closeLive;
    }

    public void close() {
        closeLive.setValue(null);
    }

    public boolean isFocused() {
        return focused;
    }

    public boolean isClosed() {
        Boolean closed = (Boolean) closeLive.getValue();
        return closed == Boolean.TRUE;
    }

    public void setQuery(String text) {
        if (!Objects.equals(queryLive.getValue(), text))
            queryLive.setValue(text);
    }

    public void setFocused(boolean yes) {
        focused = yes;
        if (!yes) {
            close();
        }
        EventBus.getDefault().post(this);
    }

    public void setDrawable(Drawable drawable) {
        drawableLive.postValue(drawable);
    }

    @Override
    public void onClose() {
        setQuery(null);
    }

    @Override
    public void onQueryTextSubmit(String text) {
        setQuery(text);
        if (!Objects.equals(submittedLive.getValue(), text))
            submittedLive.setValue(text);
    }

    @Override
    public void onQueryTextChange(String text) {
        setQuery(text);
    }

    public void setIcon(Drawable icon) {
        iconLive.postValue(icon);
    }

    public void setExpanded(boolean value) {
        expandedLive.postValue(value);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        MallcommApplication context = MallcommApplication.getInstance();
        boundsLive.postValue(new Rect((int) (DisplayUtils.dpToFloatPx(left, context) + .5f), (int) (DisplayUtils.dpToFloatPx(top, context) + .5f), // conversion
                (int) (DisplayUtils.dpToFloatPx(right, context) + .5f), (int) (DisplayUtils.dpToFloatPx(bottom, context) + .5f)));
    }

    public void open() {
        closeLive.postValue(Boolean.TRUE);
    }

    public void toggle() {
        if (isFocused()) {
            if (isClosed()) {
                close();
            } else {
                open();
            }
        }
    }

}
