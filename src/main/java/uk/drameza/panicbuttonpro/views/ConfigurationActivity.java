/*
 * Base for preference screens: places a toolbar above the platform preference list and sets it as
 * the action bar. Subclasses supply the toolbar title and the fragment names allowed to load, and
 * log messages go to an event logger.
 */
package uk.drameza.panicbuttonpro.views;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.compat.AppCompatPreferenceActivity;
import uk.drameza.panicbuttonpro.log.EventsLogger;
import uk.drameza.panicbuttonpro.log.FlurryEventsLogger;

@EActivity
public abstract class ConfigurationActivity extends AppCompatPreferenceActivity {

    @Bean(FlurryEventsLogger.class)
    protected EventsLogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListDivider();
        // Climbs three parents from the list to reach the LinearLayout that takes the toolbar; a
        // different nesting of the platform layout would throw on the cast or on a null parent.
        LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.com_recognos_rpb_toolbar, root, false);
        toolbar.setTitle(getActivityTitle());
        // Index 0 places the toolbar above the list.
        root.addView(toolbar, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // The platform checks this before loading a fragment by name, so a fragment missing from
        // the subclass's list will not open.
        return getValidFragments().contains(fragmentName);
    }

    public abstract List<String> getValidFragments();

    public abstract String getActivityTitle();

    /**
     * Also bound to the home arrow, so the up button behaves like back.
     */
    @OptionsItem(android.R.id.home)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void log(String message) {
        logger.logEvent(message);
    }

    private void setListDivider() {
        final ListView listView = (ListView) findViewById(android.R.id.list);
        if(listView != null) {
            // Passing a color resource to getDrawable gives a flat color divider.
            listView.setDivider(ContextCompat.getDrawable(this, R.color.divider));
        }
    }
}
