/*
 * Holds the store key used to flag that full features are enabled.
 */
package uk.drameza.panicbuttonpro.store;

public class PlayStoreConstants {
    public static final String FEATURE_FULL = "full_features";
}
