package it.jalmetro.metrocitta.cc;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's activities: a FragmentActivity, so that Home can page fragments through
 * getSupportFragmentManager().
 */
public class AAActivity extends FragmentActivity {
}
