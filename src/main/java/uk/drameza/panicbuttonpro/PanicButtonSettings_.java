/*
 * Reads and writes the settings declared in PanicButtonSettings against the default
 * SharedPreferences of the given Context. Each reader method builds a typed field from a key and a
 * default. Keys and defaults named by resources are looked up through the stored context on every
 * call. edit() returns an editor over the same preferences, whose methods name the same keys
 * without defaults. Its changes take effect when apply is called on that editor.
 */
package uk.drameza.panicbuttonpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class PanicButtonSettings_
    extends SharedPreferencesHelper
{

    /**
     * Kept to turn resource ids into keys and default texts. Every resource-keyed reader and
     * editor method goes through it, so it has to stay valid while this helper is used.
     */
    private Context context_;

    public PanicButtonSettings_(Context context) {
        // The default preferences file is shared with anything else that uses it, such as
        // preference screens, so a value written there under the same key is what these readers
        // return.
        super(PreferenceManager.getDefaultSharedPreferences(context));
        context_ = context;
    }

    /**
     * Passes the context on so the editor resolves exactly the same resource keys as the readers.
     * Each call yields a new editor.
     */
    public PanicButtonSettingsEditor_ edit() {
        return new PanicButtonSettingsEditor_(getSharedPreferences(), context_);
    }

    public BooleanPrefField adsEnabled() {
        // The key is the resource's text, not the method name. If that text changes, values stored
        // under the old key are no longer found and this reads false.
        return booleanField(context_.getString(R.string.pref_consent_ads_key), false);
    }

    public StringPrefField defaultAddress() {
        // An unkeyed setting uses the method name as its literal key, and the editor method of the
        // same name must use the same string.
        return stringField("defaultAddress", "");
    }

    public BooleanPrefField dynamicContrastEnabled() {
        return booleanField("dynamicContrastEnabled", false);
    }

    public StringPrefField emailBody() {
        // Key and default are both resolved from resources on each call. An unset value shows the
        // default for the current locale, while a stored value stays as written.
        return stringField(context_.getString(R.string.pref_email_message_key), context_.getResources().getString(R.string.pref_mail_message_default));
    }

    public StringPrefField emailSubject() {
        return stringField(context_.getString(R.string.pref_email_subject_key), context_.getResources().getString(R.string.pref_mail_subject_default));
    }

    public BooleanPrefField emergencyCallEnabled() {
        return booleanField(context_.getString(R.string.pref_emergency_call_enabled_key), false);
    }

    public BooleanPrefField emergencyDisclaimerAccepted() {
        return booleanField("emergencyDisclaimerAccepted", false);
    }

    public StringPrefField emergencyNumber() {
        // An unset number reads as the empty string, so callers can't tell "never set" from "set
        // to empty".
        return stringField(context_.getString(R.string.pref_emergency_call_number_key), "");
    }

    public StringPrefField facebookMessage() {
        return stringField(context_.getString(R.string.pref_facebook_message_key), context_.getResources().getString(R.string.pref_facebook_message_default));
    }

    public StringPrefField firstName() {
        return stringField("firstName", "");
    }

    public BooleanPrefField firstRun() {
        // Reads true until something writes false under "firstRun".
        return booleanField("firstRun", true);
    }

    public BooleanPrefField fullFeaturesEnabled() {
        return booleanField("fullFeaturesEnabled", false);
    }

    public BooleanPrefField holdEnabled() {
        return booleanField(context_.getString(R.string.pref_sms_hold_enabled_key), false);
    }

    public StringPrefField lastName() {
        return stringField("lastName", "");
    }

    public BooleanPrefField privacyAcknowledged() {
        return booleanField("privacyAcknowledged", false);
    }

    public BooleanPrefField quickEnabled() {
        return booleanField(context_.getString(R.string.pref_sms_quick_enabled_key), false);
    }

    public StringPrefField quickMessage() {
        return stringField(context_.getString(R.string.pref_sms_quick_message_key), context_.getResources().getString(R.string.pref_sms_quick_message_default));
    }

    public StringPrefField remoteCommand() {
        return stringField(context_.getString(R.string.pref_sms_remote_command_key), context_.getResources().getString(R.string.pref_sms_remote_command_default));
    }

    public BooleanPrefField remoteEnabled() {
        return booleanField(context_.getString(R.string.pref_sms_remote_enabled_key), false);
    }

    public BooleanPrefField smsForwardEnabled() {
        return booleanField(context_.getString(R.string.pref_sms_forward_enabled_key), false);
    }

    public StringPrefField smsMessage() {
        // A literal key paired with a resource default, unlike its neighbours that take both from
        // resources.
        return stringField("smsMessage", context_.getResources().getString(R.string.pref_sms_message_default));
    }

    public StringPrefField twitterMessage() {
        return stringField(context_.getString(R.string.pref_twitter_message_key), context_.getResources().getString(R.string.pref_twitter_message_default));
    }

    public BooleanPrefField useFrontCameraForPhoto() {
        return booleanField(context_.getString(R.string.pref_use_photo_front_camera_key), false);
    }

    public BooleanPrefField useFrontCameraForVideo() {
        return booleanField(context_.getString(R.string.pref_use_video_front_camera_key), false);
    }

    public IntPrefField version() {
        // The only int field. SharedPreferences keeps types per key, so "version" must always be
        // written as an int.
        return intField("version", 0);
    }

    public BooleanPrefField whatsappEnabled() {
        return booleanField("whatsappEnabled", false);
    }

    public StringPrefField whatsappMessage() {
        return stringField(context_.getString(R.string.pref_whatsapp_message_key), context_.getResources().getString(R.string.pref_whatsapp_message_default));
    }

    /**
     * Each method returns a typed field bound to this editor, and putting a value returns the
     * editor, so writes chain, for example edit().firstRun().put(false).apply().
     */
    public final static class PanicButtonSettingsEditor_
        extends EditorHelper<PanicButtonSettingsEditor_>
    {

        private Context context_;

        /**
         * Package-private, so an editor only comes from edit() and always shares the helper's
         * preferences and context.
         */
        PanicButtonSettingsEditor_(SharedPreferences sharedPreferences, Context context) {
            super(sharedPreferences);
            context_ = context;
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> adsEnabled() {
            // Uses the same key expression as the reader's adsEnabled. The two must stay in step,
            // or writes land under a key that no reader looks at.
            return booleanField(context_.getString(R.string.pref_consent_ads_key));
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> defaultAddress() {
            return stringField("defaultAddress");
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> dynamicContrastEnabled() {
            return booleanField("dynamicContrastEnabled");
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> emailBody() {
            return stringField(context_.getString(R.string.pref_email_message_key));
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> emailSubject() {
            return stringField(context_.getString(R.string.pref_email_subject_key));
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> emergencyCallEnabled() {
            return booleanField(context_.getString(R.string.pref_emergency_call_enabled_key));
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> emergencyDisclaimerAccepted() {
            return booleanField("emergencyDisclaimerAccepted");
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> emergencyNumber() {
            return stringField(context_.getString(R.string.pref_emergency_call_number_key));
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> facebookMessage() {
            return stringField(context_.getString(R.string.pref_facebook_message_key));
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> firstName() {
            return stringField("firstName");
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> firstRun() {
            // Writes under the same literal "firstRun" key that the reader defaults to true.
            return booleanField("firstRun");
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> fullFeaturesEnabled() {
            return booleanField("fullFeaturesEnabled");
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> holdEnabled() {
            return booleanField(context_.getString(R.string.pref_sms_hold_enabled_key));
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> lastName() {
            return stringField("lastName");
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> privacyAcknowledged() {
            return booleanField("privacyAcknowledged");
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> quickEnabled() {
            return booleanField(context_.getString(R.string.pref_sms_quick_enabled_key));
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> quickMessage() {
            return stringField(context_.getString(R.string.pref_sms_quick_message_key));
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> remoteCommand() {
            return stringField(context_.getString(R.string.pref_sms_remote_command_key));
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> remoteEnabled() {
            return booleanField(context_.getString(R.string.pref_sms_remote_enabled_key));
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> smsForwardEnabled() {
            return booleanField(context_.getString(R.string.pref_sms_forward_enabled_key));
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> smsMessage() {
            // The literal key matches the reader's "smsMessage", not a resource key.
            return stringField("smsMessage");
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> twitterMessage() {
            return stringField(context_.getString(R.string.pref_twitter_message_key));
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> useFrontCameraForPhoto() {
            return booleanField(context_.getString(R.string.pref_use_photo_front_camera_key));
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> useFrontCameraForVideo() {
            return booleanField(context_.getString(R.string.pref_use_video_front_camera_key));
        }

        public IntPrefEditorField<PanicButtonSettingsEditor_> version() {
            // Must stay an int field like the reader. Another type stored under "version" would
            // make the reader's int lookup fail with a ClassCastException.
            return intField("version");
        }

        public BooleanPrefEditorField<PanicButtonSettingsEditor_> whatsappEnabled() {
            return booleanField("whatsappEnabled");
        }

        public StringPrefEditorField<PanicButtonSettingsEditor_> whatsappMessage() {
            // Resource-keyed like the reader, so the last editor method also resolves its key
            // through the stored context.
            return stringField(context_.getString(R.string.pref_whatsapp_message_key));
        }

    }

}
