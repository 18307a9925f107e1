/*
 * Declares each app setting with its type, its default and, where one is given, a key taken from a
 * string resource. AndroidAnnotations turns the declarations into PanicButtonSettings_, which
 * reads and writes these values in the default SharedPreferences. A method with no keyRes is
 * stored under its own name, for example "firstName".
 */
package uk.drameza.panicbuttonpro;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultRes;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The app's settings, in the default preferences. A value that a settings screen writes is read
 * under that screen's key, so what the screens store is what the alert code reads.
 */
@SharedPref(value = SharedPref.Scope.APPLICATION_DEFAULT)
public interface PanicButtonSettings {

    @DefaultBoolean(value = false, keyRes = R.string.pref_consent_ads_key)
    boolean adsEnabled();

    @DefaultString("")
    String defaultAddress();

    @DefaultBoolean(false)
    boolean dynamicContrastEnabled();

    /**
     * DefaultRes reads the default text from a string resource each time it is asked for, so an
     * unset value follows the device language. keyRes gives the storage key.
     */
    @DefaultRes(value = R.string.pref_mail_message_default, keyRes = R.string.pref_email_message_key)
    String emailBody();

    @DefaultRes(value = R.string.pref_mail_subject_default, keyRes = R.string.pref_email_subject_key)
    String emailSubject();

    @DefaultBoolean(value = false, keyRes = R.string.pref_emergency_call_enabled_key)
    boolean emergencyCallEnabled();

    @DefaultBoolean(false)
    boolean emergencyDisclaimerAccepted();

    @DefaultString(value = "", keyRes = R.string.pref_emergency_call_number_key)
    String emergencyNumber();

    @DefaultRes(value = R.string.pref_facebook_message_default, keyRes = R.string.pref_facebook_message_key)
    String facebookMessage();

    @DefaultString("")
    String firstName();

    /**
     * The only setting whose default is true, so a missing key counts as a first run until false
     * is written.
     */
    @DefaultBoolean(true)
    boolean firstRun();

    @DefaultBoolean(false)
    boolean fullFeaturesEnabled();

    @DefaultBoolean(value = false, keyRes = R.string.pref_sms_hold_enabled_key)
    boolean holdEnabled();

    @DefaultString("")
    String lastName();

    @DefaultBoolean(false)
    boolean privacyAcknowledged();

    @DefaultBoolean(value = false, keyRes = R.string.pref_sms_quick_enabled_key)
    boolean quickEnabled();

    @DefaultRes(value = R.string.pref_sms_quick_message_default, keyRes = R.string.pref_sms_quick_message_key)
    String quickMessage();

    @DefaultRes(value = R.string.pref_sms_remote_command_default, keyRes = R.string.pref_sms_remote_command_key)
    String remoteCommand();

    @DefaultBoolean(value = false, keyRes = R.string.pref_sms_remote_enabled_key)
    boolean remoteEnabled();

    @DefaultBoolean(value = false, keyRes = R.string.pref_sms_forward_enabled_key)
    boolean smsForwardEnabled();

    /**
     * Has a resource default but no keyRes, so the value lives under the literal key "smsMessage".
     */
    @DefaultRes(value = R.string.pref_sms_message_default)
    String smsMessage();

    @DefaultRes(value = R.string.pref_twitter_message_default, keyRes = R.string.pref_twitter_message_key)
    String twitterMessage();

    @DefaultBoolean(value = false, keyRes = R.string.pref_use_photo_front_camera_key)
    boolean useFrontCameraForPhoto();

    @DefaultBoolean(value = false, keyRes = R.string.pref_use_video_front_camera_key)
    boolean useFrontCameraForVideo();

    /**
     * Reads 0 until a version has been stored.
     */
    @DefaultInt(0)
    int version();

    @DefaultBoolean(false)
    boolean whatsappEnabled();

    @DefaultRes(value = R.string.pref_whatsapp_message_default, keyRes = R.string.pref_whatsapp_message_key)
    String whatsappMessage();
}
