/*
 * Gives a sender a short name, which both senders here use to label their PanicEvents.
 */
package uk.drameza.panicbuttonpro.core.sender;

public interface Provider {

    public String getName();

}
