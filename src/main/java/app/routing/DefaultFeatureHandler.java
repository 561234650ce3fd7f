/*
 * Public class with no members; DelegatingFeatureHandler holds an instance of it.
 */
package app.routing;

public class DefaultFeatureHandler {
}
