package uk.drameza.panicbuttonpro.events;

/**
 * A panic asked for from another phone; the sender is its number.
 */
public class RemotePanic {
    private String sender;

    public RemotePanic(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return sender;
    }

    @Override
    public String toString() {
        return "RemotePanic{" +
                "sender='" + sender + '\'' +
                '}';
    }
}
