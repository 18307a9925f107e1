/*
 * Static helpers that name the delivery channels as strings and build lists of them. all() returns
 * email, sms, facebook and twitter in that order and leaves PROVIDER_PHONE out. Each
 * single-channel method wraps its one name in a new ArrayList, so callers can add to or change the
 * result without touching a shared list.
 */
package uk.drameza.panicbuttonpro.core.sender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Providers {

    public static final String PROVIDER_SMS = "sms";
    public static final String PROVIDER_EMAIL = "email";
    public static final String PROVIDER_TWITTER = "twitter";
    public static final String PROVIDER_FACEBOOK = "facebook";
    public static final String PROVIDER_PHONE = "phone";

    public static List<String> all() {
        List<String> providers = new ArrayList<>();
        providers.add(PROVIDER_EMAIL);
        providers.add(PROVIDER_SMS);
        providers.add(PROVIDER_FACEBOOK);
        providers.add(PROVIDER_TWITTER);
        return providers;
    }

    public static List<String> sms() {
        return new ArrayList<>(Collections.singletonList(PROVIDER_SMS));
    }

    public static List<String> email() {
        return new ArrayList<>(Collections.singletonList(PROVIDER_EMAIL));
    }

    public static List<String> twitter() {
        return new ArrayList<>(Collections.singletonList(PROVIDER_TWITTER));
    }


    public static List<String> facebook() {
        return new ArrayList<>(Collections.singletonList(PROVIDER_FACEBOOK));
    }

}
