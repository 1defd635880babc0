/*
 * Puts a StartScreenFragment into the window's content view.
 */
package com.jalnedex.profile.mycontacts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's start: shows the three-tab start screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on restore, since the fragment manager recreates the fragment itself and adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, StartScreenFragment.newInstance())
                    .commit();
        }
    }
}
