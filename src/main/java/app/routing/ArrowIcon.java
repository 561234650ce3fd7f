/*
 * Paints an arrowhead as two stroked quadratic curves that converge just left of the origin.
 */
package app.routing;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

class ArrowIcon implements Drawable {
    ArrowIcon() {
        // The curves start at x=-11, y=±5 and end at x=-1. Each end lies 0.25 past the axis, so
        // the two tips cross.
        leftPath.moveTo(-11F, -5F);
        leftPath.quadTo(-4F, -5F, -1F, .25F);
        rightPath.moveTo(-11F, 5F);
        rightPath.quadTo(-4F, 5F, -1F, -.25F);
    }

    public Rectangle getBounds() {
        return null;
    }

    public void paint(Graphics2D g2d) {
        // The caller's stroke is saved here and restored after drawing.
        Stroke oldStroke = g2d.getStroke();
        g2d.setStroke(LineStyle.DEFAULT);
        g2d.draw(leftPath);
        g2d.draw(rightPath);
        g2d.setStroke(oldStroke);
    }

    GeneralPath leftPath = new GeneralPath(GeneralPath.WIND_NON_ZERO, 3);
    GeneralPath rightPath = new GeneralPath(GeneralPath.WIND_NON_ZERO, 3);
}
