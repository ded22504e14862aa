/*
 * Base holder for selectable list item layouts, storing the row index, its ItemDelegate and its
 * SelectableListItem for subclasses to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.SelectableListItem;
import app.list.ItemDelegate;

public abstract class BaseItemBinding extends ViewDataBinding {
    protected int index;
    protected ItemDelegate listItem;
    protected SelectableListItem stats;

    protected BaseItemBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
