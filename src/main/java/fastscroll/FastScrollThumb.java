/*
 * Supplies the views that a RecyclerView fast scroller from the recyclerviewfastscroll library
 * displays: a bubble inflated from a layout and a handle built in code. The bubble and thumb
 * fields stay null until provideBubbleView and provideHandleView have run. provideBubbleBehavior,
 * provideBubbleTextView and getBubbleOffset all read those fields, so the two views must be
 * created first. The handle gets no behavior object. The bubble animates through a visibility
 * manager with pivot values of 1 on both axes.
 */
package fastscroll;

import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvaza.mallcomm.R;
import com.futuremind.recyclerviewfastscroll.viewprovider.DefaultBubbleBehavior;
import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;
import com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager;

public class FastScrollThumb extends ScrollerViewProvider {
    protected View bubble, thumb;

    @Override
    protected ViewBehavior provideHandleBehavior() {
        return null;
    }

    @Override
    public TextView provideBubbleTextView() {
        // The bubble layout's root must be a TextView, and this is null until provideBubbleView has
        // run.
        return (TextView) bubble;
    }

    @Override
    protected ViewBehavior provideBubbleBehavior() {
        return new DefaultBubbleBehavior(new VisibilityAnimationManager.Builder(bubble)
                .withPivotX(1f).withPivotY(1f).build());
    }

    @Override
    public View provideBubbleView(ViewGroup parent) {
        return bubble = LayoutInflater.from(getContext()).inflate(R.layout.fastscroll__default_bubble, parent, false);
    }

    @Override
    public View provideHandleView(ViewGroup parent) {
        thumb = new View(getContext());
        // The inset goes only across the scroll axis: a vertical scroller insets left and right, a
        // horizontal one insets top and bottom.
        int topBottomInset = getScroller().isVertical() ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        int leftRightInset = !getScroller().isVertical() ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        InsetDrawable background = new InsetDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fastscroll__default_handle), leftRightInset, topBottomInset, leftRightInset, topBottomInset);
        com.futuremind.recyclerviewfastscroll.Utils.setBackground(thumb, background);

        // Width and height swap with orientation, so on a vertical scroller the clickable width
        // runs across and the handle height runs along the track.
        int width = getContext().getResources().getDimensionPixelSize(
                getScroller().isVertical() ? R.dimen.fastscroll__handle_clickable_width : R.dimen.fastscroll__handle_height
        );
        int height = getContext().getResources().getDimensionPixelSize(
                getScroller().isVertical() ? R.dimen.fastscroll__handle_height : R.dimen.fastscroll__handle_clickable_width
        );
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        thumb.setLayoutParams(params);

        return thumb;
    }

    @Override
    public int getBubbleOffset() {
        // Measures along the scroll axis, so it is only meaningful after layout has given both
        // views a size. For example, on a vertical scroller with a 40px thumb and a 60px bubble it
        // returns 20 - 60 = -40, which lines the bubble's far edge up with the thumb's middle.
        return (int)(((!getScroller().isVertical())
                        ? thumb.getWidth() / 2f
                        : thumb.getHeight() / 2f)
                - (!getScroller().isVertical()
                    ? bubble.getWidth()
                    : bubble.getHeight()));
    }
}
