/*
 * The seven weekdays in order starting at Monday, so Monday's ordinal is zero.
 */
package app.util;

/**
 * A day of the week.
 */
public enum Weekday {
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    Sunday
}
