/*
 * Base for dispatchers: subclasses implement dispatch. Each instance builds one route action and
 * hands out that same object from getRouteAction. resolveTarget takes the event's source as the
 * target.
 */
package app.routing;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Dispatches codes for event targets; its route action dispatches code 3.
 */
public abstract class ActionDispatcher {
    private final Action routeAction = new RouteAction(this, "Route");

    public Action getRouteAction() {
        return routeAction;
    }

    Object resolveTarget(ActionEvent e) {
        return e.getSource();
    }

    protected abstract void dispatch(byte code, Object target);
}
