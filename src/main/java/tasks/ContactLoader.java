/*
 * Reads the device address book on a background thread and builds two lists for an invite
 * fragment: phone contacts and email contacts. For each contact it queries phone rows only when
 * the contact reports a phone number, and always queries email rows. Phone entries are kept once
 * per distinct display-name and number pair, while every email row is kept. When done, onLoaded
 * gives both lists to the fragment and asks it to refresh. The task always returns true, so a
 * missing activity, resolver or contacts yields empty lists.
 */
package tasks;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Pair;

import com.fenvaza.mallcomm.Helpers.Logger;

import app.contacts.Contact;
import app.contacts.InviteContactsFragment;

import java.util.ArrayList;
import java.util.HashSet;

public class ContactLoader extends AsyncTask<String, Void, Boolean> {
    private InviteContactsFragment owner;
    private ArrayList contacts = new ArrayList();
    private ArrayList emails = new ArrayList();

    private ContactLoader(InviteContactsFragment owner) {
        this.owner = owner;
    }

    public static void load(InviteContactsFragment owner) { start(owner); }

    public static void start(InviteContactsFragment owner) {
        new ContactLoader(owner).execute();
    }

    protected Boolean doInBackground(String... args) {
        Cursor cur = null;
        ContentResolver cr = null;
        // A detached fragment has no activity, so no resolver is obtained and no query runs.
        if (owner.getActivity() != null) {
            cr = owner.getActivity().getContentResolver();
        }
        if (cr != null) {
            String[] projection = new String[] {
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER };
            cur = cr.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);
        }
        // A null cursor or one with zero rows skips all reading.
        if (cur != null && cur.getCount() > 0) {
            Logger.log("CONTACT", "curCount: " + cur.getCount());
            HashSet nameNums = new HashSet();
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                int numCol = cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                // HAS_PHONE_NUMBER is greater than zero only for contacts with at least one
                // number, which avoids a phone query for the rest.
                if (cur.getInt(numCol) > 0) {
                    String[] projection = new String[] {
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
                    };
                    String[] params = new String[] { id };
                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", params, null);
                    while (pCur != null && pCur.moveToNext()) {
                        int col = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
                        String phoneNo = pCur.getString(col);
                        // When no normalized form is stored, the raw number as entered is used.
                        if (phoneNo == null) {
                            col = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            phoneNo = pCur.getString(col);
                        }
                        // Pair compares both elements, so ("Ann", "+441234") seen twice is added
                        // once, while ("Bob", "+441234") is still added as a separate contact.
                        Pair nameNum = new Pair(name, phoneNo);
                        if (!nameNums.contains(nameNum)) {
                            nameNums.add(nameNum);
                            contacts.add(new Contact(name, phoneNo, InviteContactsFragment.InviteMode.NUMBER));
                        }
                    }
                    if (pCur != null) {
                        pCur.close();
                    }
                }
                String[] params = new String[] { id };
                Cursor eCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", params, null);
                // Email rows are not deduplicated, so the same address listed twice gives two
                // entries.
                while (eCur != null && eCur.moveToNext()) {
                    int col = eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                    String email = eCur.getString(col);
                    emails.add(new Contact(name, email, InviteContactsFragment.InviteMode.EMAIL));
                }
                if (eCur != null) {
                    eCur.close();
                }
            }
        }
        if (cur != null) {
            cur.close();
        }
        return true;
    }

    @Override
    public void onPostExecute(final Boolean success) {
        onLoaded(success);
    }

    public void onLoaded(Boolean success) {
        if (success) {
            // Runs on the main thread, replacing the fragment's lists with this task's lists
            // before updateList.
            owner.phoneContacts = contacts;
            owner.emailContacts = emails;
            owner.updateList();
        }
    }
}
