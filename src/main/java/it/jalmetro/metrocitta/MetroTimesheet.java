package it.jalmetro.metrocitta;

import android.os.Bundle;

import it.jalmetro.metrocitta.cc.AAActivity;

/**
 * Metro timetable screen: its TopBar with its title.
 */
public class MetroTimesheet extends AAActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro_timesheet);
    }
}
