/*
 * Holds one invitable contact: a display name, an address that is a phone number or email
 * depending on its kind, and a checked flag the list toggles.
 */
package app.contacts;

public class Contact {

    public String name;
    public String address;
    public InviteContactsFragment.InviteMode kind;
    public boolean checked=false;

    public Contact(String name, String address,InviteContactsFragment.InviteMode kind) {
        this.name = name;
        this.address = address;
        this.kind = kind;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean value) {
        this.checked = value;
    }
}
