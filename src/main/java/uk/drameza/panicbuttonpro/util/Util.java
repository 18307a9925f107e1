package uk.drameza.panicbuttonpro.util;

import java.util.Locale;

/**
 * Small text helpers.
 */
public class Util {

    /**
     * Puts the user's language and region into a URL's %lang% and %region% placeholders.
     */
    public static String replaceLanguageAndRegion(String url) {
        Locale locale = Locale.getDefault();
        return url.replace("%lang%", locale.getLanguage()).replace("%region%", locale.getCountry());
    }
}
