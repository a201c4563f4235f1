package it.jalmetro.metrocitta;

import android.os.Bundle;

import it.jalmetro.metrocitta.cc.AAActivity;

/**
 * Reports screen: its TopBar with its title.
 */
public class ChooseReport extends AAActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
    }
}
