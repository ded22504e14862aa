/*
 * Holds a list item callback and a settings object for a simple layout binding; all binding work
 * is left to subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import app.settings.Settings;

public abstract class AbstractSimpleBinding extends ViewDataBinding {
    protected ItemDelegate listener;
    protected Settings settings;

    protected AbstractSimpleBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }
}
