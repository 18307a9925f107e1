/*
 * Logout event type for the social events, reported as "logout".
 */
package uk.drameza.panicbuttonpro.social.events;

public class TwitterLogout extends SocialEvent {

    @Override
    public String getType() {
        return "logout";
    }

}
