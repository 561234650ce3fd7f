package app.routing;

/**
 * Empty interface that types the size-handler slot of EdgeConfiguration.
 */
public interface SizeHandler {
}
