/*
 * Abstract binding base that stores a web content view and a title view passed in by a subclass,
 * along with a protected ContentViewModel field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.ContentViewModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

public abstract class WebContentBinding3 extends ViewDataBinding {
    public final WebContentView mContentView;
    public final CustomFontTextView mTitleView;
    protected ContentViewModel mViewModel;
    protected  WebContentBinding3(Object obj, View view, int i, WebContentView contentView, CustomFontTextView titleView) {
        super(obj, view, i);
        this.mContentView = contentView;
        this.mTitleView = titleView;
    }
}
