/*
 * Per-edge routing data: the bend points plus both end offsets from node centres. The offsets
 * default to zero, so an unrouted edge runs from centre to centre.
 */
package app.layout;

import app.geom.Point;
import app.graph.NodeList;

class EdgeLayout
{
  NodeList points = new NodeList();
  Point sourceRel = new Point(0.0D, 0.0D);
  Point targetRel = new Point(0.0D, 0.0D);
  
  int pointCount()
  {
    return this.points.size();
  }
}
