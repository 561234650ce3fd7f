/*
 * Holds one shared default stroke, a BasicStroke with its default width and settings.
 */
package app.routing;

import java.awt.BasicStroke;
import java.awt.Stroke;

final class LineStyle {
    static final Stroke DEFAULT = new BasicStroke();
}
