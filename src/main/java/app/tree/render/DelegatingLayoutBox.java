/*
 * Proxy box that keeps no layout state of its own: margin, lock, bounds and size limits are read
 * from and written to the owner box's BoundsHandler or SizeConstraintProvider. When there is no
 * owner, or the owner has no such handler, getters return neutral defaults and setters do nothing,
 * so callers need no null checks.
 */
package app.tree.render;

import app.geom.DoubleInsets;
import app.geom.DoubleSize;
import app.routing.Box;
import app.routing.ProxyBox;
import app.routing.SizeConstraintProvider;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class DelegatingLayoutBox extends ProxyBox implements BoundsHandler, SizeConstraintProvider
{
    public DelegatingLayoutBox()
    {
    }

    public DelegatingLayoutBox(final Box parent)
    {
        super(parent);
    }

    /**
     * The copy carries no state of its own, so it only needs the new parent to delegate to.
     */
    public Box createCopy(Box parent)
    {
        return new DelegatingLayoutBox(parent);
    }

    public DoubleInsets getMargin()
    {
        final Box parent = this.getOwner();
        if (parent != null)
        {
            final BoundsHandler parentHandler = parent.getBoundsHandler();
            if (parentHandler != null)
            {
                return parentHandler.getMargin();
            }
        }
        // The fallback is a fresh zero margin on every call.
        return new DoubleInsets(0.0, 0.0, 0.0, 0.0);
    }

    /**
     * Converts AWT insets and forwards them through the DoubleInsets overload, so both setters
     * share one delegation path.
     */
    public void setMargin(final Insets insets)
    {
        this.setMargin(new DoubleInsets(insets));
    }

    public void setMargin(final DoubleInsets margin)
    {
        final Box parent = this.getOwner();
        if (parent != null)
        {
            final BoundsHandler parentHandler = parent.getBoundsHandler();
            if (parentHandler != null)
            {
                // Without an owner handler the margin is dropped, and getMargin keeps returning
                // zero.
                parentHandler.setMargin(margin);
            }
        }
    }

    public boolean isLocked()
    {
        final Box parent = this.getOwner();
        if (parent != null)
        {
            final BoundsHandler parentHandler = parent.getBoundsHandler();
            if (parentHandler != null)
            {
                return parentHandler.isLocked();
            }
        }
        // The box counts as unlocked when there is nothing to ask.
        return false;
    }

    public void setLocked(final boolean locked)
    {
        final Box parent = this.getOwner();
        if (parent != null)
        {
            final BoundsHandler parentHandler = parent.getBoundsHandler();
            if (parentHandler != null)
            {
                parentHandler.setLocked(locked);
            }
        }
    }

    public Rectangle2D getBounds()
    {
        final Box parent = this.getOwner();
        if (parent != null)
        {
            final BoundsHandler parentHandler = parent.getBoundsHandler();
            if (parentHandler != null)
            {
                return parentHandler.getBounds();
            }
        }
        // A java.awt.Rectangle with negative width and height reports isEmpty as true, so callers
        // get an empty box rather than a point at the origin.
        return new Rectangle(0, 0, -1, -1);
    }

    public DoubleSize getMinimumSize()
    {
        final Box parent = this.getOwner();
        if (parent != null)
        {
            final SizeConstraintProvider parentProvider = parent.getSizeConstraintProvider();
            if (parentProvider != null)
            {
                return parentProvider.getMinimumSize();
            }
        }
        // There is no minimum without a provider.
        return new DoubleSize(0.0, 0.0);
    }

    public DoubleSize getMaximumSize()
    {
        final Box parent = this.getOwner();
        if (parent != null)
        {
            final SizeConstraintProvider parentProvider = parent.getSizeConstraintProvider();
            if (parentProvider != null)
            {
                return parentProvider.getMaximumSize();
            }
        }
        // Double.MAX_VALUE in both axes leaves the size unbounded when no provider is present.
        return new DoubleSize(Double.MAX_VALUE, Double.MAX_VALUE);
    }

}
