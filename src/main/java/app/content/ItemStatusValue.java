/*
 * One user's vote on an item together with the integer code used to store it. The toggles move
 * between a vote and Empty.
 */
package app.content;

public enum ItemStatusValue {
    Empty(0),

    Liked(1),
    Disliked(2);

    private final int value;

    ItemStatusValue(int value) {
        this.value = value;
    }

    public ItemStatusValue toggleLike() {
        // Toggling like from Disliked gives Liked, which replaces the dislike rather than clearing
        // it.
        return isLiked() ? Empty : Liked;
    }

    public ItemStatusValue toggleDislike() {
        return isDisliked() ? Empty : Disliked;
    }

    public static ItemStatusValue fromInt(int value) {
        // Any code other than 1 or 2, such as 0 or 7, maps to Empty, so fromInt(getValue()) gives
        // back the same value.
        switch (value) {
            case 1:
                return Liked;
            case 2:
                return Disliked;
        }
        return Empty;
    }

    public boolean isLiked() {
        return this == Liked;
    }

    public boolean isDisliked() {
        return this == Disliked;
    }

    public int getValue() {
        return value;
    }
}
