package badges;

/**
 * Posted on the event bus when the badge counts changed, so every view that draws a badge
 * redraws it.
 */
public class ThemeChangeEvent {
}
