package app.settings;

/**
 * The person-selection row of the awards screens (fragment_awards_person_selection). Its binding
 * only stores the row; the views are driven by the list's handler.
 */
public class Settings {
}
