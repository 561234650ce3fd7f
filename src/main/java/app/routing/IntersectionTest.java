/*
 * Empty interface that types the intersection-test slot of EdgeConfiguration.
 */
package app.routing;

public interface IntersectionTest {
}
