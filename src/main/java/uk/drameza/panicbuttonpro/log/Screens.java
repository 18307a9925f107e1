/*
 * Fixed screen names, kept as shared constants so logged events name each screen with the same
 * text.
 */
package uk.drameza.panicbuttonpro.log;

public class Screens {

    public final static String MAIN_SCREEN = "Main Screen";
    public final static String CONTACTS_SCREEN = "Contacts Screen";
    public final static String CONTACT_PICKER_SCREEN = "Contact Picker Screen";
    public final static String STORE_SCREEN = "In-App Store Screen";

}
