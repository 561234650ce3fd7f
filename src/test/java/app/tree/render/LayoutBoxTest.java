/*
 * Tests LayoutBox copying, stream round trips, auto-fit sizing and the way it calls its layouter.
 * Sizer is a BoxLayouter that counts its layout calls, reports a fixed minimum size and can call
 * setBounds back on the box it is laying out. filled sets every property to a distinct value, and
 * the one-argument assertSame checks that all of them survived a copy or a read.
 */
package app.tree.render;

import app.geom.DoubleInsets;
import app.geom.DoubleSize;
import app.io.UnknownVersionException;
import app.routing.Box;
import app.routing.BoxLayouter;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

import static org.junit.Assert.*;

public class LayoutBoxTest
{
    static class Sizer implements BoxLayouter
    {
        final DoubleSize min;
        /**
         * When non-null, layout writes these bounds back into the box, so a nested setBounds from
         * inside a layout run is tested.
         */
        Rectangle2D callBack;
        int calls;

        Sizer(double w, double h)
        {
            min = new DoubleSize(w, h);
        }

        public void layout(Box box)
        {
            calls++;
            if (callBack != null)
            {
                ((LayoutBox) box).setBounds(callBack);
            }
        }

        public DoubleSize getMinimumSize()
        {
            return min;
        }

        public DoubleSize getMaximumSize()
        {
            return new DoubleSize(500, 400);
        }
    }

    /**
     * Every side gets a different number, so two sides mixed up by a copy or a read would show.
     */
    static LayoutBox filled()
    {
        LayoutBox b = new LayoutBox();
        b.setMargin(new DoubleInsets(1, 2, 3, 4));
        b.setBorder(new DoubleInsets(5, 6, 7, 8));
        b.setWidth(30);
        b.setHeight(40);
        b.setAutoFit(true);
        b.setVisible(false);
        return b;
    }

    static void assertSame(LayoutBox b)
    {
        DoubleInsets m = b.getMargin();
        DoubleInsets r = b.getBorder();
        // filled passes 1, 2, 3, 4, so the test requires DoubleInsets to store its constructor
        // arguments as left, bottom, top, right.
        assertArrayEquals(new double[] {1, 2, 3, 4, 5, 6, 7, 8, 30, 40},
            new double[] {m.left, m.bottom, m.top, m.right, r.left, r.bottom, r.top, r.right, b.getWidth(), b.getHeight()}, 0);
        assertTrue(b.isAutoFit());
        assertFalse(b.isVisible());
        // The bounding box is 30 by 40 at the origin; the margins, borders and the hidden state do
        // not change it.
        assertEquals(new Rectangle2D.Double(0, 0, 30, 40), b.getBoundingBox());
    }

    @Test
    public void copyAndWriteReadKeepEverySide() throws Exception
    {
        LayoutBox b = filled();
        assertNull(((LayoutBox) b.createCopy(b)).context.layouter);
        Sizer s = new Sizer(0, 0);
        b.context.layouter = s;
        LayoutBox copy = (LayoutBox) b.createCopy(b);
        // The copy shares the same Sizer instance, and by this point layout has run twice.
        assertTrue(copy.context.layouter == s && s.calls == 2);
        assertSame(copy);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        b.write(out);
        out.close();
        LayoutBox c = new LayoutBox();
        c.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertSame(c);
    }

    @Test(expected = UnknownVersionException.class)
    public void unknownVersionThrows() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // A stream whose first byte is 1 is rejected by read as an unknown version.
        out.writeByte(1);
        out.close();
        new LayoutBox().read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    public void autoFitRaisesToMinimumLocksAndNotifies()
    {
        LayoutBox b = new LayoutBox();
        b.context.layouter = new Sizer(120, 50);
        final int[] changes = new int[1];
        b.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                changes[0]++;
            }
        });
        b.setAutoFit(true);
        assertEquals(120, b.getWidth(), 0);
        // The box starts at 100 by 80, and auto-fit raises each side to at least the minimum: the
        // width becomes 120, while the height stays 80 because 50 is smaller.
        assertEquals(80, b.getHeight(), 0);
        assertTrue(b.isLocked());
        assertEquals(1, changes[0]);

        LayoutBox c = new LayoutBox();
        c.context.layouter = new Sizer(80, 50);
        c.setAutoFit(true);
        // A minimum of 80 is below the 100 default, so the width stays 100.
        assertEquals(100, c.getWidth(), 0);
    }

    @Test
    public void layouterRunsOnChangesWithoutRecursion()
    {
        LayoutBox b = new LayoutBox();
        Sizer s = new Sizer(0, 0);
        b.context.layouter = s;
        s.callBack = new Rectangle2D.Double(9, 9, 9, 9);
        b.setBounds(new Rectangle2D.Double(1, 2, 3, 4));
        assertEquals(1, s.calls);
        // layout ran only once even though it called setBounds from inside, and the box is locked
        // afterwards.
        assertTrue(b.isLocked());
        s.callBack = null;
        b.setMargin(new DoubleInsets(1, 1, 1, 1));
        b.setBorder(new DoubleInsets(1, 1, 1, 1));
        assertEquals(new Rectangle2D.Double(1, 2, 3, 4), b.getBoundingBox());
        // The margin and border changes bring the call count from 1 to 4, and the nested
        // setBounds(9, 9, 9, 9) left no trace in the bounds.
        assertEquals(4, s.calls);
    }
}
