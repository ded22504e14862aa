package app.form;

import listitems.ToggleItem;

/**
 * A filter button that is switched on or off; its click calls the listener, which sets the new
 * state.
 */
public class TextFieldModel extends ToggleItem {

    public TextFieldModel(int id, String text, boolean initiallyChecked, ActionListener listener) {
        super(id, text, initiallyChecked, listener);
    }
}
