package app.rewards.items;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.awards.AwardsContext;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.MallcommApplication;

/**
 * A button row of the award screens: its text, its look and the action a click runs. A button
 * built with its own click listener (the continue and submit buttons of the steps) hands the click
 * to that listener; the others hand their action to the AwardsContext.
 */
public class ItemModel2 {

    /**
     * What a button does. Continue and Submit are handled by the step that owns the button.
     */
    public enum ActionKind {
        Continue,
        Submit,
        GiveAnAward,
        GoBackToAwards,
        InviteTeam,
        KnowledgeBase,
        KnowledgeBaseCrossStore,
        ViewAllMyAwards,
        ViewMyTeamAwards,
        ViewSentHistory
    }

    private final AwardsContext session;
    private final ItemDetails details;
    private final ActionKind action;
    private final String text;
    private final View.OnClickListener listener;
    private boolean enabled = true;

    public ItemModel2(AwardsContext session, ItemDetails details, ActionKind action, String text) {
        this.session = session;
        this.details = details;
        this.action = action;
        this.text = text;
        this.listener = null;
    }

    public ItemModel2(AwardsContext session, ActionKind action, String text, View.OnClickListener listener) {
        this.session = session;
        this.details = ItemDetails.defaults().build();
        this.action = action;
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public ItemDetails getDetails() {
        return details;
    }

    public ActionKind getAction() {
        return action;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Marks the button; the closing step marks its two rows so, and they still run their action.
     */
    public ItemModel2 setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        } else if (session != null) {
            session.handleAction(action);
        }
    }

    /**
     * The look of a button: text colour, padding and background.
     */
    public static class ItemDetails {
        private final int textColor;
        private final Rect padding;
        private final Drawable background;

        ItemDetails(int textColor, Rect padding, Drawable background) {
            this.textColor = textColor;
            this.padding = padding;
            this.background = background;
        }

        public int getTextColor() {
            return textColor;
        }

        public Rect getPadding() {
            return padding;
        }

        public Drawable getBackground() {
            return background;
        }

        /**
         * A filled green button with white text.
         */
        public static Builder defaults() {
            return new Builder();
        }

        /**
         * A white button with a green outline and green text.
         */
        public static Builder invite() {
            return new Builder().outlined();
        }

        public static Builder forGiveAnAward() {
            return new Builder();
        }

        public static Builder forGoBackToAwards() {
            return new Builder().outlined();
        }

        public static class Builder {
            private static final int GREEN = Color.parseColor("#1CC162");

            private int textColor = Color.WHITE;
            private int fillColor = GREEN;
            private int strokeColor = GREEN;

            Builder outlined() {
                textColor = GREEN;
                fillColor = Color.WHITE;
                return this;
            }

            public ItemDetails build() {
                int horizontal = (int) DisplayUtils.dpToPx(16, MallcommApplication.getAppContext());
                int vertical = (int) DisplayUtils.dpToPx(12, MallcommApplication.getAppContext());
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(DisplayUtils.dpToPx(4, MallcommApplication.getAppContext()));
                background.setColor(fillColor);
                background.setStroke((int) DisplayUtils.dpToPx(1, MallcommApplication.getAppContext()), strokeColor);
                return new ItemDetails(textColor, new Rect(horizontal, vertical, horizontal, vertical), background);
            }
        }
    }
}
