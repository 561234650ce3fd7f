/*
 * Forwards each focus-manager property change to FocusTracker, together with the manager's current
 * permanent focus owner. The owner is read afresh from the manager rather than taken from the
 * event.
 */
package app.routing;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class FocusOwnerListener implements PropertyChangeListener {
    private final KeyboardFocusManager focusManager;
    private final FocusTracker owner;

    public FocusOwnerListener(FocusTracker owner, KeyboardFocusManager focusManager) {
        this.owner = owner;
        this.focusManager = focusManager;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        FocusTracker.updateFocusOwner(owner, focusManager.getPermanentFocusOwner());
    }
}
