package app.catalog;

public enum ChoiceType {
    Single,
    MultipleOne,
    MultipleMany;

    /**
     * Gets the choice type for the given int value.
     */
    public static ChoiceType fromValue(int value) {
        // Any unknown value falls back to Single, the same as 0.
        switch (value) {
            case 1: return MultipleOne;
            case 2: return MultipleMany;
            default:
            case 0: return Single;
        }
    }

    /**
     * Gets the int value of this choice type.
     */
    public int getValue() {
        // Inverse of fromValue, so the two switches must be changed together.
        switch (this) {
            case MultipleOne: return 1;
            case MultipleMany: return 2;
            case Single:
            default: return 0;
        }
    }
}
