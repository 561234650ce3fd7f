/*
 * Abstract box that keeps a fixed owner box; the no-argument constructor leaves that owner null.
 */
package app.routing;

/**
 * A box standing for another, its owner.
 */
public abstract class ProxyBox extends Box {
    private final Box owner;

    public ProxyBox() {
        this(null);
    }

    public ProxyBox(Box owner) {
        this.owner = owner;
    }

    public Box getOwner() {
        return owner;
    }
}
