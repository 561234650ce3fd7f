/*
 * Empty interface that types the selection-handler slot of EdgeConfiguration.
 */
package app.routing;

public interface SelectionHandler {
}
