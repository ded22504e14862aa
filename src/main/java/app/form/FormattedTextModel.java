package app.form;

import androidx.lifecycle.LiveData;

import listitems.ToggleItem;

/**
 * One filter option: the label it shows, the value it filters by (null for "all") and whether it
 * is the chosen one.
 */
public class FormattedTextModel extends ToggleItem {
    private final String key;

    public FormattedTextModel(int id, String label, String key, ActionListener listener) {
        super(id, label, false, listener);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The value this option filters by; when keyOnly is false an option without one gives its
     * label instead.
     */
    public String getOption(boolean keyOnly) {
        return key != null || keyOnly ? key : getText();
    }

    public LiveData<Boolean> getCheckedData() {
        return getStateLive();
    }
}
