/*
 * Prepares WearablesActivity so its onCreate can run. It reads the events logger and the list of
 * allowed fragment names from resources first, then runs the parent's onCreate under this
 * activity's view-changed notifier. Headers come from the wearables headers resource, and the home
 * item acts as back. The builders start the screen from a context, a platform fragment or a
 * support fragment, and pass the request code to whichever one can receive a result.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.log.FlurryEventsLogger_;

/**
 * Subclass that injects the logger and the names of the fragments it may show, loads the headers
 * of R.xml.preference_wearables_headers and handles the home item. The intent builders launch
 * this class, so this is the one the manifest must declare.
 */
public final class WearablesActivity_
    extends WearablesActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during the parent's onCreate go to this activity's notifier. The
        // earlier notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The logger and the fragment names exist before super.onCreate, which builds the headers
        // and the toolbar.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Read once and used only for the string array below.
        Resources resources_ = this.getResources();
        // The logger is the shared instance; getInstance_ receives this activity as its context.
        logger = FlurryEventsLogger_.getInstance_(this);
        // Read before super.onCreate, where isValidFragment checks the shown fragment against it.
        fragments = resources_.getStringArray(R.array.available_wearables_fragments);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier is told only after the view is set, so its listeners see the new views; the
        // other two variants follow the same order.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T comes from the caller, so a view of the wrong type fails where
        // the caller uses it.
        return ((T) findViewById(id));
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        // Called by PreferenceActivity.onCreate unless the intent asks to hide the headers.
        loadHeadersFromResource(R.xml.preference_wearables_headers, target);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Returning true stops the home item here, so the fragments never receive it.
                return true;
        }
        // Any other item, such as one a fragment adds, goes on to the parent and from there to the
        // fragments.
        return super.onOptionsItemSelected(item);
    }

    public static WearablesActivity_.IntentBuilder_ intent(Context context) {
        return new WearablesActivity_.IntentBuilder_(context);
    }

    public static WearablesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WearablesActivity_.IntentBuilder_(fragment);
    }

    public static WearablesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WearablesActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WearablesActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WearablesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context when the builder is made; the fragment
            // is kept so it can be the one that receives the result.
            super(fragment.getActivity(), WearablesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WearablesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a platform fragment, then the context. The
            // support-fragment call passes no options, while the others pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // From a non-Activity context the request code is dropped and the activity
                        // is only started.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
