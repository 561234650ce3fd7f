/*
 * Empty interface that types the hit-tester slot of EdgeConfiguration.
 */
package app.routing;

public interface HitTester {
}
