/*
 * Subclass that does the annotation wiring for BleButtonActivity. It injects the preferences, the
 * adapter bean and the "fragment" extra before the base onCreate runs, binds the toolbar and
 * progress bar once a content view is set, and routes the home menu item and request code 111 to
 * the base handlers. A nested builder creates intents for this class, optionally carrying the
 * fragment extra, and starts the activity from a context, a platform fragment or a support
 * fragment.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.wearables.ble.BleButtonAdapter_;
import uk.drameza.panicbuttonpro.wearables.ble.BleButtonSettings_;
import uk.drameza.panicbuttonpro.wearables.ble.R;

public final class BleButtonActivity_
    extends BleButtonActivity
    implements HasViews, OnViewChangedListener
{

    public static final String FRAGMENT_EXTRA = "fragment";
    /**
     * Notifier for this instance; every setContentView override fires it, which calls
     * onViewChanged to bind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ and the base onCreate run, so the listener
        // registered in init_ attaches here; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate, because the base loadFragment reads the fragment extra
        // and the settings.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, and this call triggers onViewChanged and
        // therefore onAfterViews.
        setContentView(R.layout.ble_activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller expecting the wrong view type fails with ClassCastException
        // when it assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        bleButtonSettings = new BleButtonSettings_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bleButtonAdapter = BleButtonAdapter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners, so the views are rebound whichever
        // overload is used.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before onAfterViews runs, because that method hands the toolbar to the
        // action bar.
        toolbar = hasViews.internalFindViewById(R.id.general_toolbar);
        progressBar = hasViews.internalFindViewById(R.id.toolbar_progress_bar);
        onAfterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here and consumed by returning true; every other item goes
        // to the platform.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves the fragment field unchanged when extras are missing or lack the key, so a new intent
     * without the key keeps the previous value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FRAGMENT_EXTRA)) {
                fragment = extras_.getString(FRAGMENT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again whenever the intent is replaced, keeping the fragment field in
        // step with it.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Literal matching REQUEST_ENABLE_BT in the base class; other request codes stop after
            // the super call.
            case 111:
                onBluetoothEnableResult(resultCode);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of the two fields is set, depending on the constructor; startForResult
         * checks the support fragment first, then the platform fragment.
         */
        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, BleButtonActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BleButtonActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BleButtonActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through a fragment delivers the result to that fragment's onActivityResult
            // and not to its activity.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the
                        // activity starts plainly and the request code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ fragment(String fragment) {
            // Writes the extra that injectExtras_ reads, under the same key as FRAGMENT_EXTRA.
            return super.extra("fragment", fragment);
        }

    }
}
