/*
 * Login event type for the social events, reported as "login".
 */
package uk.drameza.panicbuttonpro.social.events;

public class FacebookLogin extends SocialEvent {

    private String type = "login";

    @Override
    public String getType() {
        return type;
    }
}
