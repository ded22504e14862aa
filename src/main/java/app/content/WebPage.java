package app.content;

/**
 * A page shown in a list row's web view. The row's binding reads nothing from it itself.
 */
public class WebPage {
}
