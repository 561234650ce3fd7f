/*
 * Drops redundant bends from every edge. It reads the full path, ends included, and keeps an inner
 * point only where the route turns or doubles back. Only the kept inner points are stored, because
 * setPoints holds bends without the end points.
 */
package app.layout;

import app.geom.Point;
import app.graph.Cursor;
import app.graph.Edge;
import app.graph.ListEntry;
import app.graph.NodeList;

class Adjuster
{
  void doLayout(LayoutGraph graph)
  {
    for (Cursor cursor = graph.edges(); cursor.ok(); cursor.next())
    {
      Edge edge = cursor.edge();
      NodeList kept = new NodeList();
      ListEntry entry = graph.getPath(edge).firstEntry();
      Point before = (Point)entry.value();
      // The loop stops before the last entry, which is the target point. getPath always has at
      // least the source and target.
      for (entry = entry.next(); entry.next() != null; entry = entry.next())
      {
        Point point = (Point)entry.value();
        Point after = (Point)entry.next().value();
        double ax = point.x - before.x;
        double ay = point.y - before.y;
        double bx = after.x - point.x;
        double by = after.y - point.y;
        // A nonzero cross product means a turn, and a negative dot product means a reversal.
        // Example: (0,0) to (5,0) to (10,0) gives cross 0 and dot 25, so (5,0) is dropped.
        if ((ax * by != ay * bx) || (ax * bx + ay * by < 0.0D))
        {
          kept.add(point);
          // before moves only on a kept point, so directions are measured from the last kept bend.
          before = point;
        }
      }
      graph.setPoints(edge, kept);
    }
  }
}
