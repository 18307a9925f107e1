/*
 * Shows a contact picker screen. onCreate installs this activity's view notifier, applies the
 * window settings, obtains the contact repository, then runs the base onCreate and sets the
 * layout. Setting the layout triggers onViewChanged, which binds the list, name and picture views
 * and the row click, then calls onAfterViews. IntentBuilder_ starts the screen for a result from a
 * support fragment, a platform fragment or an Activity.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.repository.ContactRepositoryImpl_;

/**
 * AndroidAnnotations subclass of ContactPickerActivity: window flags, the repository bean, view
 * lookups, the row click and the background and UI thread hops.
 */
public final class ContactPickerActivity_
    extends ContactPickerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier becomes current before init_, so that registerOnViewChangedListener(this)
        // attaches to this activity's own notifier and not to a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The window feature and flags are set before any content is attached.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set. The listener stays on
        // onViewChangedNotifier_, which the setContentView overrides notify directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the three view fields stay null until
        // this call returns.
        setContentView(R.layout.com_recognos_rpb_contact_details_activity);
    }

    /**
     * Lets onViewChanged look views up through HasViews. The cast to T is unchecked, so a view of
     * the wrong class only fails at the cast in onViewChanged.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Assigned before super.onCreate, so the base onCreate can already use the repository.
        contactRepository = ContactRepositoryImpl_.getInstance_(this);
    }

    /**
     * Every setContentView variant notifies after the views exist. Calling any of them again
     * rebinds the fields and runs onAfterViews a second time.
     */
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
        // The list is found by the platform id android.R.id.list. A lookup that finds nothing
        // leaves its field null.
        personList = ((ListView) hasViews.internalFindViewById(android.R.id.list));
        contactName = ((TextView) hasViews.internalFindViewById(R.id.text_view_contact_name));
        contactPicture = ((ImageView) hasViews.internalFindViewById(R.id.image_view_contact_picture));
        // The click listener is attached only if the layout has the list. It passes the row
        // position straight to onPersonListItemClicked.
        if (personList!= null) {
            personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ContactPickerActivity_.this.onPersonListItemClicked(position);
                }
            });
        }
        // Called last, once the fields and the listener are in place.
        onAfterViews();
    }

    @Override
    protected void refreshList() {
        // Posted to the UI thread with no delay, so refreshList may be called from a background
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContactPickerActivity_.super.refreshList();
            }
        }, 0L);
    }

    @Override
    protected void getInBackground(final Intent intent) {
        // Runs the base getInBackground as a BackgroundExecutor task, off the UI thread. Any
        // Throwable goes to the default uncaught-exception handler so that it is not lost inside
        // the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ContactPickerActivity_.super.getInBackground(intent);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used. If both are
         * null, the builder was created from a Context.
         */
        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ContactPickerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContactPickerActivity_.class);
            this.fragment = fragment;
        }

        /**
         * The builder's context is the fragment's host Activity at construction time. The fragment
         * is kept so that startForResult delivers the result to it.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContactPickerActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then the Context.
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
                        // With a Context that is not an Activity, the screen is started without
                        // requestCode, so no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }
}
