/*
 * Backs the invite list with Contact rows, keeping the full list and a filtered view of it.
 * getView draws rows from the filtered list and wires each checkbox so that toggling it writes the
 * flag back into the Contact object. createFilter rebuilds the filtered list from a search string,
 * and getCheckedContacts reads the selection back out. Selection lives on the Contact objects
 * themselves, so it survives filtering and any new adapter built over the same lists.
 */
package app.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.Locale;

public class ContactAdapter extends BaseAdapter {

    /**
     * The full source list. The filter always searches this list, not the filtered one, so
     * widening a narrowed query brings rows back.
     */
    private ArrayList contacts;
    /**
     * The rows currently shown. It starts as a copy of contacts, and after an unfiltered pass it
     * becomes the contacts list object itself.
     */
    private ArrayList filteredContacts;

    ContactAdapter(ArrayList contacts) {
        this.contacts = contacts;
        this.filteredContacts = new ArrayList();
        this.filteredContacts.addAll(contacts);
    }

    /**
     * The row's tag holds its current position in filteredContacts, set in getView, so the flag
     * lands on the contact that row now shows.
     */
    private void onItemChecked (View view, CompoundButton checkBox, boolean selected){

        if(view.getTag( ) instanceof Integer ){
            Contact c = (Contact)filteredContacts.get((Integer)view.getTag());
            c.setChecked(selected);
        }
    }

    /**
     * Only visible rows are scanned. This still finds every selection because the filter always
     * keeps checked contacts visible.
     */
    ArrayList getCheckedContacts(){

        ArrayList list = new ArrayList();

        for (Object contact : filteredContacts) {
            Contact c = (Contact) contact;

            if(c.isChecked()) {
                list.add(c);
            }
        }

        return list;
    }

    public Filter createFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty query skips matching and returns the full list.
                if (constraint != null && constraint.length() > 0) {
                    String search = constraint.toString().toLowerCase(Locale.UK);
                    String tempAddress, tempName;
                    ArrayList tempList = new ArrayList();

                    for (Object contact : contacts) {
                        Contact c = (Contact) contact;

                        // Checked contacts always stay visible
                        if (c.checked) {
                            tempList.add(c);
                            continue;
                        }

                        tempName = c.name;
                        tempAddress = c.address;

                        if (tempName != null) {
                            tempName = tempName.toLowerCase(Locale.UK);
                        }

                        if (tempAddress != null) {
                            tempAddress = tempAddress.toLowerCase(Locale.UK);
                        }

                        // A contact is added at most once, because the name is tested only when
                        // the address misses. For example, the query 'Ann' becomes 'ann'; a
                        // contact named 'Joanne' with address '555 0101' misses on the address and
                        // matches on the name. Null fields never match.
                        if (tempAddress != null && tempAddress.contains(search)) {
                            tempList.add(c);
                        } else {
                            if (tempName != null && tempName.contains(search)) {
                                tempList.add(c);
                            }
                        }
                    }

                    results.values = tempList;
                    results.count = tempList.size();
                } else {
                    results.values = contacts;
                    results.count = contacts.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Anything other than a list leaves the view empty rather than stale.
                if (filterResults != null && filterResults.values instanceof ArrayList) {
                    filteredContacts = (ArrayList) filterResults.values;
                } else {
                    filteredContacts = new ArrayList();
                }
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getCount() {
        return filteredContacts.size();
    }

    @Override
    public Object getItem(int i) {
        return filteredContacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null) {
            View rowView = convertView;
            if(rowView == null) {
                rowView = inflater.inflate(R.layout.item_contactbox, parent, false);
            }

            // The tag is updated before setChecked. On a recycled row, a listener still attached
            // from its old position then resolves to this position and writes back this contact's
            // own value instead of changing another contact.
            rowView.setTag(position);
            CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.cbBox);
            checkBox.setText(((Contact)filteredContacts.get(position)).name);

            checkBox.setChecked(((Contact) filteredContacts.get(position)).isChecked());
            final View row = rowView;
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> ContactAdapter.this.onItemChecked(row, buttonView, isChecked));

            TextView details = (TextView) rowView.findViewById(R.id.tv_details);
            details.setText(((Contact)filteredContacts.get(position)).address);

            return rowView;
        }
        else{
                return null;
        }
    }
}
