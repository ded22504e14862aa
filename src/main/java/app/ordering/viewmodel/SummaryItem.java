/*
 * One text line of the order summary: a caption, an amount, a colour, and a style label chosen
 * from bold. Equality and hashing cover all four fields, while value() uses only the caption.
 */
package app.ordering.viewmodel;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import util.Equality;
import app.ordering.OrderingContext;

import app.order.Session;

public class SummaryItem extends ModelViewModel {

    private String label;
    private String value;
    private String detail;
    private int color;

    public SummaryItem(OrderingContext app, Session model, boolean bold, String name, String value, int color) {
        super(app, model);

        // The name argument is kept in value and the amount text in detail, so getValue returns
        // the caption and getDetail returns the formatted amount.
        this.label = MallcommApplication.getStringRes(bold ? R.string.label_paragraph : R.string.label_text);
        this.value = name;
        this.detail = value;
        this.color = color;
    }

    @Override
    public int value() {
        // Two lines with the same caption share a value even if their amounts or colours differ.
        return this.value.hashCode();
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SummaryItem that = (SummaryItem) o;
        boolean isEqual = Equality.areEqual(label, that.label)
                && Equality.areEqual(value, that.value)
                && Equality.areEqual(detail, that.detail)
                && Equality.areEqual(color, that.color);
        return isEqual;
    }

    public String getValue() {
        return this.value;
    }

    public String getDetail() {
        return detail;
    }

    public int getColor() {
        return color;
    }

    @Override
    public int hashCode() {
        return Equality.hash(label, value, detail, color);
    }
}
