/*
 * Swing action that, on each event, has its dispatcher resolve a target from the event and
 * dispatch code 3 to it.
 */
package app.routing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RouteAction extends AbstractAction {
    private final ActionDispatcher owner;

    RouteAction(ActionDispatcher owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.dispatch((byte) 3, owner.resolveTarget(e));
    }

}
