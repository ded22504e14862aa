/*
 * Abstract binding base that exposes one AppProgressBar, supplied through the constructor, and a
 * protected ProgressModel field for subclasses to set.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import listitems.ProgressModel;
import com.fenvaza.mallcomm.views.AppProgressBar;

public abstract class ProgressBinding2 extends ViewDataBinding {

    public final AppProgressBar progressBar;
    protected ProgressModel viewModel;

    protected ProgressBinding2(Object object, View view, int n, AppProgressBar appProgressBar) {
        super(object, view, n);
        this.progressBar = appProgressBar;
    }
}
