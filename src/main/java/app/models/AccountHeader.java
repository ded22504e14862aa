package app.models;

import app.awards.AwardsContext;

import com.fenvaza.mallcomm.footer.TitleModel;

/**
 * The header row over the people of one account (store) in the recipient list.
 */
public class AccountHeader implements TitleModel {
    private final AwardsContext session;
    private final String name;

    public AccountHeader(AwardsContext session, String name) {
        this.session = session;
        this.name = name;
    }

    public AwardsContext getSession() {
        return session;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getText() {
        return name;
    }
}
