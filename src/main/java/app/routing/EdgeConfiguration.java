/*
 * Bundles the services that act on edges as package-visible fields: painters for edges, arrows and
 * bends, hit, containment and intersection tests, path, port and label logic, sizing and
 * initialization. All of them are null until code in the package assigns them.
 */
package app.routing;

/**
 * The services of one named configuration.
 */
class EdgeConfiguration {
    EdgePainter painter;
    ArrowPainter arrowPainter;
    BendPainter bendPainter;
    BoundsCalculator boundsCalculator;
    SelectionHandler selectionHandler;
    PathCalculator pathCalculator;
    ContainsTest containsTest;
    IntersectionTest intersectionTest;
    ValueCodec valueCodec;
    BendCreator bendCreator;
    BendHandler bendHandler;
    PortLocator portLocator;
    LabelLayouter labelLayouter;
    EdgeInitializer initializer;
    HitTester hitTester;
    SizeHandler sizeHandler;

    EdgeConfiguration(String name) {
    }
}
