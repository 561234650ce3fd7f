/*
 * A Swing JLabel subclass that adds no behavior of its own.
 */
package app.routing;

import javax.swing.JLabel;

class RenderLabel extends JLabel {
}
