package app.options;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.content.CentreInfo;

/**
 * One account a push message can be opened in, as a row of the chooser. The rows share the chosen
 * account and whether the list is expanded: a tap on the collapsed list opens it, a tap on an
 * open list chooses that row's account and closes the list again.
 */
public class SearchState {
    private final CentreInfo option;
    private final MutableLiveData<CentreInfo> selectedOption;
    private final MutableLiveData<Boolean> expanded;

    public SearchState(CentreInfo option, MutableLiveData<CentreInfo> selectedOption, MutableLiveData<Boolean> expanded) {
        this.option = option;
        this.selectedOption = selectedOption;
        this.expanded = expanded;
    }

    /**
     * True for the chosen account's row, the one the collapsed list keeps.
     */
    public boolean isPostponed() {
        return selectedOption.getValue() == option;
    }

    public String getSortKey() {
        return option.localName;
    }

    public void onClick(View view) {
        if (Boolean.TRUE.equals(expanded.getValue())) {
            selectedOption.setValue(option);
            expanded.setValue(false);
        } else {
            expanded.setValue(true);
        }
    }
}
