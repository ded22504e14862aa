package app.form;

import listitems.ButtonActions;

/**
 * A plain filter button: its label, and the listener its click calls.
 */
public class ButtonModel extends ButtonActions {

    public ButtonModel(int id, String label, ActionListener listener) {
        super(id, label, listener);
    }
}
