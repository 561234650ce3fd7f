/*
 * Declares no methods; implementing it only adds the type.
 */
package app.routing;

public interface ArrowPainter {
}
