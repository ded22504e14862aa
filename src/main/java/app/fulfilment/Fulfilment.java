/*
 * Starts with mode collect and an empty address form; the record-taking constructor leaves both at
 * these defaults.
 */
package app.fulfilment;

import records.ServerRecord;

public class Fulfilment {
    private FulfilmentMode mode = FulfilmentMode.collect;
    private FormViewModel address = new FormViewModel();

    public Fulfilment(ServerRecord record, PlaceRegistry placeRegistry) {

    }

    public FormViewModel getAddress() {
        return address;
    }

    public FulfilmentMode getMode() {
        return mode;
    }
}
