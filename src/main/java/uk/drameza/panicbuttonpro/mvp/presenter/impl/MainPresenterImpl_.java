/*
 * Builds a ready MainPresenterImpl for a given Context by assigning every dependency field that
 * MainPresenterImpl declares without a value. Each getInstance_ call returns a new presenter, and
 * rebind points an existing one at another Context by rebuilding all those dependencies.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.core.ConversionService_;
import uk.drameza.panicbuttonpro.core.ExtractionService_;
import uk.drameza.panicbuttonpro.core.location.StandardLocationResolver_;
import uk.drameza.panicbuttonpro.extensions.LightSensor_;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl_;
import uk.drameza.panicbuttonpro.util.CommonTools_;
import uk.drameza.panicbuttonpro.util.Conditions_;

public final class MainPresenterImpl_
        extends MainPresenterImpl {

    private Context context_;

    private MainPresenterImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static MainPresenterImpl_ getInstance_(Context context) {
        return new MainPresenterImpl_(context);
    }

    /**
     * The root context is stored last; the view is not set here, so setView must still be called
     * before use.
     */
    private void init_() {
        settings = new PanicButtonSettings_(context_);
        panicContactRepository = PanicContactRepositoryImpl_.getInstance_(context_);
        profileRepository = ProfileRepositoryImpl_.getInstance_(context_);
        locationResolver = StandardLocationResolver_.getInstance_(context_);
        conversionService = ConversionService_.getInstance_(context_);
        extractionService = ExtractionService_.getInstance_(context_);
        conditions = Conditions_.getInstance_(context_);
        commonTools = CommonTools_.getInstance_(context_);
        lightSensor = LightSensor_.getInstance_(context_);
        context = context_;

    }

    /**
     * Replaces every dependency with one built for the new Context; stored location, address and
     * contact lists are kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
