/*
 * Post event type for the social events, reported as "post".
 */
package uk.drameza.panicbuttonpro.social.events;

public class FacebookPost extends SocialEvent {

    @Override
    public String getType() {
        return "post";
    }
}
