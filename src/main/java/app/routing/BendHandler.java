/*
 * Declares no methods; implementing it adds only this type.
 */
package app.routing;

public interface BendHandler {
}
