/*
 * Static rectangle helpers with no instances. Here a negative size marks an empty rectangle, and
 * the layout code seeds bounds with width and height -1.
 */
package app.geom;

import java.awt.geom.Rectangle2D;

public final class Rectangles
{
    private Rectangles()
    {
    }

    /**
     * Writes the union of a and b into dest, which may be a. An operand with a negative width or
     * height is empty and skipped; a zero size is a real rectangle.
     */
    public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest)
    {
        final boolean aEmpty = a.getWidth() < 0.0 || a.getHeight() < 0.0;
        final boolean bEmpty = b.getWidth() < 0.0 || b.getHeight() < 0.0;
        if (aEmpty && bEmpty)
        {
            // When both operands are empty, dest is left untouched and keeps what it held.
            return;
        }
        if (aEmpty || bEmpty)
        {
            // Only one operand is empty, so the other is copied as it is.
            dest.setRect(aEmpty ? b : a);
            return;
        }
        final double x = Math.min(a.getX(), b.getX());
        final double y = Math.min(a.getY(), b.getY());
        final double maxX = Math.max(a.getMaxX(), b.getMaxX());
        final double maxY = Math.max(a.getMaxY(), b.getMaxY());
        // Example: a (0,0,40,30) and b (100,0,40,30) give x 0, maxX 140, so dest becomes
        // (0,0,140,30).
        dest.setRect(x, y, maxX - x, maxY - y);
    }
}
