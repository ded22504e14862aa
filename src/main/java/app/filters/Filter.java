package app.filters;

/**
 * The "back to menu" row under a confirmed food order (fragment_food_order_confirm_back_to_menu).
 * Its layout binds nothing from the row; a click goes to the list's handler.
 */
public class Filter {
}
