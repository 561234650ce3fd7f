/*
 * Mutable holder whose public layouter field stays null until assigned.
 */
package app.routing;

/**
 * Per-box context; a caller sets the layouter.
 */
public class BoxContext {
    public BoxLayouter layouter;
}
