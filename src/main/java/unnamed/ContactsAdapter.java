/*
 * Feeds a list view one two-line platform row per PhoneContacts entry, with the name on top and
 * the number below. setContacts replaces the backing list, and getView binds each row by tagging
 * it with its contact and attaching the single shared click listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.bean.server.PhoneContacts;

import java.util.ArrayList;
import java.util.List;

/** Phone-book contacts, one row (name, number) each; a tap goes to the listener with the contact as tag. */
public class ContactsAdapter extends BaseAdapter {
    public final BaseDoctorActivity activity;
    public final View.OnClickListener listener;
    public List<PhoneContacts> contacts = new ArrayList<>();

    public ContactsAdapter(BaseDoctorActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Null becomes an empty list, so getCount and getView never see null. A non-null list is kept
     * as given, not copied, and nothing here tells the list view to redraw.
     */
    public void setContacts(List<PhoneContacts> contacts) {
        this.contacts = contacts == null ? new ArrayList<PhoneContacts>() : contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the backing list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        PhoneContacts contact = contacts.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(contact.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(contact.getMobileNumber());
        // Rows are recycled, so the tag and listener are set on every bind. Otherwise a reused row
        // would still carry the previous contact.
        convertView.setTag(contact);
        convertView.setOnClickListener(listener);
        return convertView;
    }
}
