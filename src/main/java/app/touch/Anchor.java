/*
 * Maps integer codes to anchors, and each anchor to an output code and an inset.
 */
package app.touch;

/**
 * Three-position anchor read from an attribute code.
 */
public enum Anchor {
    Centre, Left, Right;

    /**
     * Same input mapping as Alignment.fromCode: 1 is Left, 2 is Right, anything else is Centre.
     */
    public static Anchor fromCode(int code) {
        switch (code) {
            case 1:
                return Left;
            case 2:
                return Right;
            default:
                return Centre;
        }
    }

    /**
     * The output codes differ from the input codes, so a value does not round-trip: Left gives 2,
     * and fromCode(2) gives Right.
     */
    public int getCode() {
        switch (this) {
            default:
                return 4;
            case Left:
                return 2;
            case Right:
                return 3;
        }
    }

    /**
     * Only Left has a non-zero inset, 8.
     */
    public int getInset() {
        switch (this) {
            case Left:
                return 8;
            default:
                return 0;
        }
    }
}
