/*
 * Keeps the context object passed at construction in a final field.
 */
package app.routing;

class ContextHandler {
    final Object context;

    ContextHandler(HandlerHost owner, Object context) {
        this.context = context;
    }
}
