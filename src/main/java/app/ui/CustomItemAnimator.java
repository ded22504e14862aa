/*
 * Abstract subclass of ItemAnimatorBase that adds no members of its own.
 */
package app.ui;

public abstract class CustomItemAnimator extends ItemAnimatorBase {

}
