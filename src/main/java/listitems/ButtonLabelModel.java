/*
 * Holds an integer id, returned as the IntSource value, and a label text that no method changes
 * after construction.
 */
package listitems;

import app.util.IntSource;

public class ButtonLabelModel implements IntSource {
    private final int id;
    private String text;

    @Override
    public int value() {
        return id;
    }

    public String getText() {
        return text;
    }

    public ButtonLabelModel(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
