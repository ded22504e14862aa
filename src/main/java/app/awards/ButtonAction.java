package app.awards;

/**
 * The row of the awards screens that shows the grid of award buttons
 * (fragment_awards_selection_grid). Its layout binds nothing from the row, so the row carries no
 * data.
 */
public class ButtonAction {
}
