/*
 * Tests DelegatingLayoutBox: with an owner whose context has a layouter, margin, lock, bounds and
 * sizes go to and come from the owner; with no owner, or an owner with no layouter, writes are
 * dropped and defaults come back.
 */
package app.tree.render;

import app.geom.DoubleInsets;

import java.awt.geom.Rectangle2D;

import org.junit.Test;

import static org.junit.Assert.*;

public class DelegatingLayoutBoxTest
{
    @Test
    public void readsAndWritesThroughOwnersHandler()
    {
        LayoutBox owner = new LayoutBox();
        LayoutBoxTest.Sizer s = new LayoutBoxTest.Sizer(20, 10);
        owner.context.layouter = s;
        owner.setBounds(new Rectangle2D.Double(1, 2, 3, 4));
        owner.setLocked(false);
        DelegatingLayoutBox d = new DelegatingLayoutBox(owner);

        d.setMargin(new DoubleInsets(1, 2, 3, 4));
        d.setLocked(true);
        DoubleInsets m = owner.getMargin();
        // The expected values read the constructor's 1, 2, 3, 4 back as left, bottom, top, right.
        assertArrayEquals(new double[] {1, 2, 3, 4}, new double[] {m.left, m.bottom, m.top, m.right}, 0);
        assertEquals(4, d.getMargin().right, 0);
        assertTrue(owner.isLocked());
        assertTrue(d.isLocked());
        assertEquals(new Rectangle2D.Double(1, 2, 3, 4), d.getBounds());
        assertEquals(20, d.getMinimumSize().getWidth(), 0);
        assertEquals(400, d.getMaximumSize().getHeight(), 0);
        // Both size queries together reach the Sizer only once.
        assertEquals(1, s.calls);
    }

    @Test
    public void fallsBackWithoutOwnerOrHandlers()
    {
        DelegatingLayoutBox[] boxes = {new DelegatingLayoutBox(), new DelegatingLayoutBox(new LayoutBox())};
        for (int i = 0; i < boxes.length; i++)
        {
            DelegatingLayoutBox d = boxes[i];
            d.setMargin(new DoubleInsets(1, 2, 3, 4));
            d.setLocked(true);
            DoubleInsets m = d.getMargin();
            // The margin and lock set above are not kept; bounds are empty, minimum 0 and maximum
            // Double.MAX_VALUE.
            assertArrayEquals(new double[] {0, 0, 0, 0}, new double[] {m.left, m.bottom, m.top, m.right}, 0);
            assertFalse(d.isLocked());
            assertTrue(d.getBounds().isEmpty());
            assertEquals(0, d.getMinimumSize().getHeight(), 0);
            assertEquals(Double.MAX_VALUE, d.getMaximumSize().getWidth(), 0);
        }
    }
}
