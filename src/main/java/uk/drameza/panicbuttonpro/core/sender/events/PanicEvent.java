/*
 * Records how one panic send went for one provider. The constructor fixes the provider name, and
 * the chained success and message setters fill in the outcome, which the getters and toString read
 * back.
 */
package uk.drameza.panicbuttonpro.core.sender.events;

public class PanicEvent {
    private String provider;
    private boolean success;
    private String message;

    public PanicEvent(String provider) {
        this.provider = provider;
    }

    /**
     * Returns this so setters can chain, e.g. new PanicEvent(p).success(true).message(m); success
     * stays false until it is set.
     */
    public PanicEvent success(boolean success) {
        this.success = success;
        return this;
    }

    public PanicEvent message(String message) {
        this.message = message;
        return this;
    }

    public String getProvider() {
        return provider;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PanicEvent{" +
                "provider='" + provider + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                '}';
    }


}
