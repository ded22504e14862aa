package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.content.ItemModel;

public abstract class FontTextBinding extends ViewDataBinding {
    public final CustomFontTextView text;
    protected ItemModel mModel;

    protected FontTextBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomFontTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = textView;
    }

    /**
     * Abstract, so every concrete binding must accept an ItemModel; mModel has no other setter
     * here.
     */
    public abstract void setModel(ItemModel vm);
}
