/*
 * Sweep event for one edge of a node's box. The start event reports the box's right edge as its
 * end. Assigning it adds the node to the column, records that column under the node's index, and
 * grows the column bounds by the box. The end event assigns nothing.
 */
package app.layout;

import app.geom.Rectangles;
import app.graph.Node;
import app.graph.NodeList;

class EdgePoint
  extends Extent
{
  final Node node;
  final boolean isStart;
  
  EdgePoint(Node node, double pos, boolean isStart)
  {
    super(pos);
    this.node = node;
    this.isStart = isStart;
  }
  
  double getEnd()
  {
    return this.isStart ? box().getMaxX() : this.pos;
  }
  
  void assign(NodeList scratch, NodeList open, Column column, LayoutNode[][] chains, Column[] nodeColumns)
  {
    if (this.isStart)
    {
      column.nodes.add(this.node);
      nodeColumns[this.node.index()] = column;
      Rectangles.union(column.bounds, box(), column.bounds);
    }
  }
  
  private NodeBox box()
  {
    // The node's graph must be a LayoutGraph, or this cast throws.
    return ((LayoutGraph)this.node.getGraph()).getNodeBox(this.node);
  }
}
