/*
 * Paints ArrowIcon with the origin moved to the centre of a 40 x 40 image and checks that the
 * caller's stroke object comes back unchanged, every painted pixel lies left of x = 20, and more
 * than five lie both above and below the middle.
 */
package app.routing;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ArrowIconTest {
    @Test
    public void paintsBothCurvesLeftOfOriginAndRestoresStroke() {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        Stroke stroke = new BasicStroke(9);
        g.setStroke(stroke);
        g.translate(20, 20);
        new ArrowIcon().paint(g);
        assertSame(stroke, g.getStroke());
        int above = 0;
        int below = 0;
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                if (image.getRGB(x, y) != 0) {
                    assertTrue(x < 20);
                    // Rows 18 to 21 count for neither half.
                    above += y < 18 ? 1 : 0;
                    below += y > 21 ? 1 : 0;
                }
            }
        }
        assertTrue(above > 5 && below > 5);
    }
}
