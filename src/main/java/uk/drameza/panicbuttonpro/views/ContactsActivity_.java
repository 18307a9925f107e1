/*
 * Fills in ContactsActivity's "fragment" extra and toolbar, sends the home menu item to
 * onBackClicked and builds the intents that start this class. onCreate swaps in its own notifier,
 * registers itself and reads the extras, runs the base onCreate, puts the old notifier back and
 * only then sets the layout. Each setContentView overload then fires onViewChanged, which binds
 * the toolbar and calls onAfterViews, so the action bar setup follows the layout. setIntent
 * re-reads the extra, and IntentBuilder_ writes it under the same key.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;

/**
 * AndroidAnnotations subclass that performs the injection declared on ContactsActivity. Start
 * this class rather than the base.
 */
public final class ContactsActivity_
    extends ContactsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by injectExtras_ and IntentBuilder_.fragment, so a value the builder puts in is the
     * one read back into the field.
     */
    public static final String FRAGMENT_EXTRA = "fragment";
    /**
     * Holds only this activity's listener; the setContentView overloads notify through this field,
     * not through the static current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The fragment extra is injected before the base onCreate, which reads it in loadFragment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the base onCreate, so loadFragment has already committed its transaction when
        // the toolbar is bound and onAfterViews sets up the action bar.
        setContentView(R.layout.com_recognos_rpb_contacts_activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the current static notifier, which onCreate has just set to this activity's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.general_toolbar));
        onAfterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is consumed here; any other id falls to the base handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no "fragment" key, the field keeps its value, null at first, which
        // shows the list.
        if (extras_!= null) {
            if (extras_.containsKey(FRAGMENT_EXTRA)) {
                fragment = extras_.getString(FRAGMENT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes the field for a new intent, but the shown screen stays, since loadFragment is
        // called only from onCreate.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport;
        /**
         * At most one of the two fragment fields is set, by whichever constructor was used;
         * startForResult tries the support one first.
         */
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ContactsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContactsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContactsActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // With neither fragment set, an Activity context starts for a result, and any
                    // other Context starts plainly with requestCode dropped.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * "ProfileFragment" makes ContactsActivity open the profile alone; null or any other text
         * shows the list.
         */
        public IntentBuilder_ fragment(String fragment) {
            return super.extra(FRAGMENT_EXTRA, fragment);
        }

    }
}
