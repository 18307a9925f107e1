/*
 * Login event type for the social events, reported as "login".
 */
package uk.drameza.panicbuttonpro.social.events;

public class TwitterLogin extends SocialEvent {

    @Override
    public String getType() {
        return "login";
    }
}
