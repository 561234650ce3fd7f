/*
 * Tests the TypeRegistry from ConfigurableEdgeView: registering service tables under a name,
 * lookup by service interface, rejecting tables without a path calculator or bend handler, and
 * attaching a type to a view. table starts from the registry's default services and adds a logging
 * initializer and a do-nothing value codec, and log records initializer and listener calls in
 * order.
 */
package app.routing;

import static org.junit.Assert.*;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

public class TypeRegistryTest {
    private final TypeRegistry registry = ConfigurableEdgeView.getRegistry();
    private final List log = new ArrayList();

    private Map table() {
        Map table = registry.createDefaultServices();
        table.put(EdgeInitializer.class, new EdgeInitializer() {
            public void initialize(ConfigurableEdgeView view) {
                // Logs whether the view's configuration already holds this initializer while
                // initialize runs.
                log.add("init " + (ConfigurableEdgeView.getConfiguration(view).initializer == this));
            }
        });
        table.put(ValueCodec.class, new ValueCodec() {
            public void write(EdgeView node, Object value, ObjectOutputStream writer) {
            }

            public Object read(EdgeView node, ObjectInputStream reader) {
                return null;
            }

            public Object copy(EdgeView oldNode, Object obj, EdgeView newNode) {
                return obj;
            }
        });
        return table;
    }

    @Test
    public void registerLookupAndNames() {
        // Read before register, yet it shows t afterwards and loses it after unregister, so it
        // follows the registry live.
        Set names = registry.getNames();
        Map table = table();
        registry.register("t", table);
        Class[] types = {BendHandler.class, PathCalculator.class, EdgeInitializer.class, ValueCodec.class};
        for (int i = 0; i < types.length; i++) {
            assertSame(table.get(types[i]), registry.lookup("t", types[i]));
        }
        assertNull(registry.lookup("t", EdgePainter.class));
        // A class that is not a key, such as DefaultBendHandler, also gives null, as does an
        // unknown name.
        assertNull(registry.lookup("t", DefaultBendHandler.class));
        assertNull(registry.lookup("none", BendHandler.class));
        assertTrue(names.contains("t"));
        registry.unregister("t");
        assertFalse(names.contains("t"));
    }

    @Test
    public void refusesTableWithoutRequiredService() {
        registry.register("t", table());
        // After each rejected register this same path calculator must still come back, so the old
        // table stays.
        Object old = registry.lookup("t", PathCalculator.class);
        Class[] required = {PathCalculator.class, BendHandler.class};
        for (int i = 0; i < required.length; i++) {
            Map table = table();
            // Each pass drops one required service from an otherwise full table.
            table.remove(required[i]);
            try {
                registry.register("t", table);
                fail();
            } catch (IllegalArgumentException expected) {
            }
            assertSame(old, registry.lookup("t", PathCalculator.class));
        }
        registry.unregister("t");
    }

    @Test
    public void attachInitializesThenNotifiesOnce() {
        registry.register("t", table());
        ConfigurableEdgeView view = new ConfigurableEdgeView();
        view.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                log.add("changed");
            }
        });
        registry.attach(view, "t");
        // Attaching the same type a second time adds nothing to the log.
        registry.attach(view, "t");
        registry.unregister("t");
        // init true means the initializer was installed on the view before it ran, and the change
        // event followed.
        assertEquals("[init true, changed]", log.toString());
        try {
            registry.attach(view, "t");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
