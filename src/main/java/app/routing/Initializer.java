/*
 * Installs two handlers on the host, first a default handler and then a context handler built from
 * the host's context, and always reports success.
 */
package app.routing;

final class Initializer implements HandlerInstaller {
    private final HandlerHost owner;

    private Initializer(HandlerHost owner) {
        this.owner = owner;
    }

    public boolean addDefaultHandlers() {
        owner.handlers.add(new DefaultHandler(owner));
        owner.handlers.add(new ContextHandler(owner, HandlerHost.contextOf(owner)));
        return true;
    }

    Initializer(HandlerHost owner, InitializerAccess access) {
        this(owner);
    }
}
