/*
 * Stores an edge's drawing state. The bend points form an ordered list that grows only by
 * appending and is emptied all at once. The source and target anchors both start at Anchor.DEFAULT
 * and are replaced whole by their setters.
 */
package app.routing;

import app.geom.Anchor;
import app.geom.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * How an edge is drawn: its bend points and the anchors of its two ends.
 */
public class EdgeView {
    /**
     * A raw list kept in insertion order; duplicate or null points are kept exactly as given, and
     * pointCount reports its size.
     */
    private final List points = new ArrayList();
    private Anchor sourceAnchor = Anchor.DEFAULT;
    private Anchor targetAnchor = Anchor.DEFAULT;

    public void addPoint(Point point) {
        points.add(point);
    }

    public int pointCount() {
        return points.size();
    }

    public void resetPoints() {
        points.clear();
    }

    public Anchor getSourceAnchor() {
        return sourceAnchor;
    }

    public void setSourceAnchor(Anchor anchor) {
        sourceAnchor = anchor;
    }

    public Anchor getTargetAnchor() {
        return targetAnchor;
    }

    public void setTargetAnchor(Anchor anchor) {
        targetAnchor = anchor;
    }
}
