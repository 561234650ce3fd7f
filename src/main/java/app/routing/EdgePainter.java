/*
 * Empty interface that types the painter slot of EdgeConfiguration.
 */
package app.routing;

public interface EdgePainter {
}
