/*
 * Lists the JSON keys a film entry is read with, where each constant's name() is the key, so
 * renaming a constant changes which key is looked up; names() returns every key in declaration
 * order.
 */
package app.showing;

import java.util.Arrays;
import java.util.List;

public enum MovieField {
    id,
    title,
    content,
    excerpt,
    length,
    booking_url,
    showing_date,
    showing_time,
    showing_booking_url,
    certificate,
    backgroundColour;

    public static List<String> names() {
        return Arrays.asList(id.name(), title.name(), content.name(), excerpt.name(), length.name(), booking_url.name(), showing_date.name(), showing_time.name(), showing_booking_url.name(), certificate.name(), backgroundColour.name());
    }
}
