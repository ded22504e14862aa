/*
 * Abstract subclass of SimpleItemAnimator that adds no members; CustomItemAnimator extends it.
 */
package app.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;

public abstract class ItemAnimatorBase extends SimpleItemAnimator {

}
