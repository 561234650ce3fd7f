/*
 * Sweep item for one point on an edge's route, placed at the point's x. The items of each edge
 * form a chain, found in chains by edge index and placed by chainPosition. Assigning an item
 * records its column, grows the column bounds by the point, and updates the open list from its
 * chain neighbours.
 */
package app.layout;

import app.geom.Point;
import app.geom.Rectangles;
import app.graph.Edge;
import app.graph.NodeList;

import java.awt.geom.Rectangle2D;

class LayoutNode
  extends Extent
{
  private final Edge edge;
  private final Point point;
  private int index;
  private final byte type;
  Column column;
  int lane;
  double borderY;
  
  LayoutNode(Edge edge, Point point, int index, byte type)
  {
    super(point.x);
    this.edge = edge;
    this.point = point;
    this.index = index;
    this.type = type;
  }
  
  static Edge edgeOf(LayoutNode node)
  {
    return node.edge;
  }
  
  static Point pointOf(LayoutNode node)
  {
    return node.point;
  }
  
  static byte typeOf(LayoutNode node)
  {
    return node.type;
  }
  
  static int indexOf(LayoutNode node)
  {
    return node.index;
  }
  
  static void setIndex(LayoutNode node, int index)
  {
    node.index = index;
  }
  
  static int chainPosition(LayoutNode node)
  {
    // Type 0 is the chain's first slot; any other item sits at index+1, so index 2 maps to slot 3.
    return node.type == 0 ? 0 : node.index + 1;
  }
  
  double getEnd()
  {
    return this.pos;
  }
  
  void assign(NodeList scratch, NodeList open, Column column, LayoutNode[][] chains, Column[] nodeColumns)
  {
    this.column = column;
    Rectangles.union(column.bounds, new Rectangle2D.Double(this.point.x, this.point.y, 0.0D, 0.0D), column.bounds);
    // The chains array is indexed by edge index, so it must match the current edge numbering.
    LayoutNode[] chain = chains[this.edge.index()];
    int k = chainPosition(this);
    if (k > 0) {
      // For the previous neighbour, this item stands for the link between them.
      track(open, chain[(k - 1)], this);
    }
    if (k < chain.length - 1) {
      // For the next neighbour, that neighbour stands for the link.
      track(open, chain[(k + 1)], chain[(k + 1)]);
    }
  }
  
  private void track(NodeList open, LayoutNode neighbour, LayoutNode standIn)
  {
    // A neighbour further right means the link still runs on and is added as open; one further
    // left means it was opened earlier and is now removed. At equal pos nothing changes.
    if (neighbour.pos > this.pos) {
      open.add(standIn);
    } else if (neighbour.pos < this.pos) {
      open.remove(standIn);
    }
  }
}
