/*
 * Lets an edge view swap its drawing configuration at run time. Every view starts with the default
 * configuration of one static TypeRegistry that all views share. Package code reads or replaces a
 * view's configuration through the static accessors. Replacing it notifies no one until
 * configurationChanged runs, which sends one new ChangeEvent naming the view to each listener in
 * the order they were added.
 */
package app.routing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An edge view drawn by a named configuration of the one TypeRegistry.
 */
public class ConfigurableEdgeView extends EdgeView {
    private static final TypeRegistry REGISTRY = new TypeRegistry(null);

    private final List listeners = new ArrayList();
    /**
     * Field initializers run for each instance, so a new view takes whatever default the shared
     * registry hands out when the view is constructed.
     */
    private EdgeConfiguration configuration = REGISTRY.getDefaultConfig();

    public static TypeRegistry getRegistry() {
        return REGISTRY;
    }

    static EdgeConfiguration getConfiguration(ConfigurableEdgeView view) {
        return view.configuration;
    }

    static void setConfiguration(ConfigurableEdgeView view, EdgeConfiguration configuration) {
        view.configuration = configuration;
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    void configurationChanged() {
        ChangeEvent event = new ChangeEvent(this);
        // The size is read again on every pass, so a listener added while the event is being
        // dispatched is called in the same loop.
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.get(i)).stateChanged(event);
        }
    }
}
