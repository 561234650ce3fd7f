/*
 * Holds an immutable x/y offset pair. DEFAULT is one shared zero offset that any caller can reuse.
 */
package app.geom;

/**
 * Where an edge end attaches, as an offset from its node's centre.
 */
public class Anchor
{
    public static final Anchor DEFAULT = new Anchor(0.0, 0.0);

    public final double x;
    public final double y;

    public Anchor(double x, double y)
    {
        this.x = x;
        this.y = y;
    }
}
