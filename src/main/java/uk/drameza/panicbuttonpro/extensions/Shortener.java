/*
 * Contract for turning a link into a short one and back.
 */
package uk.drameza.panicbuttonpro.extensions;

public interface Shortener {
    String shortUrl(String url);
    String expandUrl(String shortUrl);
}
