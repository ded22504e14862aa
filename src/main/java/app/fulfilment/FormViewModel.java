/*
 * Keeps a street and city address on top of a FormListener form. The setters store ids and names,
 * refreshLabel rebuilds the display label from the house number and street name, and toJson adds
 * the encoded street and city ids to whatever the base form serialises. The record constructor
 * reads both ids from the record's values, while the package-private constructor leaves every
 * field null.
 */
package app.fulfilment;

import org.json.JSONObject;

import encoding.IdEncoder;
import forms.FormListener;
import records.ServerRecord;

public class FormViewModel extends FormListener {
    private String streetNumber;

    private String streetName;
    private String streetId;
    private String cityId;

    FormViewModel() {
    }

    /**
     * If encoding throws, the exception is printed and swallowed, and the json is returned with
     * only the keys put before the failure.
     */
    private JSONObject putAddressIds(JSONObject json) {
        try {
            json.put("streetID", IdEncoder.encode(streetId));
            json.put("cityID", IdEncoder.encode(cityId));
        } catch (Exception xx) {
            xx.printStackTrace();
        }
        return json;
    }

    @Override
    public JSONObject toJson() {
        return putAddressIds(super.toJson());
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    /**
     * Id and name must both be non-null, or the city id and the form value are cleared together,
     * so neither is left stale; unlike setStreet, this does not refresh the label.
     */
    public void setCity(String id, String name) {
        if (id != null && name != null) {
            cityId = id;
            setValue(name);
        } else {
            cityId = null;
            setValue(null);
        }
    }

    /**
     * Follows the same all-or-nothing rule as setCity, then always refreshes the label so it
     * tracks the street.
     */
    public void setStreet(String streetId, String streetName) {
        if (streetName != null && streetId != null) {
            this.streetId = streetId;
            this.streetName = streetName;
        } else {
            this.streetId = null;
            this.streetName = null;
        }
        refreshLabel();
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
        refreshLabel();
    }

    // Builds "<number> <street> " for numeric house numbers, "<number>, <street> " otherwise.
    public void refreshLabel() {
        // Example: number "12" with street "High St" gives "12 High St ", "012" is parsed to "12
        // High St ", and "12A" fails parsing and gives "12A, High St ".
        StringBuilder x = new StringBuilder();
        if (streetNumber != null) {
            try {
                int n = Integer.parseInt(streetNumber);
                x.append(n).append(" ");
            } catch (Exception xx) {
                x.append(streetNumber).append(", ");
            }
        }
        if (streetName != null) {
            x.append(streetName).append(' ');
        }
        // When both parts are null the builder is empty, so the label is set to null rather than
        // "".
        String s = x.length() > 0 ?
            x.toString() :
            null;
        setLabel(s);
    }

    /**
     * Only the ids are read here; the street name and number stay null until their setters run.
     */
    public FormViewModel(ServerRecord record, PlaceRegistry placeRegistry) {
        super(record.getFieldData());
        streetId = record.getValues().getString("streetID");
        cityId = record.getValues().getString("cityID");
        if (cityId != null) {
            placeRegistry.findPlace(cityId);
        }
    }
}
