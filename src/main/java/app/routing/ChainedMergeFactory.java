/*
 * Passes every GraphMergeFactory call unchanged to the wrapped factory, except mergeWithMaps. That
 * method first lets the wrapped factory merge, then hands the same node and edge maps to
 * ModelSyncer.copyMappedNodesFor along with the syncer. The copy step runs after the wrapped
 * merge, so it sees the maps as that merge left them.
 */
package app.routing;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import app.util.GraphMergeFactory;

import java.util.Map;

/**
 * Wraps a foreign factory so that a nested merge still runs the syncer's copy step.
 */
class ChainedMergeFactory implements GraphMergeFactory {
    private final ModelSyncer syncer;
    final GraphMergeFactory wrapped;

    ChainedMergeFactory(ModelSyncer syncer, GraphMergeFactory wrapped) {
        this.syncer = syncer;
        this.wrapped = wrapped;
    }

    public Edge mergeEdge(Graph root, Node src, Node tgt, Edge srcEdge) {
        return wrapped.mergeEdge(root, src, tgt, srcEdge);
    }

    public Node mapNode(Graph root, Node srcNode) {
        return wrapped.mapNode(root, srcNode);
    }

    public Graph getRoot() {
        return wrapped.getRoot();
    }

    public void mergeWithMaps(Graph root, Graph graph, Map nodemap, Map edgemap) {
        wrapped.mergeWithMaps(root, graph, nodemap, edgemap);
        ModelSyncer.copyMappedNodesFor(syncer, root, nodemap, edgemap);
    }

    public void beginMerge(Graph root, Graph graph) {
        wrapped.beginMerge(root, graph);
    }
}
