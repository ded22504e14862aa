/*
 * Base holder for stream row layouts; StreamRowBinding fills position and stream through setIndex
 * and setStream.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.LabelImageItem;

public abstract class BaseStreamRowBinding extends ViewDataBinding {
    protected int position;
    protected LabelImageItem stream;

    protected BaseStreamRowBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
