/*
 * Label model that can upper-case its label at construction; the flag path needs a non-null label.
 */
package listitems;

public class CaptionItem extends ButtonLabelModel {
    public CaptionItem(int id, String label) {
        super(id, label);
    }

    public CaptionItem(int id, String label, boolean uppercase) {
        this(id, uppercase ? label.toUpperCase() : label);
    }
}
