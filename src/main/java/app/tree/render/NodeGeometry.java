/*
 * Per-view contract to read a node view's bounds and attributes and refresh it.
 */
package app.tree.render;

import app.model.Attributes;
import app.tree.NodeView;

import java.awt.geom.Rectangle2D;

public interface NodeGeometry {
   Rectangle2D getBounds(NodeView view);

   Attributes getAttributes(NodeView view);

   void updateNode(NodeView view);
}
