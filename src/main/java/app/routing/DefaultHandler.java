/*
 * Takes an owning HandlerHost at construction and keeps no state of its own.
 */
package app.routing;

class DefaultHandler {
    DefaultHandler(HandlerHost owner) {
    }
}
