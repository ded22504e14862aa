package app.apioptions;

/**
 * Marks the ApiOptions constructor that only the Builder uses; never made.
 */
final class OptionsMarker {
    private OptionsMarker() {
    }
}
