package app.routing;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named edge configurations, each a set of services keyed by their interface class.
 */
public final class TypeRegistry {
    /**
     * Not stored in configs, so lookup and getNames never see it.
     */
    private final EdgeConfiguration defaultConfig =
            new EdgeConfiguration("DEFAULT");



    private TypeRegistry() {
        defaultConfig.bendHandler = new DefaultBendHandler();
        defaultConfig.pathCalculator = new DefaultPathCalculator();

        configs = new HashMap();
        // Live read-only view of the registered names; it follows register and unregister.
        names = Collections.unmodifiableSet(configs.keySet());
    }

    /**
     * Fresh mutable table with the two required services; add others and pass it to register.
     */
    public Map createDefaultServices() {
        Map table = new HashMap();
        table.put(BendHandler.class, new DefaultBendHandler());
        table.put(PathCalculator.class, new DefaultPathCalculator());
        return table;
    }

    /**
     * Missing services stay null, and an entry of the wrong type throws ClassCastException.
     */
    public void register(String config, Map table) {
        EdgeConfiguration dp = new EdgeConfiguration(config);
        dp.painter = (EdgePainter) table.get
                (EdgePainter.class);
        dp.arrowPainter = (ArrowPainter) table.get
                (ArrowPainter.class);
        dp.bendPainter = (BendPainter) table.get
                (BendPainter.class);
        dp.boundsCalculator = (BoundsCalculator) table.get
                (BoundsCalculator.class);
        dp.selectionHandler = (SelectionHandler) table.get
                (SelectionHandler.class);
        dp.pathCalculator = (PathCalculator) table.get
                (PathCalculator.class);
        dp.containsTest = (ContainsTest) table.get
                (ContainsTest.class);
        dp.intersectionTest = (IntersectionTest) table.get
                (IntersectionTest.class);
        dp.valueCodec = (ValueCodec) table.get
                (ValueCodec.class);
        dp.bendCreator = (BendCreator) table.get
                (BendCreator.class);
        dp.bendHandler = (BendHandler) table.get
                (BendHandler.class);
        dp.portLocator = (PortLocator) table.get
                (PortLocator.class);
        dp.labelLayouter = (LabelLayouter) table.get
                (LabelLayouter.class);
        dp.initializer = (EdgeInitializer) table.get
                (EdgeInitializer.class);
        dp.hitTester = (HitTester) table.get
                (HitTester.class);
        dp.sizeHandler = (SizeHandler) table.get
                (SizeHandler.class);


        // Checked before storing, so a rejected table leaves the registry unchanged; an existing
        // name is replaced on success.
        if (dp.pathCalculator == null) {
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        if (dp.bendHandler == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }

        configs.put(config, dp);
    }

    /**
     * Null for an unknown name, an unlisted type or an unset service; types must match exactly,
     * not by subtype.
     */
    public Object lookup(String name, Class type) {
        EdgeConfiguration dp = (EdgeConfiguration) configs.get(name);
        if (dp == null) {
            return null;
        }

        if (type == EdgePainter.class) {
            return dp.painter;
        } else if (type == ArrowPainter.class) {
            return dp.arrowPainter;
        } else if (type == BendPainter.class) {
            return dp.bendPainter;
        } else if (type == BoundsCalculator.class) {
            return dp.boundsCalculator;
        } else if (type == SelectionHandler.class) {
            return dp.selectionHandler;
        } else if (type == PathCalculator.class) {
            return dp.pathCalculator;
        } else if (type == ContainsTest.class) {
            return dp.containsTest;
        } else if (type == IntersectionTest.class) {
            return dp.intersectionTest;
        } else if (type == ValueCodec.class) {
            return dp.valueCodec;
        } else if (type == BendCreator.class) {
            return dp.bendCreator;
        } else if (type == BendHandler.class) {
            return dp.bendHandler;
        } else if (type == PortLocator.class) {
            return dp.portLocator;
        } else if (type == LabelLayouter.class) {
            return dp.labelLayouter;
        } else if (type == EdgeInitializer.class) {
            return dp.initializer;
        } else if (type == HitTester.class) {
            return dp.hitTester;
        } else if (type == SizeHandler.class) {
            return dp.sizeHandler;
        }

        return null;
    }

    EdgeConfiguration getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * An unknown name throws; attaching the same configuration again does nothing.
     */
    public void attach(ConfigurableEdgeView src, String config) {
        EdgeConfiguration dp = (EdgeConfiguration) configs.get(config);
        if (dp == null) {
            throw new IllegalArgumentException();
        }
        if (ConfigurableEdgeView.getConfiguration(src) != dp) {
            ConfigurableEdgeView.setConfiguration(src, dp);
            // The initializer sees the new configuration before change listeners are notified.
            if (ConfigurableEdgeView.getConfiguration(src).initializer != null) {
                ConfigurableEdgeView.getConfiguration(src).initializer.initialize(src);
            }
            src.configurationChanged();
        }
    }

    public Set getNames() {
        return names;
    }

    /**
     * Unknown names are ignored.
     */
    public void unregister(String config) {
        configs.remove(config);
    }

    /**
     * The access argument is unused; it only limits who can construct.
     */
    TypeRegistry(RegistryAccess access) {
        this();
    }

    Map configs;
    Set names;
}
