/*
 * Base for sweep items ordered by pos. Each gives its own end coordinate and does its own column
 * assignment.
 */
package app.layout;

import app.graph.NodeList;

abstract class Extent
{
  double pos;
  
  Extent(double pos)
  {
    this.pos = pos;
  }
  
  abstract double getEnd();
  
  abstract void assign(NodeList scratch, NodeList open, Column column, LayoutNode[][] chains, Column[] nodeColumns);
}
