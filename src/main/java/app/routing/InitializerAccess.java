/*
 * Package-private interface that declares no members at all.
 */
package app.routing;

interface InitializerAccess {
}
