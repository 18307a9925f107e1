/*
 * Builds and holds the single ConversionService instance: it is created on the first getInstance_
 * call and the same object is returned after that. It keeps the application context rather than
 * the caller's, so the static instance holds no Activity. init_ reads the maps base URL into
 * mapsUrl before the instance is handed out.
 */
package uk.drameza.panicbuttonpro.core;

import android.content.Context;
import android.content.res.Resources;

import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;

public final class ConversionService_
    extends ConversionService
{

    private Context context_;

    private ConversionService_(Context context) {
        context_ = context;
    }

    public static ConversionService_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ConversionService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static ConversionService_ instance_;

    private void init_() {
        Resources resources_ = context_.getResources();
        mapsUrl = resources_.getString(R.string.google_maps_base_url);
    }

}
