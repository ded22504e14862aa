/*
 * View model for a collapsible search field, exposing observable fields for query, submitted
 * query, icons, insets, hint, expanded state and a close flag. The SearchCallback methods feed
 * text changes, submits and closes into the query fields, writing only real changes. A focused
 * flag set by setEnabled gates onSearchAction, which toggles the close flag, and every setEnabled
 * call posts this object to the default EventBus.
 */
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
    private final MutableLiveData<String> queryLive = new MutableLiveData<>();
    private final MutableLiveData submittedLive = new MutableLiveData();
    /**
     * Holds this object from construction, so observers receive the search callback itself.
     */
    private final MutableLiveData listenerLive = new MutableLiveData();
    /**
     * Close flag: close sets null, open posts TRUE, setClearable posts the inverse of its
     * argument, and isClosed reads it.
     */
    private final MutableLiveData closeLive = new MutableLiveData();
    private final MutableLiveData hintLive = new MutableLiveData();

    private boolean focused = false;
    private final int id;

    public FilterViewModel(int id){
        this.id = id;
        listenerLive.setValue(this);
        MallcommApplication context = MallcommApplication.getInstance();
        // Defaults are 12 dp horizontally and 10 dp vertically; adding 0.5 before the int cast
        // rounds to nearest, so 20.6 px becomes 21, not 20.
        int yInset = (int) (DisplayUtils.dpToFloatPx(10.0F, context) + .5f); // conversion
        int xInset = (int) (DisplayUtils.dpToFloatPx(12.0F, context) + 0.5f);
        boundsLive.setValue(new Rect(xInset, yInset, xInset, yInset));
    }

    @Override
    public int value() {
        return id;
    }

    public MutableLiveData getCloseIcon(){
        return drawableLive;
    }

    public MutableLiveData getSearchIcon() {
        return iconLive;
    }

    public MutableLiveData getExpanded() {
        return expandedLive;
    }

    public MutableLiveData getMargins() {
        return boundsLive;
    }

    public MutableLiveData<String> getQuery() {
        return queryLive;
    }

    public MutableLiveData getListener() {
        return listenerLive;
    }

    public MutableLiveData getSubmittedQuery() {
        return submittedLive;
    }

    public MutableLiveData getIconifiedByDefault() {
        return closeLive;
    }

    public void close() {
        closeLive.setValue(null);
    }

    public boolean isFocused() {
        return focused;
    }

    public boolean canSearch() { return isFocused(); }

    public void setSearchVisible(boolean visible) { setEnabled(visible); }

    public MutableLiveData getHint() { return hintLive; }

    public MutableLiveData getQueryText() { return queryLive; }

    public void setClearable(boolean clearable) { closeLive.postValue(!clearable); }

    public void show() { setExpanded(true); }

    public void showSearch() { show(); }

    public void reset() { setQuery(null); }

    /**
     * The identity check against Boolean.TRUE matches autoboxed values, which reuse the cached
     * constant; null and FALSE both read as not closed.
     */
    public boolean isClosed() {
        Boolean closed = (Boolean) closeLive.getValue();
        return closed == Boolean.TRUE;
    }

    /**
     * Skips equal text, null included, so observers are not re-notified; setValue means this must
     * run on the main thread.
     */
    public void setQuery(String text) {
        if (!Objects.equals(queryLive.getValue(), text))
            queryLive.setValue(text);
    }

    /**
     * The EventBus post happens on every call, even when the flag is unchanged, and disabling also
     * clears the close flag.
     */
    public void setEnabled(boolean yes) {
        focused = yes;
        if (!yes) {
            close();
        }
        EventBus.getDefault().post(this);
    }

    public void setClearIcon(Drawable drawable) {
        drawableLive.postValue(drawable);
    }

    @Override
    public void onClose() {
        setQuery(null);
    }

    /**
     * Both fields change only on new text, so submitting the same text twice notifies
     * submitted-query observers once.
     */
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

    public void setSearchIcon(Drawable icon) {
        iconLive.postValue(icon);
    }

    public void setExpanded(boolean value) {
        expandedLive.postValue(value);
    }

    /**
     * Takes dp values and rounds each side the same way as the constructor defaults.
     */
    public void setIconInsets(int left, int top, int right, int bottom) {
        MallcommApplication context = MallcommApplication.getInstance();
        boundsLive.postValue(new Rect((int) (DisplayUtils.dpToFloatPx(left, context) + .5f), (int) (DisplayUtils.dpToFloatPx(top, context) + .5f), // conversion
                (int) (DisplayUtils.dpToFloatPx(right, context) + .5f), (int) (DisplayUtils.dpToFloatPx(bottom, context) + .5f)));
    }

    public void open() {
        closeLive.postValue(Boolean.TRUE);
    }

    /**
     * Does nothing unless focused; TRUE goes to null through close, and anything else goes to TRUE
     * through open.
     */
    public void onSearchAction() {
        if (isFocused()) {
            if (isClosed()) {
                close();
            } else {
                open();
            }
        }
    }

}
