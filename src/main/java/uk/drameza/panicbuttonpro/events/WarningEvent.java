package uk.drameza.panicbuttonpro.events;

/**
 * A warning posted on the bus, such as a location provider that is switched off.
 */
public class WarningEvent {
    private String warning;

    public WarningEvent(String warning) {
        this.warning = warning;
    }

    @Override
    public String toString() {
        return "WarningEvent{" +
                "warning='" + warning + '\'' +
                '}';
    }
}
