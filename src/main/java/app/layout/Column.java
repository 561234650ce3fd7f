/*
 * Gathers the nodes placed in one column along with its border nodes, open edges, limit and
 * offsets. bounds starts at width and height -1, so the first Rectangles.union copies its operand
 * instead of merging with the origin.
 */
package app.layout;

import app.graph.NodeList;

import java.awt.geom.Rectangle2D;

class Column
{
  final NodeList nodes = new NodeList();
  final NodeList borderNodes = new NodeList();
  final Rectangle2D.Double bounds = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
  NodeList openEdges;
  double limit;
  int index;
  double dx;
  double dy;
  
  Column(double limit)
  {
    this.limit = limit;
  }
}
