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
    public void styleEdge(Edge e, boolean isSelfLoop, Node subtreeRoot, Node parentNode)
    {
        Graph edgeStyle = e.getGraph();
        // Only edges of a GraphView have an appearance. Edges of any other graph are left
        // untouched.
        if (edgeStyle == null || !(edgeStyle instanceof GraphView))
        {
            return;
        }

        // The subtree check is made before the view updates the edge.
        final boolean isSubtree = GroupingManager.forGraph(edgeStyle).isSubtreeEdge(e);

        // anchors are reset where source or target differ from the given nodes
        boolean reconnectSource = subtreeRoot != e.getSource();
        boolean reconnectTarget = parentNode != e.getTarget();

        GraphView edgeStyleRenderer = (GraphView) edgeStyle;
        EdgeView aes = edgeStyleRenderer.getEdgeAppearance(e);

        edgeStyleRenderer.updateEdges(new EdgeList(e).edges());

        // Bend points are cleared only for a non-subtree self loop whose two given nodes differ.
        if (!isSubtree && isSelfLoop && subtreeRoot != parentNode)
        {
            aes.resetPoints();
        }

        // Only the ends that no longer match the given nodes fall back to the default anchor.
        if (reconnectSource)
        {
            aes.setSourceAnchor(Anchor.DEFAULT);
        }

        if (reconnectTarget)
        {
            aes.setTargetAnchor(Anchor.DEFAULT);
        }
    }

}
