/*
 * Sorts sweep items left to right by pos. At equal pos the kind decides, in the order span start,
 * node start, route point, node end, span end. Remaining ties go to node index for EdgePoints and
 * to edge index then chain position for LayoutNodes, while spans stay tied.
 */
package app.layout;

import java.util.Comparator;

class NodeOrder
  implements Comparator
{
  NodeOrder(TreeLayout layout)
  {
  }
  
  public int compare(Object o1, Object o2)
  {
    Extent a = (Extent)o1;
    Extent b = (Extent)o2;
    int i = Double.compare(a.pos, b.pos);
    if (i == 0) {
      i = rank(a) - rank(b);
    }
    // Equal rank means both items are the same kind, so the casts below match.
    if ((i != 0) || (a instanceof Span)) {
      return i;
    }
    if (a instanceof EdgePoint) {
      return ((EdgePoint)a).node.index() - ((EdgePoint)b).node.index();
    }
    LayoutNode c = (LayoutNode)a;
    LayoutNode d = (LayoutNode)b;
    i = LayoutNode.edgeOf(c).index() - LayoutNode.edgeOf(d).index();
    return i != 0 ? i : LayoutNode.chainPosition(c) - LayoutNode.chainPosition(d);
  }
  
  private static int rank(Extent extent)
  {
    if (extent instanceof Span) {
      return ((Span)extent).isStart ? 0 : 4;
    }
    if (extent instanceof EdgePoint) {
      return ((EdgePoint)extent).isStart ? 1 : 3;
    }
    return 2;
  }
}
