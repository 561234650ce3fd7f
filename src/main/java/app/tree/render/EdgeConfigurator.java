/*
 * Styles one edge, given whether it is a self-loop and its source and target nodes.
 */
package app.tree.render;

import app.graph.Edge;
import app.graph.Node;

public interface EdgeConfigurator
{
    void styleEdge(Edge e, boolean isSelfLoop, Node source, Node target);
}
