/*
 * Graph that keeps layout data beside the structure: a NodeBox per node and an EdgeLayout per
 * edge, in hash maps created lazily on first request. Node and Edge don't override equals, so the
 * maps key on identity. End points are stored as offsets from node centres and turned into
 * absolute points on read. getPath adds both ends to a copy of the bends, and getBoundingBox
 * unions node boxes with bend points.
 */
package app.layout;

import app.geom.Point;
import app.geom.Rectangles;
import app.graph.Cursor;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.ListEntry;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

public class LayoutGraph
  extends Graph
{
  static final boolean shortCircuit = false;
  private final Map boxes = new HashMap();
  private final Map edgeLayouts = new HashMap();
  
  public NodeBox getNodeBox(Node node)
  {
    NodeBox box = (NodeBox)this.boxes.get(node);
    if (box == null)
    {
      // Never returns null; a fresh box sits at (0,0) with zero size.
      box = new NodeBox();
      this.boxes.put(node, box);
    }
    return box;
  }
  
  EdgeLayout getEdgeLayout(Edge edge)
  {
    EdgeLayout layout = (EdgeLayout)this.edgeLayouts.get(edge);
    if (layout == null)
    {
      layout = new EdgeLayout();
      this.edgeLayouts.put(edge, layout);
    }
    return layout;
  }
  
  public Point getSourcePoint(Edge edge)
  {
    // Box centre plus offset: a box (100,0,40,30) has centre (120,15), so an offset of (0,15)
    // gives (120,30).
    return absolute(edge.source(), getSourcePointRel(edge));
  }
  
  public Point getTargetPoint(Edge edge)
  {
    return absolute(edge.target(), getTargetPointRel(edge));
  }
  
  private Point absolute(Node node, Point rel)
  {
    NodeBox box = getNodeBox(node);
    return new Point(box.getCenterX() + rel.x, box.getCenterY() + rel.y);
  }
  
  public Point getSourcePointRel(Edge edge)
  {
    return getEdgeLayout(edge).sourceRel;
  }
  
  public void setSourcePointRel(Edge edge, Point point)
  {
    getEdgeLayout(edge).sourceRel = point;
  }
  
  public Point getTargetPointRel(Edge edge)
  {
    return getEdgeLayout(edge).targetRel;
  }
  
  public void setTargetPointRel(Edge edge, Point point)
  {
    getEdgeLayout(edge).targetRel = point;
  }
  
  /**
   * Caller edits to this copy don't reach the stored bends, though the Point objects are shared.
   */
  public NodeList getPointList(Edge edge)
  {
    return new NodeList(getEdgeLayout(edge).points);
  }
  
  public void setPoints(Edge edge, NodeList points)
  {
    // Stores a copy, so the caller may keep changing its own list.
    getEdgeLayout(edge).points = new NodeList(points);
  }
  
  public NodeList getPath(Edge edge)
  {
    NodeList path = getPointList(edge);
    // With no bends, firstEntry is null and insertBefore appends, which on an empty list is the
    // front. The path is always source, bends, target.
    path.insertBefore(getSourcePoint(edge), path.firstEntry());
    path.add(getTargetPoint(edge));
    return path;
  }
  
  public Rectangle getBoundingBox()
  {
    // Seeded at width and height -1, so the first node box is copied rather than merged with the
    // origin.
    Rectangle2D.Double box = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
    for (NodeCursor cursor = nodes(); cursor.ok(); cursor.next()) {
      Rectangles.union(box, getNodeBox(cursor.node()), box);
    }
    for (Cursor cursor = edges(); cursor.ok(); cursor.next())
    {
      // Only stored bends are added here, not the computed end points.
      for (ListEntry entry = getEdgeLayout(cursor.edge()).points.firstEntry(); entry != null; entry = entry.next())
      {
        Point point = (Point)entry.value();
        // A zero-size rectangle counts as non-empty in Rectangles.union, so a single point
        // stretches the box.
        Rectangles.union(box, new Rectangle2D.Double(point.x, point.y, 0.0D, 0.0D), box);
      }
    }
    // getBounds rounds outward to the smallest enclosing integer rectangle.
    return box.getBounds();
  }
  
  /**
   * Node indices are dense, so arrays indexed by node.index() can be sized by this count.
   */
  int nodeIndexCount()
  {
    return nodeCount();
  }
}
