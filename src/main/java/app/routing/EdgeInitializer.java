/*
 * Callback that prepares a configurable edge view, which it receives as its argument.
 */
package app.routing;

public interface EdgeInitializer {
    void initialize(ConfigurableEdgeView view);
}
