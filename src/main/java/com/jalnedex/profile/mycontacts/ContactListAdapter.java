/*
 * Feeds a ListView from a list of ContactEntry objects, showing each entry's number, name and
 * photo in a contact row. Each newly inflated row caches its three child views in a
 * ContactViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups. The
 * adapter reads the caller's list directly rather than a copy, so getCount and getView see
 * whatever that list holds when they run.
 */
package com.jalnedex.profile.mycontacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseAdapter {

    Context context;
    public List<ContactEntry> contacts;
    private ArrayList<ContactEntry> contactsCopy;

    public ContactListAdapter(ArrayList<ContactEntry> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;

        // Shallow snapshot of the entries at construction time; later adds or removals on contacts
        // do not reach it.
        contactsCopy = new ArrayList<>();
        contactsCopy.addAll(this.contacts);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactViewHolder mHolder;
        mHolder = new ContactViewHolder();

        // Only a fresh row is inflated and given a holder; a recycled convertView already carries
        // its holder as the tag, which is read back just below.
        if (convertView == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.contact, null);
            mHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            mHolder.numberText = (TextView) convertView.findViewById(R.id.no);
            mHolder.photo = (CircularImageView) convertView.findViewById(R.id.c_image);
            convertView.setTag(mHolder);
        }

        ContactViewHolder holder = (ContactViewHolder) convertView.getTag();

        ContactEntry contact = contacts.get(position);
        holder.numberText.setText(contact.getNumber());
        holder.nameText.setText(contact.getName());


        // A null photo falls back to the default drawable; if setting the bitmap throws
        // OutOfMemoryError, the same default is set through getDrawable and the error is printed.
        try {

            if (contact.getPhoto() != null) {
                holder.photo.setImageBitmap(contact.getPhoto());
            } else {
                holder.photo.setImageResource(R.drawable.user_idoc);
            }

        } catch (OutOfMemoryError oom) {
            holder.photo.setImageDrawable(context.getDrawable(R.drawable.user_idoc));
            oom.printStackTrace();
        }

        return convertView;
    }

    static class ContactViewHolder {
        TextView nameText, numberText;
        CircularImageView photo;
    }

}
