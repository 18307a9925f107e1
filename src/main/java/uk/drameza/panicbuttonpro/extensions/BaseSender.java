/*
 * Callback contract: whether the receiver still listens, plus error text delivery.
 */
package uk.drameza.panicbuttonpro.extensions;

public interface BaseSender {
    boolean isListening();
    void sendError(String error);
}
