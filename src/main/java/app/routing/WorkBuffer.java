package app.routing;

/**
 * Package-private class with no members of its own.
 */
class WorkBuffer {
}
