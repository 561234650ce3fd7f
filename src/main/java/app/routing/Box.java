/*
 * Subclasses must supply createCopy for a new parent. Each handler getter is one instanceof test
 * and returns this cast to the interface, or null when the box doesn't implement it.
 */
package app.routing;

import app.tree.render.BoundsHandler;

/**
 * The base of every box. A box answers for a handler type it implements itself.
 */
public abstract class Box {
    public abstract Box createCopy(Box parent);

    public BoundsHandler getBoundsHandler() {
        return this instanceof BoundsHandler ? (BoundsHandler) this : null;
    }

    public SizeConstraintProvider getSizeConstraintProvider() {
        return this instanceof SizeConstraintProvider ? (SizeConstraintProvider) this : null;
    }
}
