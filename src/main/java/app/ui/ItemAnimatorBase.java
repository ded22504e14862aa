/*
 * Abstract subclass of s_2 that adds no members; CustomItemAnimator extends it.
 */
package app.ui;

import androidx.recyclerview.widget.s_2;

public abstract class ItemAnimatorBase extends s_2 {

}
