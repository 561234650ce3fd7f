/*
 * Package-private interface with no members of its own.
 */
package app.routing;

interface HandlerInstaller {
}
