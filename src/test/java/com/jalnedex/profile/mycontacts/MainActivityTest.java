/*
 * Robolectric tests that drive MainActivity through its three tabs against the stub
 * ContactsProvider and against image files written to the cache or external storage. Each test
 * seeds its data before start(), because the contacts tab reads the provider while building its
 * view. Tab switches go through select(), which idles the main looper so that page changes and
 * posted work have run before the assertions.
 */
package com.jalnedex.profile.mycontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Data rows of this mimetype are not phone rows, so the contacts tab skips them, as with Eve,
     * while the viewers tab lists them.
     */
    static final String PROFILE = "vnd.android.cursor.item/vnd.com.whatsapp.profile";

    ContentResolver resolver;
    MainActivity activity;
    TabLayout tabs;

    @Before
    public void setUp() {
        // Registers the stub under the contacts authority, so resolver calls on Contacts, Data and
        // Phone URIs reach its in-memory tables.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // AsyncTask work runs inline on the calling thread, so any loading done by tasks is
        // finished when select() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    void start() {
        // setup() takes the activity through create, start and resume, so the fragment views and
        // the tab layout exist.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
    }

    void select(int tab) {
        tabs.getTabAt(tab).select();
        // Runs pending main-thread work, such as the pager's page change and the header swap,
        // before the assertions.
        ShadowLooper.idleMainLooper();
    }

    // A contact with one data row of the given kind
    void addContact(long id, String name, int starred, int timesContacted, String photo,
                    String mimetype, String accountType, String number) {
        ContentValues contact = new ContentValues();
        contact.put("_id", id);
        contact.put("display_name", name);
        contact.put("starred", starred);
        contact.put("times_contacted", timesContacted);
        contact.put("photo_thumb_uri", photo);
        // The stub inserts into the table named by the URI's last segment, here contacts and then
        // data.
        resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact);
        ContentValues data = new ContentValues();
        data.put("contact_id", id);
        data.put("mimetype", mimetype);
        data.put("account_type", accountType);
        data.put("data1", number);
        // The number goes into both data1 and data3, the two text columns of the stub's data
        // table.
        data.put("data3", number);
        resolver.insert(ContactsContract.Data.CONTENT_URI, data);
    }

    static File image(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 4 PNG, so a width of 4 later proves that the file's own bitmap was decoded
            // rather than the placeholder being used.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static int width(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    static int resourceOf(ImageView view) {
        // Gives the resource id recorded by Robolectric, which differs from user_idoc when a
        // decoded bitmap was set instead.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }

    View row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a fresh row, so the list does not
        // need a layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startScreenSwitchesTabsAndRequestsTheAd() {
        start();
        StartScreenFragment screen = (StartScreenFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // Checks that the interstitial's unit id comes from tab_3_enter and that the ads library
        // logged the start of a request.
        assertEquals(activity.getString(R.string.tab_3_enter), screen.interstitialAd.getAdUnitId());
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("Starting ad request.")));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        ImageView header = (ImageView) activity.findViewById(R.id.sample);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Contacts", tabs.getTabAt(0).getText());
        assertEquals("My Views", tabs.getTabAt(1).getText());
        assertEquals("Viewers", tabs.getTabAt(2).getText());
        assertEquals(R.drawable.contact, resourceOf(header));

        select(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.persons, resourceOf(header));

        select(2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.trackerp, resourceOf(header));
        assertNotNull(list(R.id.r_list));
        // With three pages, a limit of 3 keeps every tab's page alive off screen.
        assertEquals(3, pager.getOffscreenPageLimit());
    }

    @Test
    public void contactsTabListsPhoneContactsInNameOrder() throws Exception {
        File photo = image(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        addContact(1, "Zoe", 0, 0, null, Phone.CONTENT_ITEM_TYPE, null, "555-2");
        addContact(2, "Adam", 0, 0, "file://" + photo.getAbsolutePath(), Phone.CONTENT_ITEM_TYPE, null, "555-1");
        addContact(3, "Eve", 1, 0, null, PROFILE, "com.whatsapp", "555-3");
        start();

        ListView contacts = list(R.id.c_list);
        // Eve is a profile row, so only two rows remain; Adam comes first although he was inserted
        // after Zoe, which shows the order comes from the name sort.
        assertEquals(2, contacts.getAdapter().getCount());
        View first = row(contacts, 0);
        View second = row(contacts, 1);
        assertEquals("Adam", text(first, R.id.name));
        assertEquals("555-1", text(first, R.id.no));
        assertEquals("Zoe", text(second, R.id.name));
        assertEquals("555-2", text(second, R.id.no));
        // Adam's file thumbnail decodes to a bitmap, while Zoe's null URI gives the placeholder.
        assertNotEquals(R.drawable.user_idoc, resourceOf((ImageView) first.findViewById(R.id.c_image)));
        assertEquals(R.drawable.user_idoc, resourceOf((ImageView) second.findViewById(R.id.c_image)));
    }

    @Test
    public void viewersTabListsEveryProfileAndOpensAChat() throws Exception {
        File photo = image(RuntimeEnvironment.getApplication().getCacheDir(), "ann.png");
        addContact(1, "Ann", 1, 0, "file://" + photo.getAbsolutePath(), PROFILE, "com.whatsapp", "111");
        addContact(2, "Bob", 0, 4, null, PROFILE, "com.whatsapp", "222");
        addContact(3, "Cat", 0, 0, null, PROFILE, "com.whatsapp", "333");
        addContact(4, "Dan", 1, 0, null, PROFILE, "com.other", "444");
        start();
        select(2);

        ListView viewers = list(R.id.r_list);
        // Cat, neither starred nor contacted, is still listed, so the list is not just the
        // strequent set; Dan, under com.other, is left out.
        assertEquals(3, viewers.getAdapter().getCount());
        assertEquals("Ann", text(row(viewers, 0), R.id.r_name));
        assertEquals("Cat", text(row(viewers, 2), R.id.r_name));
        assertNotEquals(R.drawable.user_idoc, resourceOf((ImageView) row(viewers, 0).findViewById(R.id.rc_image)));
        assertEquals("222", text(row(viewers, 1), R.id.r_no));
        // The spinner is hidden once loading has finished.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_view).getVisibility());

        // Clicking Bob's row should start a SENDTO intent to his number, aimed at the WhatsApp
        // package with a preset body.
        viewers.performItemClick(row(viewers, 1), 1, 1);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("smsto:222", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("hiii", chat.getStringExtra("sms_body"));
    }

    @Test
    public void viewersTabWithoutProfilesShowsTheToast() {
        start();
        select(2);

        assertEquals(0, list(R.id.r_list).getAdapter().getCount());
        // With no profile rows, the tab shows this toast.
        assertEquals("No mycontacts in your contact list.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewersTabWithoutAContactsProviderStaysEmpty() {
        // Drops the provider registered in setUp, so the contacts queries find no provider and the
        // tab has to end up with an empty list.
        ShadowContentResolver.reset();
        start();
        select(2);

        assertEquals(0, list(R.id.r_list).getAdapter().getCount());
    }

    @Test
    public void myViewsTabListsSavedProfilePhotos() throws Exception {
        // Storage is marked mounted so that the tab reads this folder; File listing order is not
        // fixed, so both name orders are accepted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile Photos");
        image(folder, "a.jpg");
        image(folder, "b.jpg");
        start();
        select(1);

        ListView files = list(R.id.f_list);
        assertEquals(2, files.getAdapter().getCount());
        String names = text(row(files, 0), R.id.f_name) + " " + text(row(files, 1), R.id.f_name);
        assertTrue(names.equals("a.jpg b.jpg") || names.equals("b.jpg a.jpg"));
        assertEquals(4, width((ImageView) row(files, 0).findViewById(R.id.f_image)));
    }

    @Test
    public void myViewsTabIsEmptyWithoutStorage() {
        start();
        select(1);

        // No files are written here, so the list has no rows.
        assertEquals(0, list(R.id.f_list).getAdapter().getCount());
    }
}
