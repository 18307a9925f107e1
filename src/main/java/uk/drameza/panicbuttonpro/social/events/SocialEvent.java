package uk.drameza.panicbuttonpro.social.events;

/**
 * Result of a social network action (log in, log out, post). Success and message are set by
 * chained calls; until then they are false and null.
 */
public abstract class SocialEvent {
    private boolean success;
    private String message;

    public abstract String getType();

    public SocialEvent success(boolean success) {
        this.success = success;
        return this;
    }

    public SocialEvent message(String message) {
        this.message = message;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "type='" + getType() + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                '}';
    }
}
