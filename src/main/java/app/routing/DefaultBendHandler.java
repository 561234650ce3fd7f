/*
 * Package-private BendHandler implementation that adds no members of its own.
 */
package app.routing;

class DefaultBendHandler implements BendHandler {
}
