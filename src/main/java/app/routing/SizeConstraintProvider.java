package app.routing;

import app.geom.DoubleSize;

/**
 * Reports a minimum and a maximum size as DoubleSize values.
 */
public interface SizeConstraintProvider {
    DoubleSize getMinimumSize();

    DoubleSize getMaximumSize();
}
