/*
 * Sweep marker for a range. The start event reports the end field, which is 0 until set, as its
 * end; the end event reports its own pos. Assigning it to a column does nothing.
 */
package app.layout;

import app.graph.NodeList;

class Span
  extends Extent
{
  final boolean isStart;
  double end;
  
  Span(double pos, boolean isStart)
  {
    super(pos);
    this.isStart = isStart;
  }
  
  double getEnd()
  {
    return this.isStart ? this.end : this.pos;
  }
  
  void assign(NodeList scratch, NodeList open, Column column, LayoutNode[][] chains, Column[] nodeColumns)
  {
  }
}
