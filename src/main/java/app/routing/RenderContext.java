/*
 * Per-thread set of reusable rendering objects: a transform, Swing components, geometry shapes and
 * work buffers. current() casts the calling thread's value from the RenderContextHolder
 * thread-local, so each thread reads its own instance.
 */
package app.routing;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

class RenderContext {
    static final ThreadLocal current = new RenderContextHolder();
    /**
     * All fields are mutable scratch state shared by whoever holds the context. A value must be
     * used before calling other rendering code that may overwrite the same field.
     */
    public final AffineTransform transform = new AffineTransform();
    public final float[] matrix = new float[6];

    /**
     * Empty pane with the text/html content type.
     */
    public final JEditorPane htmlPane = new JEditorPane("text/html", "");
    public final JLabel label = new RenderLabel();
    public final JPanel panel = new JPanel();

    public final Point2D.Double point = new Point2D.Double();
    public final Point2D.Double scratchPoint = new Point2D.Double();
    public final Point2D.Double anchor = new Point2D.Double();
    public final Rectangle2D.Double bounds = new Rectangle2D.Double();
    public final Rectangle2D.Double clipBounds = new Rectangle2D.Double();
    public final Line2D.Double line = new Line2D.Double();
    public final Ellipse2D.Double ellipse = new Ellipse2D.Double();

    public final double[] coords = new double[2];
    public final WorkBuffer workA = new WorkBuffer();
    public final WorkBuffer workB = new WorkBuffer();

    public static RenderContext current() {
        return (RenderContext) current.get();
    }
}
