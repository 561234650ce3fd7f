/*
 * Tests that ModelSyncer copies a grouped graph with its inner graphs and an inter-edge.
 * CopyFactory makes one fresh node per source node and one edge per mapped edge, source builds the
 * nested input, and assertCopied compares the target's shape and real edge ends. The second test
 * drives a plain MergeBuilder with the syncer as factory while another builder is set as current.
 */
package app.routing;

import static org.junit.Assert.*;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.tree.render.GroupingManager;
import app.util.GraphMergeFactory;
import app.util.MergeBuilder;

import java.util.Map;

import org.junit.Test;

public class ModelSyncerTest {
    static class CopyFactory implements GraphMergeFactory {
        public Edge mergeEdge(Graph root, Node src, Node tgt, Edge srcEdge) {
            return root.createEdge(src, tgt);
        }

        public Node mapNode(Graph root, Node srcNode) {
            return root.createNode();
        }

        public Graph getRoot() {
            return null;
        }

        public void mergeWithMaps(Graph root, Graph graph, Map nodemap, Map edgemap) {
        }

        public void beginMerge(Graph root, Graph graph) {
        }
    }

    /**
     * Steps the node cursor index times; index must be below the node count.
     */
    private static Node nth(Graph graph, int index) {
        NodeCursor cursor = graph.nodes();
        for (int i = 0; i < index; i++) {
            cursor.next();
        }
        return cursor.node();
    }

    // Root: a, c; c's inner graph: x, c2; c2's inner graph: y; an inter-edge a -> c standing for a -> y.
    private static HierarchyGraph source() {
        HierarchyGraph src = new HierarchyGraph();
        GroupingManager m = new GroupingManager(src);
        src.setHierarchy(m);
        Node a = src.createNode();
        Node c = src.createNode();
        Graph inner = m.createInnerGraph(c);
        inner.createNode();
        Node c2 = inner.createNode();
        Node y = m.createInnerGraph(c2).createNode();
        m.setRealEndpoints(src.createEdge(a, c), a, y);
        return src;
    }

    private static void assertCopied(HierarchyGraph src, HierarchyGraph tgt) {
        GroupingManager m = tgt.getHierarchy();
        // Copying must leave the source's manager still rooted at the source.
        assertSame(src, src.getHierarchy().getRootGraph());
        assertSame(tgt, m.getRootGraph());
        // Same shape as the source: two root nodes, the second holding two, whose second holds
        // one.
        assertEquals(2, tgt.nodeCount());
        Graph inner = m.getInnerGraph(nth(tgt, 1));
        assertEquals(2, inner.nodeCount());
        Graph innermost = m.getInnerGraph(nth(inner, 1));
        assertEquals(1, innermost.nodeCount());
        // The target's first edge must be an inter-edge whose real ends are the first root node
        // and the single innermost node.
        Edge e = tgt.edges().edge();
        assertTrue(m.isInterEdge(e));
        assertSame(nth(tgt, 0), m.getRealSource(e));
        assertSame(nth(innermost, 0), m.getRealTarget(e));
        // The source's inner graph still has its two nodes, so they were copied, not moved.
        assertEquals(2, src.getHierarchy().getInnerGraph(nth(src, 1)).nodeCount());
    }

    @Test
    public void runMergeCopiesInnerGraphsAndInterEdges() {
        HierarchyGraph src = source();
        HierarchyGraph tgt = new HierarchyGraph();
        new ModelSyncer(new CopyFactory()).runMerge(src, tgt);
        assertCopied(src, tgt);
    }

    @Test
    public void foreignBuilderIsChainedThroughTheSyncer() {
        HierarchyGraph src = source();
        HierarchyGraph tgt = new HierarchyGraph();
        ModelSyncer syncer = new ModelSyncer(new CopyFactory());
        MergeBuilder foreign = new MergeBuilder(new CopyFactory());
        syncer.setCurrentBuilder(foreign);
        // The merge runs through a new MergeBuilder that uses the syncer as its factory.
        new MergeBuilder(syncer).merge(src, tgt);
        assertCopied(src, tgt);
        // Afterwards the foreign builder must still hold a CopyFactory.
        assertTrue(foreign.getFactory() instanceof CopyFactory);
    }
}
