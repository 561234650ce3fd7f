/*
 * Swaps x and y across a LayoutGraph. prepare and restore run the same swap, so calling them as a
 * pair returns the graph to its first state. Mode 1 transposes node boxes and bend points. Any
 * other mode swaps only the edges' end offsets and leaves boxes and bends alone.
 */
package app.layout;

import app.geom.Point;
import app.graph.Cursor;
import app.graph.Edge;
import app.graph.ListEntry;
import app.graph.NodeCursor;
import app.graph.NodeList;

class TransposeHelper
{
  private final byte mode;
  
  TransposeHelper(byte mode)
  {
    this.mode = mode;
  }
  
  void prepare(LayoutGraph graph)
  {
    swap(graph);
  }
  
  void restore(LayoutGraph graph)
  {
    swap(graph);
  }
  
  private void swap(LayoutGraph graph)
  {
    if (this.mode == 1) {
      for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next())
      {
        NodeBox box = graph.getNodeBox(cursor.node());
        // Example: a box (10,20,40,30) becomes (20,10,30,40).
        box.setRect(box.y, box.x, box.height, box.width);
      }
    }
    for (Cursor cursor = graph.edges(); cursor.ok(); cursor.next())
    {
      Edge edge = cursor.edge();
      if (this.mode == 1)
      {
        // Builds a new list and stores it, because getPointList returns a copy and Points are
        // immutable.
        NodeList points = new NodeList();
        for (ListEntry entry = graph.getPointList(edge).firstEntry(); entry != null; entry = entry.next()) {
          points.add(swapped((Point)entry.value()));
        }
        graph.setPoints(edge, points);
      }
      else
      {
        // End offsets swap only outside mode 1.
        graph.setSourcePointRel(edge, swapped(graph.getSourcePointRel(edge)));
        graph.setTargetPointRel(edge, swapped(graph.getTargetPointRel(edge)));
      }
    }
  }
  
  private static Point swapped(Point point)
  {
    return new Point(point.y, point.x);
  }
}
