/*
 * A light reading with thresholds set through chained light and dark calls; both thresholds are
 * zero if never set.
 */
package uk.drameza.panicbuttonpro.extensions.events;

public class LightSensorEvent {

    private final float value;
    private float lightValue;
    private float darkValue;

    public LightSensorEvent(float value) {
        this.value = value;
    }

    public LightSensorEvent light(float lightValue) {
        this.lightValue = lightValue;
        return this;
    }

    public LightSensorEvent dark(float darkValue) {
        this.darkValue = darkValue;
        return this;
    }

    public float getValue(){
        return value;
    }

    /**
     * Strictly below, so a value equal to darkValue is not dark.
     */
    public boolean isDarkValue() {
        return value < darkValue;
    }

    public boolean isLightValue() {
        return value > lightValue;
    }
}
