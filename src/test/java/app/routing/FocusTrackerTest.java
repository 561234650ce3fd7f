/*
 * Makes a button the permanent focus owner through a subclass of the default focus manager, then
 * checks that a FocusTracker reports the same owner.
 */
package app.routing;

import static org.junit.Assert.*;

import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;

import javax.swing.JButton;

import org.junit.Test;

public class FocusTrackerTest {
    static class Manager extends DefaultKeyboardFocusManager {
        void focus(JButton button) {
            // setGlobalPermanentFocusOwner is protected, so only a subclass can call it here.
            setGlobalPermanentFocusOwner(button);
        }
    }

    @Test
    public void keepsTheManagersPermanentFocusOwner() {
        Manager manager = new Manager();
        KeyboardFocusManager.setCurrentKeyboardFocusManager(manager);
        try {
            FocusTracker tracker = new FocusTracker();
            JButton button = new JButton();
            manager.focus(button);
            assertSame(button, manager.getPermanentFocusOwner());
            assertSame(button, tracker.getFocusOwner());
        } finally {
            // null installs a fresh default manager, so later tests don't see this one.
            KeyboardFocusManager.setCurrentKeyboardFocusManager(null);
        }
    }
}
