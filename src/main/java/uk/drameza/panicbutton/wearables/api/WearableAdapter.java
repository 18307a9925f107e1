package uk.drameza.panicbutton.wearables.api;

/**
 * Main adapter interface that specifies a communication between
 * the wearable device and the main device application
 * <p/>
 */
public interface WearableAdapter {

    /**
     * Outgoing events go through send, and incoming ones are passed to receive.
     */
    void send(Event event);

    void receive(Event event);

    void reset();

    void disconnect();

    boolean isConnected();

    boolean isEnabled();
}
