/*
 * Copies a source graph into a target by calling its factory in a fixed order, recording which
 * source node and edge produced which target element.
 */
package app.util;

import app.graph.Cursor;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;

import java.util.HashMap;
import java.util.Map;

/**
 * Merges one graph into another through its factory.
 */
public class MergeBuilder
{
    /**
     * May be swapped at any time; each merge uses whatever factory is set when it runs.
     */
    private GraphMergeFactory factory;

    public MergeBuilder(GraphMergeFactory factory)
    {
        this.factory = factory;
    }

    public GraphMergeFactory getFactory()
    {
        return factory;
    }

    public void setFactory(GraphMergeFactory factory)
    {
        this.factory = factory;
    }

    /**
     * Maps every node, merges every edge whose two ends were mapped, then hands both maps on.
     */
    public void merge(Graph src, Graph tgt)
    {
        final Map nodemap = new HashMap();
        final Map edgemap = new HashMap();
        factory.beginMerge(src, tgt);
        for (NodeCursor nodes = src.nodes(); nodes.ok(); nodes.next())
        {
            // A null copy leaves the node out of nodemap, which in turn drops every edge touching
            // it in the edge loop.
            final Node copy = factory.mapNode(tgt, nodes.node());
            if (copy != null)
            {
                nodemap.put(nodes.node(), copy);
            }
        }
        for (Cursor edges = src.edges(); edges.ok(); edges.next())
        {
            final Edge edge = edges.edge();
            // A missing end here means that node was not mapped, so the edge is skipped.
            final Node source = (Node) nodemap.get(edge.source());
            final Node target = (Node) nodemap.get(edge.target());
            if (source != null && target != null)
            {
                edgemap.put(edge, factory.mergeEdge(tgt, source, target, edge));
            }
        }
        // Runs last, after both loops, so the factory sees the maps complete.
        factory.mergeWithMaps(src, tgt, nodemap, edgemap);
    }
}
