/*
 * Persists a Twitter access token as two strings in a private preferences file and rebuilds it
 * when asked. save and clear decide whether a token exists, and get turns either missing half into
 * null.
 */
package com.twitter.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import twitter4j.auth.AccessToken;

/**
 * The app's own store of the Twitter access token, in its own preferences file. No token means
 * no account is logged in.
 */
public class TwitterStore {

    private static final String PREFERENCES = "TwitterStore";
    private static final String TOKEN = "token";
    private static final String SECRET = "secret";

    public static AccessToken get(Context context) {
        SharedPreferences preferences = preferences(context);
        String token = preferences.getString(TOKEN, "");
        String secret = preferences.getString(SECRET, "");
        // Both halves are needed, so a stored token without its secret reads back as no token at
        // all rather than as a half-filled AccessToken.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secret)) {
            return null;
        }
        return new AccessToken(token, secret);
    }

    public static void save(AccessToken accessToken, Context context) {
        preferences(context).edit()
                .putString(TOKEN, accessToken.getToken())
                .putString(SECRET, accessToken.getTokenSecret())
                .apply();
    }

    public static void clear(Context context) {
        // Wipes every key in the file at once; apply writes to disk in the background, but a later
        // get in the same process already sees the empty file.
        preferences(context).edit().clear().apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
