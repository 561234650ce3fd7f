/*
 * Wraps another GraphMergeFactory and carries its merges into nested graph hierarchies. Node and
 * edge mapping go to the delegate. beginMerge captures both hierarchies, building one for the
 * target if only the source has one. mergeWithMaps records node pairs, merges each source inner
 * graph into a new inner graph of its target node, and reattaches inter-edges to their real
 * endpoints. The depth counter limits setup and cleanup of this shared state to the outermost
 * merge.
 */
package app.routing;

import app.graph.Cursor;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeIterator;
import app.tree.render.GroupingManager;
import app.util.GraphMergeFactory;
import app.util.MergeBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelSyncer implements GraphMergeFactory {
    /**
     * Hierarchies of the target and source graphs; they are set when the outermost merge begins
     * and cleared when it ends.
     */
    private GroupingManager targetHierarchy;

    private GroupingManager sourceHierarchy;

    /**
     * Source-to-target node pairs gathered across the outer merge and every nested one. This lets
     * an inter-edge whose real endpoints sit in different inner graphs still be resolved.
     */
    private Map mapping;

    /**
     * Count of nested inner-graph merges running; 0 means the outermost call.
     */
    private int depth;

    private MergeBuilder currentBuilder;

    private final GraphMergeFactory delegate;

    public ModelSyncer(GraphMergeFactory delegate) {
        this.delegate = delegate;
        currentBuilder = new MergeBuilder(this);
    }

    public Edge mergeEdge(Graph root, Node src, Node tgt, Edge srcEdge) {
        return delegate.mergeEdge(root, src, tgt, srcEdge);
    }

    public Node mapNode(Graph root, Node srcNode) {
        return delegate.mapNode(root, srcNode);
    }

    /**
     * A fresh builder bound to this syncer becomes current before merging, so the nested merges it
     * triggers reuse it through getMergeBuilder.
     */
    public void runMerge(HierarchyGraph src, HierarchyGraph tgt) {
        MergeBuilder builder = new MergeBuilder(this);
        setCurrentBuilder(builder);
        builder.merge(src, tgt);
    }


    public Graph getRoot() {
        return delegate.getRoot();
    }

    public MergeBuilder getCurrentBuilder() {
        return currentBuilder;
    }

    public void setCurrentBuilder(MergeBuilder currentBuilder) {
        this.currentBuilder = currentBuilder;
    }

    public void mergeWithMaps(Graph root, Graph graph, Map nodemap, Map edgemap) {
        delegate.mergeWithMaps(root, graph, nodemap, edgemap);
        copyMappedNodes(root, nodemap, edgemap);

        // Volatile objects cleanup.
        if (depth == 0) {
            targetHierarchy = null;
            sourceHierarchy = null;
            mapping = null;
        }
    }

    public void beginMerge(Graph root, Graph graph) {
        delegate.beginMerge(root, graph);
        // Nested merges run with depth above 0 and keep the hierarchies and mapping of the
        // outermost merge.
        if (depth == 0) {
            mapping = new HashMap();
            sourceHierarchy = findHierarchy(root);
            targetHierarchy = findHierarchy(graph);
            // If only the source has a hierarchy, a new one is built for the target graph; this
            // needs graph to be a HierarchyGraph, otherwise copying is skipped.
            if (sourceHierarchy != null && targetHierarchy == null) {
                if (graph instanceof HierarchyGraph) {
                    ((HierarchyGraph) graph).setHierarchy(targetHierarchy = new GroupingManager(graph));
                }
            }
        }
    }

    private void copyMappedNodes(Graph root, Map nodemap, Map edgemap) {
        // The first pass records every mapped node. The inter-edge pass can then translate
        // endpoints from this level and from the nested merges run in the loop below.
        for (NodeIterator nodes = root.nodes(); nodes.ok(); nodes.next()) {
            Node srcNode = nodes.node();
            Object tgtNode = nodemap.get(srcNode);
            if (tgtNode != null) {
                mapping.put(srcNode, tgtNode);
            }
        }

        if (sourceHierarchy != null && targetHierarchy != null && getCurrentBuilder() != null) {
            int degreeSum = 0;
            List copyNodes = new ArrayList();

            for (NodeIterator nodes = root.nodes(); nodes.ok(); nodes.next()) {
                Node srcNode = nodes.node();
                Node tgtNode = (Node) nodemap.get(srcNode);
                if (tgtNode != null) {
                    // A node is copied only when the source node has an inner graph and its target
                    // node has none yet.
                    if (sourceHierarchy.hasInnerGraph(srcNode) && !targetHierarchy.hasInnerGraph(tgtNode)) {
                        copyNodes.add(srcNode);
                        degreeSum += srcNode.degree();
                        targetHierarchy.createInnerGraph(tgtNode);
                        // Raising depth makes the nested beginMerge and mergeWithMaps skip setup
                        // and cleanup. The finally block restores it even if the merge throws.
                        ++depth;
                        try {
                            mergeNodeInto(srcNode, sourceHierarchy, tgtNode, targetHierarchy);
                        } finally {
                            --depth;
                        }
                    }
                }
            }

            // degreeSum stays 0 when no node was copied or when every copied node has degree 0
            // (for example degrees 0 and 0); the edge pass is then skipped.
            if (degreeSum > 0) {
                for (int i = 0; i < copyNodes.size(); ++i) {
                    for (Cursor cursor = ((Node) copyNodes.get(i)).edges(); cursor.ok(); cursor.next()) {
                        Edge srcEdge = cursor.edge();
                        Edge tgtEdge = (Edge) edgemap.get(srcEdge);
                        // Only inter-edges that the delegate mapped are redirected. Their real
                        // endpoints are translated through mapping, and the edge is left as is if
                        // either end has no counterpart.
                        if (tgtEdge != null && sourceHierarchy.isInterEdge(srcEdge)) {
                            Node sourceNode = sourceHierarchy.getRealSource(srcEdge);
                            Node targetNode = sourceHierarchy.getRealTarget(srcEdge);
                            sourceNode = (Node) mapping.get(sourceNode);
                            targetNode = (Node) mapping.get(targetNode);
                            if (sourceNode != null && targetNode != null) {
                                mergeEdgeInto(srcEdge, targetHierarchy, tgtEdge, sourceNode, targetNode);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Overridable hook; by default it stores the translated nodes as the target edge's real
     * endpoints in the given hierarchy.
     */
    protected void mergeEdgeInto(Edge edge, GroupingManager hierarchy, Edge tgtEdge, Node sourceNode, Node targetNode) {
        hierarchy.setRealEndpoints(tgtEdge, sourceNode, targetNode);
    }

    /**
     * A HierarchyGraph supplies its own hierarchy; otherwise one registered for the graph through
     * forGraph is used. Null means the graph has none.
     */
    private GroupingManager findHierarchy(Graph root) {
        GroupingManager hierarchy = null;
        if (root instanceof HierarchyGraph) {
            hierarchy = ((HierarchyGraph) root).getHierarchy();
        } else if (GroupingManager.forGraph(root) != null) {
            hierarchy = GroupingManager.forGraph(root);
        }
        return hierarchy;
    }

    /**
     * Merges node's inner graph into tgtNode's inner graph, which must already exist. If the
     * builder's factory is not this syncer, it is replaced by a ChainedMergeFactory of this syncer
     * and that factory. The chain's wrapped factory is put back in finally, even if merging
     * throws.
     */
    protected void mergeNodeInto(Node node, GroupingManager hierarchy, Node tgtNode, GroupingManager tgtHierarchy) {
        Graph targetRoot = tgtHierarchy.getInnerGraph(tgtNode);
        MergeBuilder builder = getMergeBuilder(node, hierarchy, tgtNode, tgtHierarchy);

        if (builder.getFactory() != this) {
            ChainedMergeFactory chained = new ChainedMergeFactory(this, builder.getFactory());
            builder.setFactory(chained);
            try {
                builder.merge(hierarchy.getInnerGraph(node), targetRoot);
            } finally {
                builder.setFactory(chained.wrapped);
            }
        } else {
            builder.merge(hierarchy.getInnerGraph(node), targetRoot);
        }
    }

    /**
     * Overridable hook; by default every nested merge uses the current builder.
     */
    protected MergeBuilder getMergeBuilder(Node node, GroupingManager hierarchy, Node tgtNode, GroupingManager tgtHierarchy) {
        return getCurrentBuilder();
    }

    // Lets other classes of this package run the node-map copy step.
    static void copyMappedNodesFor(ModelSyncer syncer, Graph root, Map nodemap, Map edgemap) {
        syncer.copyMappedNodes(root, nodemap, edgemap);
    }
}
