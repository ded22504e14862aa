/*
 * Abstract card binding base that holds a FoodAddItem, an ItemDelegate handler and a list position
 * for subclasses such as TitleBinding to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.FoodAddItem;
import app.list.ItemDelegate;

public abstract class CardBinding extends ViewDataBinding {

    protected FoodAddItem item;
    protected ItemDelegate handler;
    protected int position;

    protected CardBinding(Object object, View view, int n) {
        super(object, view, n);
    }

    public abstract void setItemViewModel(FoodAddItem foodAddItem);
}
