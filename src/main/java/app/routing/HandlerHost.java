/*
 * Stores the context first, so it is already set when addDefaultHandlers is called on a new
 * Initializer before the constructor returns. contextOf gives package helpers read access to the
 * context.
 */
package app.routing;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a context and the handlers installed for it, the default ones from the start.
 */
public class HandlerHost {
    final List handlers = new ArrayList();
    private final Object context;

    public HandlerHost(Object context) {
        this.context = context;
        new Initializer(this, null).addDefaultHandlers();
    }

    static Object contextOf(HandlerHost host) {
        return host.context;
    }
}
