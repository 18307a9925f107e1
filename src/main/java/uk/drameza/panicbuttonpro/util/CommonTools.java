package uk.drameza.panicbuttonpro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.Locale;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * Checks on the phone and its installed apps, and phone number formatting.
 */
@EBean
public class CommonTools {

    private static final String TAG = "CommonTools";

    private static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    @RootContext
    protected Context context;

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "No package info: " + e.getMessage());
            return "";
        }
    }

    public boolean isAppInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isGoogleMapsInstalled() {
        return isAppInstalled(GOOGLE_MAPS_PACKAGE);
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public boolean hasCamera() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public boolean hasTelephonyFeature() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * The SIM's country as an upper case ISO code, or the locale's country when there is no SIM.
     */
    public String getSimCountryCode() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager != null ? manager.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    /**
     * Formats a number as E.164 ("+441234567890"), reading it as a number of the given country
     * when it has no country code. A number that cannot be read is returned as it is.
     */
    public String formatToE164Number(String number, String countryNameCode) {
        PhoneNumberUtil util = PhoneNumberUtil.createInstance(context);
        try {
            return util.format(util.parse(number, countryNameCode.toUpperCase(Locale.US)),
                    PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            Log.d(TAG, "Not a phone number: " + number);
            return number;
        }
    }
}
