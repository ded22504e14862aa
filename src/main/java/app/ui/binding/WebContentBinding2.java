/*
 * Abstract binding base exposing a web content view as a public final field set once in the
 * constructor, alongside an ItemModel for a subclass to bind into that view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.WebContentView;

import app.content.ItemModel;

public abstract class WebContentBinding2 extends ViewDataBinding {

    @NonNull
    public final WebContentView webView;

    protected ItemModel webModel;

    protected WebContentBinding2(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, WebContentView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
