/*
 * Builds the contacts tab by querying the phone-number rows of the contacts provider, sorted by
 * display name, and copying each row into a ContactEntry with its name, its number and, where a
 * thumbnail URI is present and readable, a decoded bitmap. The finished list goes to a
 * ContactListAdapter on the c_list ListView. The query and every thumbnail decode run
 * synchronously inside onCreateView, before the view is returned.
 */
package com.jalnedex.profile.mycontacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the phone's contacts, one row for each phone number, in name order.
 */
public class ContactsFragment extends Fragment {

    ListView contactList;
    ContactListAdapter adapter;
    ArrayList<ContactEntry> contacts;

    /**
     * The column order fixes the indexes read below: 0 is the name, 1 the number and 2 the
     * thumbnail URI, so reordering this array means changing those getString calls too.
     */
    final String[] projection = {
            Phone.DISPLAY_NAME,
            Phone.NUMBER,
            Phone.PHOTO_THUMBNAIL_URI
    };

    public static ContactsFragment newInstance() {
        Bundle args = new Bundle();
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Inflates the list and fills it with the phone's contacts
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contacts_main, container, false);
        contactList = (ListView) v.findViewById(R.id.c_list);

        contacts = new ArrayList<>();
        ContentResolver resolver = getActivity().getContentResolver();
        // Phone.CONTENT_URI gives one row per phone number, so a contact with two numbers shows
        // twice, and the null selection takes every such row.
        Cursor cursor = resolver.query(Phone.CONTENT_URI, projection, null, null, Phone.DISPLAY_NAME + " ASC");

        // A null cursor leaves the list empty and the adapter still gets set.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactEntry contact = new ContactEntry();
                contact.setName(cursor.getString(0));
                contact.setNumber(cursor.getString(1));

                // Without a readable thumbnail the photo stays null and the adapter shows the
                // placeholder.
                String photoUri = cursor.getString(2);
                if (photoUri != null) {
                    try {
                        contact.setPhoto(MediaStore.Images.Media.getBitmap(resolver, Uri.parse(photoUri)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                contacts.add(contact);
            }
            // The adapter works from the copied list, so the cursor can be closed once the loop
            // ends.
            cursor.close();
        }

        adapter = new ContactListAdapter(contacts, getActivity());
        contactList.setAdapter(adapter);

        // setNestedScrollingEnabled exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contactList.setNestedScrollingEnabled(true);
        }

        return v;
    }
}
