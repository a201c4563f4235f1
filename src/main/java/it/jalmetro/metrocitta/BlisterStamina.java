/*
 * Inflates the activity_blister_stamina layout over AAActivity's FragmentActivity setup, so the
 * layout alone decides what the screen shows.
 */
package it.jalmetro.metrocitta;

import android.os.Bundle;

import it.jalmetro.metrocitta.cc.AAActivity;

/**
 * Stamina screen: its TopBar with its title.
 */
public class BlisterStamina extends AAActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blister_stamina);
    }
}
