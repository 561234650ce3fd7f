/*
 * Immutable margins on four sides, kept as doubles.
 */
package app.geom;

import java.awt.Insets;

public class DoubleInsets
{
    public final double top;
    public final double left;
    public final double bottom;
    public final double right;

    /**
     * The arguments come in left, bottom, top, right order, which differs from the field order, so
     * call sites must match it.
     */
    public DoubleInsets(double left, double bottom, double top, double right)
    {
        this.left = left;
        this.bottom = bottom;
        this.top = top;
        this.right = right;
    }

    public DoubleInsets(Insets insets)
    {
        // Widens the AWT integer insets into that same argument order.
        this(insets.left, insets.bottom, insets.top, insets.right);
    }
}
