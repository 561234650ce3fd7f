/*
 * Package-private interface with no declared members.
 */
package app.routing;

interface RegistryAccess {
}
