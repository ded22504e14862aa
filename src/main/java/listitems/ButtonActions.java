/*
 * Caption item whose click methods onClick, perform and performAction each pass this item to the
 * listener given at construction.
 */
package listitems;

public abstract class ButtonActions extends CaptionItem {
    private final ActionListener listener;

    public void onClick() {
        listener.onAction(this);
    }

    public void perform() { onClick(); }

    public void performAction() { onClick(); }

    /**
     * Callback that receives the item that was clicked.
     */
    public interface ActionListener {
        void onAction(ButtonActions item);
    }

    public ButtonActions(int id, String label, ActionListener listener){
        super(id, label);
        this.listener = listener;
    }
}
