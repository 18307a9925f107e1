/*
 * Contract for a migration step, identified by the version it handles.
 */
package uk.drameza.panicbuttonpro.tasks;

public interface Updater {

    public int getVersion();

    public void update(int version);
}
