/*
 * Migrates data from an older install into newer storage, but only when update is called with 57.
 * Contacts from FilePanicContacts go to the contact repository. Values from the default shared
 * preferences and a separate name preferences file go into PanicButtonSettings_, and a stored
 * Twitter token and secret go through TwitterStore. After copying, the old contacts file is
 * deleted and the old preference keys are removed. The preference handles are set in afterInject,
 * so it must run before update; the generated subclass does this while it is being built.
 */
package uk.drameza.panicbuttonpro.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.twitter.android.TwitterStore;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

import twitter4j.auth.AccessToken;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.repository.PanicContactRepository;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl;
import uk.drameza.panicbuttonpro.store.PlayStoreConstants;

/**
 * migrating to new non-deprecated shared preferences
 * migrating to new storage for Contacts
 * migrating the stored Twitter token
 */

@EBean
public class V57Updater implements Updater {

    private static final String TAG = "V57Updater";
    /**
     * Compared against the argument of update; getVersion reports the same value.
     */
    private static final int version = 57;

    @RootContext
    protected Context context;

    @Bean
    protected FilePanicContacts filePanicContacts;

    @Bean(PanicContactRepositoryImpl.class)
    protected PanicContactRepository panicContactRepository;

    @Pref
    protected PanicButtonSettings_ settings;

    private SharedPreferences prefs;
    private SharedPreferences namePrefs;

    @AfterInject
    void afterInject() {
        // Both handles are read by every copy and cleanup step, so a null context here breaks all
        // of them.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        namePrefs = context.getSharedPreferences("panic_butoon_shared_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void update(int version) {
        // Any other version logs and returns without touching data.
        if (V57Updater.version == version) {
            onUpdate();
            // Cleanup comes after copying because it deletes the very file and keys the copy reads
            // from.
            onDone();
        } else {
            Log.d(TAG, "This update does not apply for version " + version);
        }
    }

    private void onUpdate() {
        Log.d(TAG, "Running updates for version " + version);
        copyContacts();
        copyPreferences();
        copyTwitter();
    }

    private void onDone() {
        Log.d(TAG, "Cleaning up old files and preferences...");
        filePanicContacts.clearFile();
        removeOldPreferences();
        Log.d(TAG, "Clean up done.");
    }

    /**
     * Removes the keys that copyPreferences reads; apply writes asynchronously.
     */
    private void removeOldPreferences() {
        prefs.edit()
                .remove(PlayStoreConstants.FEATURE_FULL)
                .remove("CheckBoxPrefLocation")
                .remove("CheckBoxPrefHold")
                .remove("CheckBoxPrefEmergency")
                .remove("editTextPrefEmergencyNumber")
                .remove("CheckBoxPrefQuick")
                .remove("editTextPrefQuickMessage")
                .remove("CheckBoxPrefRemote")
                .remove("editTextPrefRemoteCommand")
                .remove("editTextPrefFacebookMessage")
                .remove("editTextPrefSubject")
                .remove("editTextPrefBody")
                .remove("firstRunKey")
                .apply();
        namePrefs.edit()
                .remove("first_name")
                .remove("last_name")
                .apply();
    }

    private void copyContacts() {
        Log.d(TAG, "Copying contacts...");
        List<ContactData> contacts = filePanicContacts.findAll();
        // An empty list, for example from a missing file, leaves the repository untouched.
        if (contacts.size() > 0) {
            panicContactRepository.save(contacts);
            Log.d(TAG, "Copy Contacts done");
        } else {
            Log.d(TAG, "No Contacts to copy");
        }
    }

    private void copyPreferences() {
        Log.d(TAG, "Copying preferences...");

        // Dumps every old entry to the log before any copying.
        Map<String, ?> settings = prefs.getAll();
        for (Map.Entry<String, ?> entry : settings.entrySet()) {
            Log.d(TAG, "key:" + entry.getKey() + ": " + entry.getValue().toString());
        }

        /* Stored as an int flag, 1 meaning enabled */
        if (prefs.contains(PlayStoreConstants.FEATURE_FULL)) {
            // The value 1 enables full features; 0 or any other number disables them. Without the
            // key, the new flag keeps its value.
            int full = prefs.getInt(PlayStoreConstants.FEATURE_FULL, 0);
            boolean fullFeatures = 1 == full;
            this.settings.fullFeaturesEnabled().put(fullFeatures);
        }

        // Most fallbacks are the current new value, so a missing old key leaves that setting
        // unchanged. Emergency call falls back to false, and the names fall back to "", so those
        // are overwritten even when absent.
        this.settings.edit()
                .firstRun().put(prefs.getBoolean("firstRunKey", this.settings.firstRun().get()))
                .holdEnabled().put(prefs.getBoolean("CheckBoxPrefHold", this.settings.holdEnabled().get()))
                .emergencyCallEnabled().put(prefs.getBoolean("CheckBoxPrefEmergency", false))
                .emergencyNumber().put(prefs.getString("editTextPrefEmergencyNumber", this.settings.emergencyNumber().get()))
                .quickEnabled().put(prefs.getBoolean("CheckBoxPrefQuick", this.settings.quickEnabled().get()))
                .remoteEnabled().put(prefs.getBoolean("CheckBoxPrefRemote", this.settings.remoteEnabled().get()))
                .firstName().put(namePrefs.getString("first_name", ""))
                .lastName().put(namePrefs.getString("last_name", ""))
                .apply();

        // Each text setting below is written only when its old key exists.
        if (prefs.contains("editTextPrefQuickMessage")) {
            this.settings.edit().quickMessage().put(
                    prefs.getString("editTextPrefQuickMessage", this.settings.quickMessage().get())).apply();
        }

        if (prefs.contains("editTextPrefRemoteCommand")) {
            this.settings.edit().remoteCommand().put(
                    prefs.getString("editTextPrefRemoteCommand", this.settings.remoteCommand().get())).apply();
        }

        if (prefs.contains("editTextPrefFacebookMessage")) {
            this.settings.edit().facebookMessage().put(
                    prefs.getString("editTextPrefFacebookMessage", this.settings.facebookMessage().get())).apply();
        }

        if (prefs.contains("editTextPrefSubject")) {
        this.settings.edit().emailSubject().put(
                prefs.getString("editTextPrefSubject", this.settings.emailSubject().get())).apply();
        }

        if (prefs.contains("editTextPrefBody")) {
        this.settings.edit().emailBody().put(
                prefs.getString("editTextPrefBody", this.settings.emailBody().get())).apply();
        }

        Log.d(TAG, "Copying preferences done");
    }

    private void copyTwitter() {
        // A token is saved only when both the token and the secret are non-empty.
        if (!TextUtils.isEmpty(prefs.getString("twitterToken", "")) &&
                !TextUtils.isEmpty(prefs.getString("twitterSecret", ""))) {
            AccessToken token = new AccessToken(prefs.getString("twitterToken", ""),
                    prefs.getString("twitterSecret", ""));
            TwitterStore.save(token, context);
        }
    }

    @Override
    public int getVersion() {
        return version;
    }
}
