/*
 * Exposes a box's margin, locked flag and bounds; BoxBoundsHandler implements it over a LayoutBox.
 */
package app.tree.render;

import app.geom.DoubleInsets;

import java.awt.geom.Rectangle2D;

public interface BoundsHandler
{
    DoubleInsets getMargin();

    void setMargin(DoubleInsets margin);

    boolean isLocked();

    void setLocked(boolean locked);

    Rectangle2D getBounds();
}
