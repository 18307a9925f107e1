/*
 * Social event of type "post"; TwitterSocializer posts it when no token is stored.
 */
package uk.drameza.panicbuttonpro.social;

import uk.drameza.panicbuttonpro.social.events.SocialEvent;

public class TwitterPost extends SocialEvent {

    @Override
    public String getType() {
        return "post";
    }

}
