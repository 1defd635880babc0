/*
 * Builds the start screen: a collapsing toolbar with a header image, a TabLayout tied to a
 * ViewPager of three child fragments, and an interstitial ad. The header image follows the
 * selected tab through tabImages, indexed by tab position. The ad is requested once on creation
 * and again each time it is closed, and is shown whenever the third tab is selected if an ad has
 * finished loading.
 */
package com.jalnedex.profile.mycontacts;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class StartScreenFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView sampleImage;
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * One header image per tab in pager order; the selected position indexes this array directly,
     * so it needs as many entries as setupPager adds pages.
     */
    int[] tabImages = {R.drawable.contact, R.drawable.persons, R.drawable.trackerp};
    int selectedTab;

    /**
     * interstitial ad
     **/

    InterstitialAd interstitialAd;

    /**
     * Builds a request with a test device entry and starts loading into interstitialAd, which must
     * already exist, so the first call comes after the ad object is created.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        interstitialAd.loadAd(adRequest);
    }


    public static StartScreenFragment newInstance() {
        Bundle args = new Bundle();
        StartScreenFragment fragment = new StartScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void setupPager(ViewPager pager) {
        // Child fragment manager because the pages live inside this fragment; the order of
        // addFragment calls sets tab positions 0, 1 and 2.
        StartPagerAdapter adapter = new StartPagerAdapter(getChildFragmentManager());

        adapter.addFragment(ContactsFragment.newInstance(), "Contacts");
        adapter.addFragment(FileListFragment.newInstance(), "My Views");
        adapter.addFragment(RandomContactsFragment.newInstance(), "Viewers");

        pager.setAdapter(adapter);
    }

    // Inflates the screen, sets up the tabs and the interstitial ad
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_start_screen, container, false);

        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar_start);

        tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) v.findViewById(R.id.pager);
        setupPager(viewPager);
        // setupWithViewPager builds tabs from the adapter's page titles, so the pager must have
        // its adapter first.
        tabLayout.setupWithViewPager(viewPager);

        sampleImage = (ImageView) v.findViewById(R.id.sample);
        collapsingToolbar = (CollapsingToolbarLayout) v.
                findViewById(R.id.htab_collapse_toolbar);
        collapsingToolbar.setTitleEnabled(false);

        // Set by hand because the listener is added after the first tab is already selected, so it
        // never fires for that tab.
        sampleImage.setImageResource(tabImages[0]);


        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.tab_3_enter));

        // Loads the next ad when the listener is notified
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }
        });

        // First request; later ones come from onAdClosed.
        loadAd();

        // Switches the header image and shows the ad on the third tab
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tabLayout.getSelectedTabPosition();
                sampleImage.setImageResource(tabImages[selectedTab]);
                // On the third tab the offscreen limit rises to 3, so the pager keeps all three
                // pages alive from then on; the ad is shown only if already loaded, with no
                // waiting.
                if (selectedTab == 2) {
                    viewPager.setOffscreenPageLimit(3);
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return v;
    }

}
