/*
 * Preferences screen for wearables: it shows headers from the wearables header resource, takes its
 * title from a string resource, and accepts only the fragment names listed in a string-array
 * resource.
 */
package uk.drameza.panicbuttonpro.views;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.PreferenceHeaders;
import org.androidannotations.annotations.res.StringArrayRes;

import uk.drameza.panicbuttonpro.R;

@EActivity
@PreferenceHeaders(R.xml.preference_wearables_headers)
public class WearablesActivity extends ConfigurationActivity {

    private static final String TAG = "WearablesActivity";

    @StringArrayRes(R.array.available_wearables_fragments)
    protected String[] fragments;

    @Override
    public String getActivityTitle() {
        return getString(R.string.activity_wearables_title);
    }

    @Override
    public List<String> getValidFragments() {
        // The list is a fixed-size view backed by the injected array.
        return Arrays.asList(fragments);
    }
}
