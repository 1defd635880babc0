/*
 * Lists contacts whose data rows match one MIME type and one account type, and opens a send intent
 * to the tapped contact's number in the app named by setPackage. onCreateView runs the data query
 * on the main thread, then ContactsLoadTask walks that cursor in the background, looks up each
 * contact's display name and thumbnail, and fills the shared contacts list. When the task
 * finishes, the main thread wraps that same list in a RandomContactAdapter and hides the progress
 * view. The click listener indexes contacts by list position, which lines up because the adapter
 * shows that list in order.
 */
package com.jalnedex.profile.mycontacts;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalnedex.profile.mycontacts.CirPorg.CircularProgressView;

import java.io.IOException;
import java.util.ArrayList;

public class RandomContactsFragment extends Fragment {

    ArrayList<RandomContact> contacts;
    RandomContactAdapter adapter;

    ListView contactList;

    Cursor nameCursor, dataCursor;

    ContentResolver resolver;

     CircularProgressView progressView;

    /**
     * Columns read for each matching data row: DATA3 is taken as the number and the thumbnail URI
     * is decoded into a bitmap.
     */
    final String[] projection = {
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.RawContacts.ACCOUNT_TYPE,
            ContactsContract.Data.DATA3,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
    };

    /**
     * Both placeholders are bound from selectionArgs in order: first the MIME type, then the
     * account type.
     */
    final String selection = ContactsContract.Data.MIMETYPE + " =? and " +
            ContactsContract.RawContacts.ACCOUNT_TYPE + "=?";

    final String[] selectionArgs = new String[]{
            "vnd.android.cursor.item/vnd.com.whatsapp.profile",
            "com.whatsapp"
    };

    public static RandomContactsFragment newInstance() {
        Bundle args = new Bundle();
        RandomContactsFragment fragment = new RandomContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Inflates the list and starts loading the WhatsApp contacts
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.random_main, container, false);
        contactList = (ListView) v.findViewById(R.id.r_list);
        progressView = (CircularProgressView)v.findViewById(R.id.progress_view);

        contacts = new ArrayList<>();

        resolver = getActivity().getContentResolver();

        // The query runs on the calling thread; the cursor is kept in a field so the background
        // task can iterate and close it.
        dataCursor = resolver.query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);

        progressView.setVisibility(View.VISIBLE);

        new ContactsLoadTask().execute();

        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The smsto: URI carries the number, and setPackage restricts which app can
                // resolve the intent to that one package.
                Uri uri = Uri.parse("smsto:" + contacts.get(position).getNumber());
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.putExtra("sms_body", "hiii");
                i.setPackage("com.whatsapp");
                startActivity(i);
            }
        });

        return v;
    }

    /**
     * doInBackground delegates to loadContacts and onPostExecute to showContacts, so cursor reads
     * and bitmap decoding run off the main thread while the list update runs on it.
     */
    private class ContactsLoadTask extends AsyncTask {

        protected ArrayList<RandomContact> loadContacts(Object... strings) {

            if (dataCursor != null) {
                Log.e("count", "Whatsapp_Contacts" + dataCursor.getCount());
                // An empty cursor still falls through to the loop below, which ends at once,
                // leaving the list empty.
                if (dataCursor.getCount() == 0) {
                    // Toasts must be shown from the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "No mycontacts in your contact list.", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                while (dataCursor.moveToNext()) {
                    String id = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
                    String number = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.DATA3));
                    String photoUri = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));

                    // One query per data row, for the contact's name.
                    nameCursor = resolver.query(
                            ContactsContract.Contacts.CONTENT_URI,
                            null,
                            ContactsContract.Contacts._ID + "=" + id,
                            null,
                            null
                    );

                    // A null name cursor skips this data row, so that contact is never added.
                    if (nameCursor == null) continue;
                    Bitmap photo = null;

                    // _ID is the key of the contacts table, so at most one row matches; each match
                    // adds one RandomContact carrying this data row's number, id and photo.
                    while (nameCursor.moveToNext()) {

                        String name = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        // If decoding fails the IOException is printed and photo stays null, so
                        // the adapter shows its default image.
                        if (photoUri != null) {
                            try {
                                photo = MediaStore.Images.Media.getBitmap(resolver, Uri.parse(photoUri));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        RandomContact contact = new RandomContact();

                        contact.setName(name);
                        contact.setPhoto(photo);
                        contact.setNumber(number);
                        contact.setId(id);

                        contacts.add(contact);
                    }
                    nameCursor.close();
                }
                dataCursor.close();
            } else {
                Log.e("Cursor close 1", "----------------");
            }

            // Loaded contacts reach the UI through the shared contacts field, not through this
            // return value, which is always null.
            return null;
        }

        protected void showContacts(ArrayList<RandomContact> contactsOutput) {
            super.onPostExecute(contactsOutput);

            // Built over contacts itself, the field the click listener also reads, so a tapped
            // position maps to the contact shown in that row.
            adapter = new RandomContactAdapter(getActivity(), contacts);

            contactList.setAdapter(adapter);

            progressView.setVisibility(View.INVISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contactList.setNestedScrollingEnabled(true);
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadContacts(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showContacts((ArrayList<RandomContact>) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
