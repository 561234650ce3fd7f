/*
 * Orders LayoutNode values by ascending borderY with Double.compare, which places NaN last.
 */
package app.layout;

import java.util.Comparator;

class ColumnSorter
  implements Comparator
{
  ColumnSorter(TreeLayout layout)
  {
  }
  
  public int compare(Object o1, Object o2)
  {
    return Double.compare(((LayoutNode)o1).borderY, ((LayoutNode)o2).borderY);
  }
}
