package uk.drameza.panicbuttonpro.log;

import android.content.Context;

/**
 * Expected order: init once, then startSession, any number of logEvent calls, then endSession.
 * With enabled false the calls may do nothing.
 */
public interface EventsLogger {

    /**
     * Initialise the logger according to {@code enabled}.
     *
     * @param context context
     * @param enabled true to initialise the logger or false to disable/don't initialise the logger
     */
    public void init(Context context, boolean enabled);

    /**
     * Start new logging session/ first step of logging
     *
     * @param context context
     */
    public void startSession(Context context);

    /**
     * End the current logging session/ last step of logging
     */
    public void endSession();

    /**
     * Log the events while the session is live
     *
     * @param event event we want to log
     */
    public void logEvent(String event);
}
