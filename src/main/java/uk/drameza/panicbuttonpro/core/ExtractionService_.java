/*
 * Lazily creates the one ExtractionService instance on the first getInstance_ call and returns
 * that instance after that. It binds to the application context. init_ loads both the maps and
 * bitly base URLs from string resources before returning, so extractors built from the instance
 * have their base URLs in place. The view-change notifier is cleared during setup and then
 * restored.
 */
package uk.drameza.panicbuttonpro.core;

import android.content.Context;
import android.content.res.Resources;

import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;

public final class ExtractionService_
    extends ExtractionService
{

    private Context context_;

    private ExtractionService_(Context context) {
        context_ = context;
    }

    public static ExtractionService_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ExtractionService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static ExtractionService_ instance_;

    private void init_() {
        Resources resources_ = context_.getResources();
        mapsUrl = resources_.getString(R.string.google_maps_base_url);
        bitlyUrl = resources_.getString(R.string.bitly_base_url);
    }

}
