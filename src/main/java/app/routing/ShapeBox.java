/*
 * Abstract box that stores its frame as four doubles and keeps a context whose layouter also
 * serves as its size-constraint provider. A box built from a ShapeBox parent starts with that
 * parent's frame and layouter. Any other parent, or none, leaves the frame at zero and the
 * layouter as BoxContext starts it. setBounds funnels into setFrame. Neither setter calls
 * notifyChanged, so callers or subclasses must fire it themselves.
 */
package app.routing;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A box with a rectangular frame.
 */
public abstract class ShapeBox extends Box {
    private static final HandlerRegistry REGISTRY = new HandlerRegistry();

    /**
     * Public and final: the context object itself never changes, but its layouter is copied from a
     * ShapeBox parent and read by getSizeConstraintProvider.
     */
    public final BoxContext context = new BoxContext();
    protected double frameX;
    protected double frameY;
    protected double frameWidth;
    protected double frameHeight;
    private final List listeners = new ArrayList();

    public ShapeBox() {
    }

    public ShapeBox(Box parent) {
        if (parent instanceof ShapeBox) {
            copyFrame((ShapeBox) parent);
            // Shares the parent's layouter object by reference rather than copying it, so both
            // boxes consult the same provider.
            context.layouter = ((ShapeBox) parent).context.layouter;
        }
    }

    public static HandlerRegistry handlerRegistry() {
        return REGISTRY;
    }

    /**
     * Copies only the frame, not the layouter; a subclass that overrides this must call it to keep
     * the frame in step.
     */
    protected void adoptValues(ShapeBox s) {
        copyFrame(s);
    }

    private void copyFrame(ShapeBox s) {
        frameX = s.frameX;
        frameY = s.frameY;
        frameWidth = s.frameWidth;
        frameHeight = s.frameHeight;
    }

    public SizeConstraintProvider getSizeConstraintProvider() {
        return context.layouter;
    }

    public void setFrame(double x, double y, double width, double height) {
        frameX = x;
        frameY = y;
        frameWidth = width;
        frameHeight = height;
    }

    public void setBounds(Rectangle2D rect) {
        setFrame(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public Rectangle2D.Double getBoundingBox() {
        // A new rectangle on each call, so changing it does not move the box.
        return new Rectangle2D.Double(frameX, frameY, frameWidth, frameHeight);
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    protected void notifyChanged() {
        ChangeEvent event = new ChangeEvent(this);
        // Listeners run in the order they were added; the size is read again each pass, so one
        // added during dispatch is also reached.
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.get(i)).stateChanged(event);
        }
    }

    public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The fields are read in the same order write emits them (x, y, width, height); changing
        // one method without the other misaligns the stream.
        frameX = in.readDouble();
        frameY = in.readDouble();
        frameWidth = in.readDouble();
        frameHeight = in.readDouble();
    }

    public void write(ObjectOutputStream out) throws IOException {
        out.writeDouble(frameX);
        out.writeDouble(frameY);
        out.writeDouble(frameWidth);
        out.writeDouble(frameHeight);
    }
}
