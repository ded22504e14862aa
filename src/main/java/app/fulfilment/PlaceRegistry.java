/*
 * Finds a Place in its list through ListHelpers.find, matching each candidate's id against the
 * requested id.
 */
package app.fulfilment;

import com.fenvaza.mallcomm.Helpers.ListHelpers;

import java.util.ArrayList;
import java.util.List;

public class PlaceRegistry {
    private final List places = new ArrayList();

    public Place findPlace(final String id) {
        return (Place) ListHelpers.find(places, x -> matchesId(id, (Place) x));
    }

    /**
     * Calls equals on the place's id, so a place whose id is null throws, and a null search id
     * never matches.
     */
    private static boolean matchesId(String id, Place x) {
        return x.getId().equals(id);
    }
}
