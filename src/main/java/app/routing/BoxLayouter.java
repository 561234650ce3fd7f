/*
 * Callback that lays out a given box, and by inheritance also serves as a size-constraint
 * provider.
 */
package app.routing;

/**
 * Sizes a box; callers implement it and set it on the box's context.
 */
public interface BoxLayouter extends SizeConstraintProvider {
    void layout(Box box);
}
