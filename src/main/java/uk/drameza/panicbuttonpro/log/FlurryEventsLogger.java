/*
 * Sends analytics to Flurry only when enabled. init records the flag and, if it is true, builds
 * the agent with the application key, so the other calls do nothing until init has run with true.
 * startSession keeps the context that endSession later hands back to Flurry.
 */
package uk.drameza.panicbuttonpro.log;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;

import uk.drameza.panicbuttonpro.R;

@EBean(scope = EBean.Scope.Singleton)
public class FlurryEventsLogger implements EventsLogger {

    @StringRes(R.string.flurry_application_key)
    protected String key;

    private Context context;

    /**
     * Starts as false, so every call is a no-op before init.
     */
    private boolean enabled;

    @Override
    public void init(Context context, boolean enabled) {
        this.enabled = enabled;

        if(enabled)
        {
            new FlurryAgent.Builder().build(context, key);
        }
    }

    @Override
    public void startSession(Context context) {
        this.context = context;

        if(enabled)
        {
            FlurryAgent.onStartSession(context);
        }
    }

    @Override
    public void endSession() {
        if(enabled)
        {
            // Uses the context saved by startSession, which is null if startSession never ran.
            FlurryAgent.onEndSession(context);
        }
    }

    @Override
    public void logEvent(String event) {
        if(enabled)
        {
            FlurryAgent.logEvent(event);
        }
    }
}
