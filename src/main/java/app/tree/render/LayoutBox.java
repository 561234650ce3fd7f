/*
 * Shape box with its own width, height, margins, borders, visibility, auto-fit and lock flags. It
 * re-runs the context's layouter whenever margins, borders or bounds change, and before returning
 * a locked box's bounding box. Boxes made through createCopy or the parent constructor take over a
 * LayoutBox parent's values. The values round-trip through a versioned binary form, createClassMap
 * builds the feature handler map for related box classes, and static accessors give package
 * helpers direct field access that bypasses the setters and their layout runs.
 */
package app.tree.render;

import app.geom.DoubleInsets;
import app.io.UnknownVersionException;
import app.routing.Box;
import app.routing.BoxContext;
import app.routing.DefaultFeatureHandler;
import app.routing.ShapeBox;
import app.routing.SizeConstraintProvider;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class LayoutBox extends ShapeBox implements BoxFeature
{
    private boolean visible = true;
    private boolean autoFit;
    private boolean locked;
    /**
     * The default size is 100 by 80 until a setter, adoptValues, auto-fit or read changes it.
     */
    private double width = 100.0;
    private double height = 80.0;
    private double marginLeft;
    private double marginTop;
    private double marginBottom;
    private double marginRight;
    /**
     * Borders default to 15 on each side and margins to 0.
     */
    private double borderLeft = 15.0;
    private double borderTop = 15.0;
    private double borderBottom = 15.0;
    private double borderRight = 15.0;
    /**
     * Guards setBounds against re-entry while the layouter is running on this box.
     */
    private boolean updating;
    /**
     * Created lazily only while a layouter is present and dropped as soon as it is not, so
     * repeated calls get the same instance while the layouter stays set.
     */
    private BoxBoundsHandler cachedHandler;
    /**
     * Class handles for the map keys in createClassMap; each is resolved on first use and then
     * reused.
     */
    static Class classBaseBox;
    static Class classBaseState;
    static Class classBaseStyle;
    static Class classBaseNode;
    static Class classBaseEdge;
    static Class classBaseView;
    static Class classBaseModel;

    public LayoutBox()
    {
        // visible is already true by default.
        setVisible(true);
    }

    public LayoutBox(Box parent)
    {
        super(parent);
        if (parent instanceof LayoutBox)
        {
            // Only a LayoutBox parent has these fields to copy; any other parent leaves the
            // defaults.
            adoptValues((LayoutBox) parent);
        }
    }

    protected void adoptValues(ShapeBox s)
    {
        // The box is hidden while values are copied, and the source's visibility is restored as
        // the last step. If the source is not a LayoutBox, the copy stays hidden.
        setVisible(false);

        super.adoptValues(s);
        if (s instanceof LayoutBox)
        {
            final LayoutBox t = (LayoutBox) s;
            // setMargin and setBorder each run the layouter when one is set, so a copy may be laid
            // out twice before its size is copied.
            this.setMargin(t.getMargin());
            this.setBorder(t.getBorder());
            this.setWidth(t.getWidth());
            this.setHeight(t.getHeight());
            this.setAutoFit(t.isAutoFit());
            this.setVisible(t.isVisible());
        }
    }

    public static Map createClassMap()
    {
        // Three class keys map to one shared GroupFeatureHandler and four map to one
        // DelegatingFeatureHandler that wraps a DefaultFeatureHandler, so the keys in each group
        // share one instance.
        final Map map = handlerRegistry().createMap();
        final DefaultFeatureHandler defaultHandler = new DefaultFeatureHandler();
        final DelegatingFeatureHandler delegatingHandler = new DelegatingFeatureHandler(defaultHandler);
        final GroupFeatureHandler groupHandler = new GroupFeatureHandler();
        // The null check caches each class after its first lookup; a missing class surfaces as
        // NoClassDefFoundError from classForName.
        map.put(classBaseBox == null ? (classBaseBox = classForName("T.W.y.k")) : classBaseBox, groupHandler);
        map.put(classBaseState == null ? (classBaseState = classForName("T.W.MV")) : classBaseState, groupHandler);
        map.put(classBaseStyle == null ? (classBaseStyle = classForName("T.W.TN")) : classBaseStyle, groupHandler);
        map.put(classBaseNode == null ? (classBaseNode = classForName("T.W.yv")) : classBaseNode, delegatingHandler);
        map.put(classBaseEdge == null ? (classBaseEdge = classForName("T.W.qE")) : classBaseEdge, delegatingHandler);
        map.put(classBaseView == null ? (classBaseView = classForName("T.W.VI")) : classBaseView, delegatingHandler);
        map.put(classBaseModel == null ? (classBaseModel = classForName("T.W.XQ")) : classBaseModel, delegatingHandler);
        return map;
    }

    public void setBounds(Rectangle2D rect)
    {
        // A call made while the layouter runs on this box is dropped entirely, including the super
        // call, so the layouter cannot recurse into itself through setBounds.
        if (this.updating)
        {
            return;
        }
        if (context.layouter != null)
        {
            // Locking first means later getBoundingBox calls also trigger layout.
            this.setLocked(true);
            try
            {
                this.updating = true;
                context.layouter.layout(this);
            }
            finally
            {
                // Cleared in finally so that a failing layout does not leave the box ignoring
                // every later setBounds.
                this.updating = false;
            }
        }
        // The requested rectangle is applied after layout, so it is what the frame ends up as.
        super.setBounds(rect);
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public void setVisible(final boolean visible)
    {
        this.visible = visible;
    }

    public boolean isAutoFit()
    {
        return this.autoFit;
    }

    public boolean isLocked()
    {
        return this.locked;
    }

    public void setLocked(final boolean locked)
    {
        this.locked = locked;
    }

    public double getWidth()
    {
        return this.width;
    }

    public void setWidth(final double width)
    {
        this.width = width;
    }

    public double getHeight()
    {
        return this.height;
    }

    public void setHeight(final double height)
    {
        this.height = height;
    }

    public Box createCopy(Box parent)
    {
        return new LayoutBox(parent);
    }

    public void setAutoFit(boolean autoFit)
    {
        // Setting the current value again does nothing, not even a lock or a change notice.
        if (this.autoFit != autoFit)
        {
            this.autoFit = autoFit;
            if (autoFit)
            {
                final SizeConstraintProvider provider = getSizeConstraintProvider();
                if (provider != null)
                {
                    final double minWidth = provider.getMinimumSize().getWidth();
                    final double minHeight = provider.getMinimumSize().getHeight();
                    // Auto-fit only grows the stored size to the provider's minimum and never
                    // shrinks it. Example: width 100 with minimum width 140 becomes 140, while
                    // height 80 with minimum height 60 stays 80.
                    if (this.width < minWidth)
                    {
                        this.width = minWidth;
                    }
                    if (this.height < minHeight)
                    {
                        this.height = minHeight;
                    }
                }
                super.setFrame(frameX, frameY, this.width, this.height);
                if (GroupingManager.controlFlag != 0)
                {
                    this.width = frameWidth;
                    this.height = frameHeight;
                }
            }
            else
            {
                // Turning auto-fit off keeps the current frame size as the stored size.
                this.width = frameWidth;
                this.height = frameHeight;
            }
            // Either way the box ends up locked and listeners are told of the change.
            this.setLocked(true);
            notifyChanged();
        }
    }

    public Rectangle2D.Double getBoundingBox()
    {
        // A locked box with a layouter is laid out and reported as changed on every call, so this
        // getter has side effects.
        if (this.isLocked() && context.layouter != null)
        {
            context.layouter.layout(this);
            notifyChanged();
        }
        return super.getBoundingBox();
    }

    public DoubleInsets getMargin()
    {
        // Each call returns a new DoubleInsets built from the fields, so changing the result does
        // not change the box.
        return new DoubleInsets(this.marginLeft, this.marginBottom, this.marginTop, this.marginRight);
    }

    public DoubleInsets getBorder()
    {
        return new DoubleInsets(this.borderLeft, this.borderBottom, this.borderTop, this.borderRight);
    }

    public static BoxState createDefaultState()
    {
        return new DefaultBoxState();
    }

    public BoundsHandler getBoundsHandler()
    {
        // A layouter in the context switches bounds handling to the BoxBoundsHandler; without one,
        // the cache is cleared and the superclass handler is used.
        if (context.layouter != null)
        {
            if (this.cachedHandler == null)
            {
                this.cachedHandler = new BoxBoundsHandler(this);
            }
            return this.cachedHandler;
        }
        this.cachedHandler = null;
        return super.getBoundsHandler();
    }

    public void setBorder(final Insets insets)
    {
        this.setBorder(new DoubleInsets(insets));
    }

    public void setBorder(DoubleInsets border)
    {
        // All four sides are stored before layout runs, so the layouter sees the whole new border
        // at once.
        borderTop = border.top;
        borderLeft = border.left;
        borderBottom = border.bottom;
        borderRight = border.right;
        if (context.layouter != null)
        {
            context.layouter.layout(this);
        }
    }

    public void setMargin(final Insets insets)
    {
        this.setMargin(new DoubleInsets(insets));
    }

    public void setMargin(DoubleInsets margin)
    {
        this.marginLeft = margin.left;
        this.marginTop = margin.top;
        this.marginRight = margin.right;
        this.marginBottom = margin.bottom;
        if (context.layouter != null)
        {
            context.layouter.layout(this);
        }
    }

    public void read(final ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // The leading byte is a format version; only 0 is understood, and anything else throws
        // UnknownVersionException.
        switch (in.readByte())
        {
            case 0:
            {
                // Fields follow the superclass data in exactly the order write emits them, so a
                // change to one method needs the same change in the other.
                super.read(in);
                this.visible = in.readBoolean();
                this.height = in.readDouble();
                this.width = in.readDouble();
                this.marginTop = in.readDouble();
                this.marginBottom = in.readDouble();
                this.marginLeft = in.readDouble();
                this.marginRight = in.readDouble();
                this.borderTop = in.readDouble();
                this.borderBottom = in.readDouble();
                this.borderLeft = in.readDouble();
                this.borderRight = in.readDouble();
                this.autoFit = in.readBoolean();
                if (GroupingManager.controlFlag == 0)
                {
                    return;
                }
                break;
            }
            default:
            {
                break;
            }
        }
        throw new UnknownVersionException();
    }

    public void write(final ObjectOutputStream out) throws IOException
    {
        // The version byte is written first so that read can reject formats it does not know.
        out.writeByte(0);
        super.write(out);
        out.writeBoolean(this.visible);
        out.writeDouble(this.height);
        out.writeDouble(this.width);
        out.writeDouble(this.marginTop);
        out.writeDouble(this.marginBottom);
        out.writeDouble(this.marginLeft);
        out.writeDouble(this.marginRight);
        out.writeDouble(this.borderTop);
        out.writeDouble(this.borderBottom);
        out.writeDouble(this.borderLeft);
        out.writeDouble(this.borderRight);
        out.writeBoolean(this.autoFit);
    }

    static Class classForName(final String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // Turns the checked ClassNotFoundException into an unchecked Error, so createClassMap
            // declares no checked exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Static accessors used by the helper classes of this box.

    static boolean visibleOf(LayoutBox box)
    {
        return box.visible;
    }

    static BoxContext contextOf(LayoutBox box)
    {
        return box.context;
    }

    /**
     * Sets the field without calling setMargin, so no layout runs; the value is returned for use
     * inside an expression.
     */
    static double assignMarginRight(LayoutBox box, double marginRight)
    {
        box.marginRight = marginRight;
        return marginRight;
    }

    /**
     * frameXOf, readFrameX, fetchFrameX and currentFrameX all return the same field, as do the
     * paired readers for frame Y, width and height.
     */
    static double frameXOf(LayoutBox box)
    {
        return box.frameX;
    }

    static double frameWidthOf(LayoutBox box)
    {
        return box.frameWidth;
    }

    static double readFrameX(LayoutBox box)
    {
        return box.frameX;
    }

    static double readFrameWidth(LayoutBox box)
    {
        return box.frameWidth;
    }

    static double assignMarginLeft(LayoutBox box, double marginLeft)
    {
        box.marginLeft = marginLeft;
        return marginLeft;
    }

    static double frameYOf(LayoutBox box)
    {
        return box.frameY;
    }

    static double readFrameY(LayoutBox box)
    {
        return box.frameY;
    }

    static double assignMarginTop(LayoutBox box, double marginTop)
    {
        box.marginTop = marginTop;
        return marginTop;
    }

    static double fetchFrameY(LayoutBox box)
    {
        return box.frameY;
    }

    static double frameHeightOf(LayoutBox box)
    {
        return box.frameHeight;
    }

    static double currentFrameY(LayoutBox box)
    {
        return box.frameY;
    }

    static double readFrameHeight(LayoutBox box)
    {
        return box.frameHeight;
    }

    static double assignMarginBottom(LayoutBox box, double marginBottom)
    {
        box.marginBottom = marginBottom;
        return marginBottom;
    }

    static double fetchFrameX(LayoutBox box)
    {
        return box.frameX;
    }

    static double currentFrameX(LayoutBox box)
    {
        return box.frameX;
    }

    /**
     * Writes visibility straight to the field and returns it, like the other assign helpers.
     */
    static boolean assignVisible(LayoutBox box, boolean visible)
    {
        box.visible = visible;
        return visible;
    }

    /**
     * readContext, fetchContext and contextOf all return the same context.
     */
    static BoxContext readContext(LayoutBox box)
    {
        return box.context;
    }

    static BoxContext fetchContext(LayoutBox box)
    {
        return box.context;
    }

}
