/*
 * Registers, on construction, a listener for permanentFocusOwner changes on the keyboard focus
 * manager that is current at that moment. getFocusOwner returns whatever updateFocusOwner last
 * stored, and null before the first call. A manager installed later is not followed.
 */
package app.routing;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/**
 * Keeps the permanent focus owner of the keyboard focus manager current at its creation.
 */
public class FocusTracker {
    private Component focusOwner;

    public FocusTracker() {
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.addPropertyChangeListener("permanentFocusOwner", new FocusOwnerListener(this, manager));
    }

    static void updateFocusOwner(FocusTracker tracker, Component component) {
        tracker.focusOwner = component;
    }

    public Component getFocusOwner() {
        return focusOwner;
    }
}
