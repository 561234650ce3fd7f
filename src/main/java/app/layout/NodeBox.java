/*
 * Node rectangle whose setLocation moves the corner in place and keeps width and height.
 */
package app.layout;

import java.awt.geom.Rectangle2D;

public class NodeBox
  extends Rectangle2D.Double
{
  public void setLocation(double x, double y)
  {
    this.x = x;
    this.y = y;
  }
}
