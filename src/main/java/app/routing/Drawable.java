/*
 * Something that reports its rectangular bounds and paints itself on a Java2D graphics context.
 */
package app.routing;

import java.awt.Graphics2D;
import java.awt.Rectangle;

interface Drawable {
    Rectangle getBounds();

    void paint(Graphics2D g2d);
}
