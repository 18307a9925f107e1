package uk.drameza.panicbuttonpro.events;

/**
 * An error posted on the bus by a sender, resolver or service; its text is shown to the user.
 */
public class ErrorEvent {
    private String error;

    public ErrorEvent(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ErrorEvent{" +
                "error='" + error + '\'' +
                '}';
    }
}
