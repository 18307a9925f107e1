/*
 * Enum with two constants, FACEBOOK and TWITTER.
 */
package uk.drameza.panicbuttonpro.social;

public enum SocialNetwork {
    FACEBOOK,
    TWITTER
}
