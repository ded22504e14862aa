package listitems;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.y_2;

import app.compat.EqualityUtils;
import app.events.EventDispatcher;
import app.util.IntSource;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.AppSearchView;

public class FilterViewModel implements IntSource, AppSearchView.SearchCallback {
    private final y_2 boundsLive = new y_2();
    private final y_2 expandedLive = new y_2(Boolean.FALSE);
    private final y_2 iconLive = new y_2();
    private final y_2 drawableLive = new y_2();
    private final y_2 queryLive = new y_2();
    private final y_2 submittedLive = new y_2();
    private final y_2 listenerLive = new y_2();
    private final y_2 closeLive = new y_2();

    private boolean focused = false;
    private final int id;

    public FilterViewModel(int id){
        this.id = id;
        listenerLive.p(this);
        MallcommApplication context = MallcommApplication.getInstance();
        int yInset = (int) (DisplayUtils.dpToFloatPx(10.0F, context) + .5f); // conversion
        int xInset = (int) (DisplayUtils.dpToFloatPx(12.0F, context) + 0.5f);
        boundsLive.p(new Rect(xInset, yInset, xInset, xInset));
    }

    @Override
    public int value() {
        return id;
    }

    public y_2 getDrawableLive(){
        return drawableLive;
    }

    public y_2 getIconLive() {
        return iconLive;
    }

    public y_2 getExpandedLive() {
        return expandedLive;
    }

    public y_2 getBoundsLive() {
        return boundsLive;
    }

    public y_2 getQueryLive() {
        return queryLive;
    }

    public y_2 getListenerLive() {
        return listenerLive;
    }

    public y_2 getSubmittedLive() {
        return submittedLive;
    }

    public y_2 getCloseLive() {
        return closeLive;
    }

    public void close() {
        closeLive.p(null);
    }

    public boolean isFocused() {
        return focused;
    }

    public boolean isClosed() {
        Boolean closed = (Boolean) closeLive.e();
        return closed == Boolean.TRUE;
    }

    public void setQuery(String text) {
        if (!EqualityUtils.areEqual(queryLive.e(), text))
            queryLive.p(text);
    }

    public void setFocused(boolean yes) {
        focused = yes;
        if (!yes) {
            close();
        }
        EventDispatcher.getInstance().post(this);
    }

    public void setDrawable(Drawable drawable) {
        drawableLive.m(drawable);
    }

    @Override
    public void onClose() {
        setQuery(null);
    }

    @Override
    public void onQueryTextSubmit(String text) {
        setQuery(text);
        if (!EqualityUtils.areEqual(submittedLive.e(), text))
            submittedLive.p(text);
    }

    @Override
    public void onQueryTextChange(String text) {
        setQuery(text);
    }

    public void setIcon(Drawable icon) {
        iconLive.m(icon);
    }

    public void setExpanded(boolean value) {
        expandedLive.m(value);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        MallcommApplication context = MallcommApplication.getInstance();
        boundsLive.m(new Rect((int) (DisplayUtils.dpToFloatPx(left, context) + .5f), (int) (DisplayUtils.dpToFloatPx(top, context) + .5f), // conversion
                (int) (DisplayUtils.dpToFloatPx(right, context) + .5f), (int) (DisplayUtils.dpToFloatPx(bottom, context) + .5f)));
    }

    public void open() {
        closeLive.m(Boolean.TRUE);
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
