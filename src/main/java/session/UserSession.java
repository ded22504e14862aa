package session;

import app.content.CentreInfo;
import app.content.UserProfile;

/**
 * A snapshot of who is signed in: the profile and the account (centre, local, role) in use. The
 * profile id is offered as userId, id and context (the key of the user's stored items), and the
 * local and role ids also as user and site (the key of stream state).
 */
public final class UserSession {
    public final int userId;
    public final int id;
    public final int context;
    public final int centreId;
    public final int localId;
    public final int roleId;
    public final int user;
    public final int site;

    public UserSession(UserProfile profile, CentreInfo account) {
        this.userId = profile != null ? profile.id : 0;
        this.id = userId;
        this.context = userId;
        this.centreId = account != null ? account.centreId : 0;
        this.localId = account != null ? account.localId : 0;
        this.roleId = account != null ? account.roleId : 0;
        this.user = localId;
        this.site = roleId;
    }

    @Override
    public String toString() {
        return "UserSession{user=" + userId + ", centre=" + centreId + ", local=" + localId + ", role=" + roleId + "}";
    }
}
