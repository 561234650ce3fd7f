/*
 * Keeps named edge configurations, each a bundle of strategy objects taken from a service table
 * keyed by interface class. register builds and stores a configuration under a name. lookup
 * returns one of its services by class, and attach puts it onto an edge view and runs its
 * initializer. createDefaultServices gives a starting table with the two services that register
 * requires.
 */
package app.routing;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TypeRegistry {
    /**
     * Fallback configuration with only a bend handler and a path calculator. It is kept outside
     * configs, so only getDefaultConfig returns it.
     */
    private final EdgeConfiguration defaultConfig = new EdgeConfiguration("DEFAULT");

    private TypeRegistry() {
        defaultConfig.bendHandler = new DefaultBendHandler();
        defaultConfig.pathCalculator = new DefaultPathCalculator();

        configs = new HashMap();
        // Live read-only view of the keys, so it follows later register and unregister calls.
        names = Collections.unmodifiableSet(configs.keySet());
    }

    /**
     * Each call returns a new mutable table with fresh instances of the two required services;
     * callers may add entries before passing it to register.
     */
    public Map createDefaultServices() {
        Map table = new HashMap();
        table.put(BendHandler.class, new DefaultBendHandler());
        table.put(PathCalculator.class, new DefaultPathCalculator());
        return table;
    }

    /**
     * Copies sixteen services out of table by interface class, leaving absent ones null. A value
     * of the wrong type fails with ClassCastException before anything is stored. With the table
     * from createDefaultServices, only the path calculator and the bend handler are set.
     */
    public void register(String name, Map table) {
        EdgeConfiguration configuration = new EdgeConfiguration(name);
        configuration.painter = (EdgePainter) table.get(EdgePainter.class);
        configuration.arrowPainter = (ArrowPainter) table.get(ArrowPainter.class);
        configuration.bendPainter = (BendPainter) table.get(BendPainter.class);
        configuration.boundsCalculator = (BoundsCalculator) table.get(BoundsCalculator.class);
        configuration.selectionHandler = (SelectionHandler) table.get(SelectionHandler.class);
        configuration.pathCalculator = (PathCalculator) table.get(PathCalculator.class);
        configuration.containsTest = (ContainsTest) table.get(ContainsTest.class);
        configuration.intersectionTest = (IntersectionTest) table.get(IntersectionTest.class);
        configuration.valueCodec = (ValueCodec) table.get(ValueCodec.class);
        configuration.bendCreator = (BendCreator) table.get(BendCreator.class);
        configuration.bendHandler = (BendHandler) table.get(BendHandler.class);
        configuration.portLocator = (PortLocator) table.get(PortLocator.class);
        configuration.labelLayouter = (LabelLayouter) table.get(LabelLayouter.class);
        configuration.initializer = (EdgeInitializer) table.get(EdgeInitializer.class);
        configuration.hitTester = (HitTester) table.get(HitTester.class);
        configuration.sizeHandler = (SizeHandler) table.get(SizeHandler.class);

        // The checks run after copying but before storing, so a rejected table leaves configs
        // unchanged.
        if (configuration.pathCalculator == null) {
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        if (configuration.bendHandler == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }

        // An existing name has its configuration replaced.
        configs.put(name, configuration);
    }

    /**
     * An unknown name, an unlisted type, or a service the table lacked all give null. type must be
     * the exact interface class, because the test is identity and not assignability.
     */
    public Object lookup(String name, Class type) {
        EdgeConfiguration configuration = (EdgeConfiguration) configs.get(name);
        if (configuration == null) {
            return null;
        }

        if (type == EdgePainter.class) {
            return configuration.painter;
        } else if (type == ArrowPainter.class) {
            return configuration.arrowPainter;
        } else if (type == BendPainter.class) {
            return configuration.bendPainter;
        } else if (type == BoundsCalculator.class) {
            return configuration.boundsCalculator;
        } else if (type == SelectionHandler.class) {
            return configuration.selectionHandler;
        } else if (type == PathCalculator.class) {
            return configuration.pathCalculator;
        } else if (type == ContainsTest.class) {
            return configuration.containsTest;
        } else if (type == IntersectionTest.class) {
            return configuration.intersectionTest;
        } else if (type == ValueCodec.class) {
            return configuration.valueCodec;
        } else if (type == BendCreator.class) {
            return configuration.bendCreator;
        } else if (type == BendHandler.class) {
            return configuration.bendHandler;
        } else if (type == PortLocator.class) {
            return configuration.portLocator;
        } else if (type == LabelLayouter.class) {
            return configuration.labelLayouter;
        } else if (type == EdgeInitializer.class) {
            return configuration.initializer;
        } else if (type == HitTester.class) {
            return configuration.hitTester;
        } else if (type == SizeHandler.class) {
            return configuration.sizeHandler;
        }

        return null;
    }

    EdgeConfiguration getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * Unknown names throw. Re-attaching the configuration a view already has does nothing, so the
     * optional initializer and configurationChanged run only on a real change.
     */
    public void attach(ConfigurableEdgeView view, String name) {
        EdgeConfiguration configuration = (EdgeConfiguration) configs.get(name);
        if (configuration == null) {
            throw new IllegalArgumentException();
        }
        if (ConfigurableEdgeView.getConfiguration(view) != configuration) {
            ConfigurableEdgeView.setConfiguration(view, configuration);
            if (ConfigurableEdgeView.getConfiguration(view).initializer != null) {
                ConfigurableEdgeView.getConfiguration(view).initializer.initialize(view);
            }
            view.configurationChanged();
        }
    }

    public Set getNames() {
        return names;
    }

    /**
     * Removing an unknown name does nothing.
     */
    public void unregister(String name) {
        configs.remove(name);
    }

    TypeRegistry(RegistryAccess access) {
        this();
    }

    /**
     * configs maps each name to its EdgeConfiguration; names is the read-only key view made in the
     * constructor.
     */
    Map configs;
    Set names;
}
