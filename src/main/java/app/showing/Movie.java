/*
 * Turns one JSON entry describing a film into an immutable value, reading each field by its
 * MovieField name, with an empty string or zero as the default. Comma-separated showing times
 * become LabelInfo entries, each paired by position with an entry from a second comma-separated
 * list of booking URLs and with the film's single ShowingDate. value() exposes the id read through
 * ItemStateStore for IntSource users.
 */
package app.showing;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.text.SpanUtils;

import org.json.JSONObject;

import app.util.IntSource;
import app.util.Duration;
import app.util.ItemStateStore;

public class Movie implements IntSource {
    private final int filmId;
    private final String title;
    private final Duration length;
    private final Rating certificate;
    private final String bookingUrl;
    private final List<LabelInfo> showings;
    private final int backgroundColour;
    private final ShowingDate showingDate;


    private Movie(JSONObject entry, ItemStateStore store) {
        filmId = store.readId(entry, MovieField.id.name());
        title = JsonUtils.optStringOrEmpty(entry, MovieField.title.name());
        // The stored number is taken as minutes; a missing length becomes zero minutes.
        length = Duration.ofUnits(JsonUtils.optIntOrZero(entry, MovieField.length.name()), TimeUnit.MINUTES);
        certificate = Rating.parse(JsonUtils.optStringOrEmpty(entry, MovieField.certificate.name()));
        bookingUrl = JsonUtils.optStringOrEmpty(entry, MovieField.booking_url.name());

        showingDate = new ShowingDate(JsonUtils.optStringOrEmpty(entry, MovieField.showing_date.name()));

        List<String> times = SpanUtils.splitCommaList(JsonUtils.optStringOrEmpty(entry, MovieField.showing_time.name()));


        if (times.size() > 0) {
            showings = new ArrayList<>();

            // URLs are matched to times by index: if times split into three entries and URLs into
            // two, the third showing gets an empty URL, and any extra URLs are ignored.
            List<String> bookingUrls = SpanUtils.splitCommaList(JsonUtils.optStringOrEmpty(entry, MovieField.showing_booking_url.name()));

            for (int i = 0; i < times.size(); i++) {
                String showingBookingUrl = "";

                if (i < bookingUrls.size()) {
                    showingBookingUrl = bookingUrls.get(i);
                }
                showings.add(new LabelInfo(i, showingDate, times.get(i), showingBookingUrl));
            }
        } else {
            // This shared empty list cannot be modified, so callers must not add to getShowings()
            // when there are no times.
            showings = Collections.emptyList();
        }

        // The default is opaque red as an ARGB int.
        backgroundColour = JsonUtils.optColorOrDefault(entry, MovieField.backgroundColour.name(), 0xffff0000);
    }

    public static Movie fromJson(JSONObject entry, ItemStateStore itemStateStore) {
        return new Movie(entry, itemStateStore);
    }

    @Override
    public int value() {
        return filmId;
    }

    public int getBackgroundColour() {
        return backgroundColour;
    }

    public String getBookingUrl() {
        return bookingUrl;
    }

    public Rating getCertificate() {
        return certificate;
    }

    public Duration getLength() {
        return length;
    }

    public List<LabelInfo> getShowings() {
        return showings;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBookable() {
        // A zero id or an empty title, which are the defaults for missing fields, makes the film
        // unbookable.
        return filmId > 0 && title.length() > 0;
    }
}
