/*
 * Adapts one LayoutBox to BoundsHandler. Margin and lock reads and writes pass straight to the
 * box. setMargin writes the four sides one at a time through LayoutBox's static assigners.
 * getBounds assembles a rectangle from the box's frame accessors on every call.
 */
package app.tree.render;

import app.geom.DoubleInsets;

import java.awt.geom.Rectangle2D;

/**
 * The bounds handler of a LayoutBox with a layouter. Setting margins here does not run the
 * layouter again; the bounds are the box's frame.
 */
class BoxBoundsHandler implements BoundsHandler
{
    private final LayoutBox box;

    BoxBoundsHandler(LayoutBox box)
    {
        this.box = box;
    }

    public DoubleInsets getMargin()
    {
        return box.getMargin();
    }

    public void setMargin(DoubleInsets margin)
    {
        // The margin argument must be non-null, because its fields are read directly; each side is
        // assigned separately in the order left, bottom, top, right.
        LayoutBox.assignMarginLeft(box, margin.left);
        LayoutBox.assignMarginBottom(box, margin.bottom);
        LayoutBox.assignMarginTop(box, margin.top);
        LayoutBox.assignMarginRight(box, margin.right);
    }

    public boolean isLocked()
    {
        return box.isLocked();
    }

    public void setLocked(boolean locked)
    {
        box.setLocked(locked);
    }

    public Rectangle2D getBounds()
    {
        // A new Rectangle2D.Double on each call, so callers may modify it without affecting the
        // box.
        return new Rectangle2D.Double(LayoutBox.frameXOf(box), LayoutBox.frameYOf(box),
            LayoutBox.frameWidthOf(box), LayoutBox.frameHeightOf(box));
    }
}
