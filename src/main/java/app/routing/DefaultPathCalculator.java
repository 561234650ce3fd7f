/*
 * Package-private PathCalculator implementation that adds no members of its own.
 */
package app.routing;

class DefaultPathCalculator implements PathCalculator {
}
