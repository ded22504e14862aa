package listitems;

import androidx.lifecycle.y_2;

public abstract class ToggleItem extends ButtonActions {
    private y_2 stateLive = new y_2();

    public ToggleItem(int id, String text, boolean initiallyChecked, ActionListener listener){
        super(id, text, listener);
        stateLive.p(initiallyChecked);
    }

    public y_2 getStateLive() {
        return stateLive;
    }

    public boolean isChecked() {
        Boolean state = (Boolean) stateLive.e();
        return state != null ? state : false;
    }

    public ToggleItem setChecked(boolean newState) {
        if(newState != isChecked()) {
            stateLive.p(newState);
        }
        return this;
    }

}
