/*
 * Empty interface that types the port-locator slot of EdgeConfiguration.
 */
package app.routing;

public interface PortLocator {
}
