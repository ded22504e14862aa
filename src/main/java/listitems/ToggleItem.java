/*
 * Clickable caption item with an observable checked state set at construction.
 */
package listitems;

import androidx.lifecycle.MutableLiveData;

public abstract class ToggleItem extends ButtonActions {
    private MutableLiveData stateLive = new MutableLiveData();

    public ToggleItem(int id, String text, boolean initiallyChecked, ActionListener listener){
        super(id, text, listener);
        stateLive.setValue(initiallyChecked);
    }

    public MutableLiveData getStateLive() {
        return stateLive;
    }

    /**
     * A missing value reads as false.
     */
    public boolean isChecked() {
        Boolean state = (Boolean) stateLive.getValue();
        return state != null ? state : false;
    }

    /**
     * Writes only on change, so observers are not re-notified; setValue needs the main thread, and
     * returning this allows chaining.
     */
    public ToggleItem setChecked(boolean newState) {
        if(newState != isChecked()) {
            stateLive.setValue(newState);
        }
        return this;
    }

}
