/*
 * Restyles an edge of a GraphView after its ends may have changed. The edge is refreshed through
 * updateEdges, and then its bend points and anchors are reset as needed; edges in other kinds of
 * graph are left untouched.
 */
package app.tree.render;

import app.geom.Anchor;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node;
import app.routing.EdgeView;
import app.routing.GraphView;

public class ConnectionStyler implements EdgeConfigurator
{

    /**
     * Configures the appearance of an edge in a graph view.
     */
    public void styleEdge(Edge e, boolean isSelfLoop, Node source, Node target)
    {
        Graph graph = e.getGraph();
        if (!(graph instanceof GraphView))
        {
            return;
        }

        final boolean isSubtree = GroupingManager.forGraph(graph).isSubtreeEdge(e);

        // anchors are reset where source or target differ from the given nodes
        boolean reconnectSource = source != e.getSource();
        boolean reconnectTarget = target != e.getTarget();

        GraphView view = (GraphView) graph;
        EdgeView edgeView = view.getEdgeAppearance(e);

        view.updateEdges(new EdgeList(e).edges());

        // Example: isSelfLoop is true, source is A and target is B, and the edge is not a subtree
        // edge, so its points are cleared.
        if (!isSubtree && isSelfLoop && source != target)
        {
            edgeView.resetPoints();
        }

        if (reconnectSource)
        {
            edgeView.setSourceAnchor(Anchor.DEFAULT);
        }

        if (reconnectTarget)
        {
            edgeView.setTargetAnchor(Anchor.DEFAULT);
        }
    }

}
