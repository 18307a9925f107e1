/*
 * Builds an alert email: a subject line and a body read from a raw template resource, with ${...}
 * placeholders filled from the user profile, the chosen message text and the location. The profile
 * is loaded once after injection through init(). build() then picks the title and message text by
 * premium state, collects the placeholder values in getFormattingObjectMap() and runs one
 * StringSubstitutor over both the title and the template. Callers must set a location before
 * build(), because its time and accuracy are read without a check.
 */
package uk.drameza.panicbuttonpro.core.message;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;
import org.apache.commons.text.StringSubstitutor;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.objects.Profile;
import uk.drameza.panicbuttonpro.repository.ProfileRepository;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl;

@EBean
public class EmailMessage extends Message {

    private static final String USER_FULLNAME = "user_fullname";
    private static final String USER_ADDRESS = "user_address";
    private static final String PREFERENCE_EMAIL_MESSAGE = "preference_email_message";
    private static final String LOCATION_MAP_URL = "location_map_url";
    private static final String LOCATION_ADDRESS = "location_address";
    private static final String LOCATION_DATE = "location_date";
    private static final String LOCATION_ACCURACY = "location_accuracy";

    @StringRes(R.string.pref_mail_subject_default)
    protected String subject;

    @StringRes(R.string.pref_mail_message_default)
    protected String message;

    @Bean(ProfileRepositoryImpl.class)
    protected ProfileRepository profileRepository;

    /**
     * Fetched once in init(); later profile changes are seen only after rebind() runs the wiring
     * again.
     */
    private Profile profile;

    @AfterInject
    protected void init() {

        profile = profileRepository.get();
    }

    @Override
    public Message build() {

        // Premium users replace the resource defaults with their stored body and subject.
        // Otherwise the title is the resource subject.
        if (premium) {

            message = settings.emailBody().get();
            title = settings.emailSubject().get();
        } else {

            // Reassigning title at the start of every build keeps a second build from appending
            // the name twice, e.g. subject "Alert" and name "Ann Lee" always give "Alert Ann Lee".
            title = subject;
        }

        // A non-empty full name is appended to the title, even an empty stored one. The resource
        // subject stands in for an empty title when there is no name.
        if (!TextUtils.isEmpty(profile.getFullName())) {
            title += " " + profile.getFullName();

        } else if (TextUtils.isEmpty(title)) {
            title = subject;
        }

        Map<String, String> formattingObjectMap = getFormattingObjectMap();

        // Uses the default ${ and } delimiters, so the title may carry placeholders such as
        // ${user_fullname} too; keys not in the map are left as written.
        StringSubstitutor stringSubstitutor = new StringSubstitutor(formattingObjectMap);

        setTitle(stringSubstitutor.replace(title));

        setContent(stringSubstitutor.replace(getEmailTemplate()));

        return this;
    }

    @NonNull
    private Map<String, String> getFormattingObjectMap() {
        Map<String, String> formattingObject = new HashMap<>();
        // An empty name is replaced by a heading text, so ${user_fullname} never expands to blank.
        formattingObject.put(USER_FULLNAME, TextUtils.isEmpty(profile.getFullName())
                ? context.getString(R.string.text_mail_heading_empty) : profile.getFullName());

        formattingObject.put(USER_ADDRESS, profile.getAddress().get());
        formattingObject.put(PREFERENCE_EMAIL_MESSAGE, message);
        formattingObject.put(LOCATION_MAP_URL, locationToLink.convert(location));
        formattingObject.put(LOCATION_ADDRESS, addressToString.convert(address));
        formattingObject.put(LOCATION_DATE, getDateTime(location.getTime()));
        // String concatenation turns the float accuracy into text, e.g. 12.5 becomes "12.5".
        formattingObject.put(LOCATION_ACCURACY, location.getAccuracy() + "");

        return formattingObject;
    }

    private String getEmailTemplate() {

        String emailTemplate = null;

        try {
            // Looks the template up by name at runtime and reads it whole as UTF-8; closing the
            // reader also closes the resource stream. If reading throws, the stack trace is
            // printed and null is returned.
            int resourceId = context.getResources().getIdentifier("alert_email_template",
                    "raw", context.getPackageName());

            InputStream inputStream = context.getResources().openRawResource(resourceId);

            try (Reader reader = new InputStreamReader(inputStream, "utf-8")) {

                emailTemplate = CharStreams.toString(reader);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return emailTemplate;
    }
}
