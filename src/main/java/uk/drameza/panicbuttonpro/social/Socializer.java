/*
 * Common contract for each network: login, logout, login check, posting a message, and handling an
 * activity result during authorization.
 */
package uk.drameza.panicbuttonpro.social;

import android.content.Intent;

import uk.drameza.panicbuttonpro.core.message.Message;

public interface Socializer {

    String BUNDLE_LINK_KEY = "link";
    String BUNDLE_MESSAGE_KEY = "message";

    void login();

    void logout();

    boolean isLoggedIn();

    void post(final Message message);

    void authorize(int requestCode, int resultCode, Intent data);

}
