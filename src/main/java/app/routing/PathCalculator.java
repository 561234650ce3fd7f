/*
 * Empty interface that types the path-calculator slot of EdgeConfiguration.
 */
package app.routing;

public interface PathCalculator {
}
