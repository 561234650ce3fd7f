/*
 * Empty interface that types the containment-test slot of EdgeConfiguration.
 */
package app.routing;

public interface ContainsTest {
}
