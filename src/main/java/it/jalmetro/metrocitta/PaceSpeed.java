package it.jalmetro.metrocitta;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import it.jalmetro.metrocitta.cc.AAActivity;
import it.jalmetro.metrocitta.helpers.Hell;

/**
 * Lets the user pick a pace speed, stored as "selected_pace_speed" (read by Home). Each button's
 * tag holds its key; urban trekking is in force while nothing is stored.
 */
public class PaceSpeed extends AAActivity {

    private static final String SELECTED_PACE_SPEED = "selected_pace_speed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pace_speed);

        final SharedPreferences preferences = Hell.getSharedPreference(this);
        final RadioGroup speeds = findViewById(R.id.pace_speed_group);
        String selected = preferences.getString(SELECTED_PACE_SPEED, "SPEED_URBAN_TREKKING");
        speeds.check(speeds.findViewWithTag(selected).getId());
        speeds.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String speed = (String) group.findViewById(checkedId).getTag();
                preferences.edit().putString(SELECTED_PACE_SPEED, speed).apply();
            }
        });
    }
}
