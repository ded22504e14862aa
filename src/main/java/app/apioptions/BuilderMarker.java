package app.apioptions;

/**
 * Marks the Builder constructor that only ApiOptions uses; never made.
 */
final class BuilderMarker {
    private BuilderMarker() {
    }
}
