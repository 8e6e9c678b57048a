/*
 * A single-method callback; MediaController's playlist changes use it here.
 */
package unnamed;

/**
 * A no-argument step run when a dialog button, a task or an animation says so.
 */
public interface BackStackCallback {
    void execute();
}
