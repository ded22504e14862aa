/*
 * A combined vote state that gathers likes and dislikes. withVote only ever adds a kind of vote
 * and never removes one.
 */
package app.content;

public enum ItemStatus {
    None,

    Likes,

    Dislikes,

    Both;

    public ItemStatus withVote(ItemStatusValue vote) {
        // For example, Dislikes with Liked gives Both, while an Empty vote leaves the status
        // unchanged.
        switch (vote) {
            case Liked:
                switch(this) {
                    case None: return Likes;
                    case Dislikes: return Both;
                    default: return this;
                }
            case Disliked:
                switch (this) {
                    case None: return Dislikes;
                    case Likes: return Both;
                    default: return this;
                }
        }
        return this;
    }

    public boolean isDislike() {
        // Both counts as a dislike here and as a like in isLike.
        return this == Dislikes || this == Both;
    }

    public boolean isLike() {
        return this == Likes || this == Both;
    }
}
