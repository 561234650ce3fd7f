/*
 * Callbacks MergeBuilder drives in order: beginMerge once, mapNode per source node, mergeEdge per
 * edge whose ends were both mapped, then mergeWithMaps with the filled maps.
 */
package app.util;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;

import java.util.Map;

/**
 * What a MergeBuilder creates through: the copy of a node and of an edge in the target graph, and
 * the steps before and after a merge of root into graph.
 */
public interface GraphMergeFactory
{
    Edge mergeEdge(Graph root, Node src, Node tgt, Edge srcEdge);

    Node mapNode(Graph root, Node srcNode);

    Graph getRoot();

    void mergeWithMaps(Graph root, Graph graph, Map nodemap, Map edgemap);

    void beginMerge(Graph root, Graph graph);
}
