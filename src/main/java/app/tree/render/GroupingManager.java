/*
 * Mirrors the nesting of a graph's nodes in a private hierarchy graph. Each real node has a
 * hierarchy node, and the root graph has one too. treeParentOf, getPath and assignParent read a
 * hierarchy node's first edge as the edge from its parent. nodeMap and graphNodeMap map forward
 * into the hierarchy, NodeData maps back, and a static map finds the manager of any managed graph.
 * Node events from the root and inner graphs go to a GraphEventHandler, and structural edits
 * dispatch TreeGraphEvents that GraphTreeModel consumes.
 */
package app.tree.render;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.ListEntry;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeTransfer;
import app.tree.Graph2D;
import app.tree.Graph2DSelectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the grouping and nesting of a graph's nodes in a hierarchy graph whose edges run from
 * parent to child, and announces its changes to TreeGraphListeners. A group node has children in
 * its own graph; a container node owns an inner graph.
 */
public class GroupingManager
{
    public static int controlFlag;
    public static int flag;
    /**
     * Graph to its manager, shared by all managers; inner-graph entries leave in forgetInnerGraph,
     * and a root graph's entry is never removed.
     */
    private static final Map managers = new HashMap();

    private final Graph rootGraph;
    private final HierarchyStructure structure = new HierarchyStructure();
    /**
     * Real node to its hierarchy node.
     */
    private final Map nodeMap = new HashMap();
    private final NodeData nodeData = new NodeData();
    /**
     * Graph to its hierarchy node; an inner graph shares its container's hierarchy node, so the
     * inner graph's top-level nodes appear under the container.
     */
    private final Map graphNodeMap = new HashMap();
    /**
     * innerGraphs and owners are inverse maps between containers and their inner graphs, always
     * updated together.
     */
    private final Map innerGraphs = new HashMap();
    private final Map owners = new HashMap();
    /**
     * Nodes made into groups by assignParent; a container is never added here, and resetGroup only
     * clears the mark.
     */
    private final Set groups = new HashSet();
    /**
     * Edge to its pair of real endpoints; the mere presence of a key makes the edge an inter-edge.
     */
    private final Map realEnds = new HashMap();
    private final List listeners = new ArrayList();
    /**
     * Graph listeners kept so that every inner graph created later gets them too, in registration
     * order.
     */
    private final List graphListeners = new ArrayList();
    private final GraphEventHandler handler = new GraphEventHandler(this);

    public GroupingManager(Graph rootGraph)
    {
        this.rootGraph = rootGraph;
        // The root graph takes the first hierarchy node, and NodeData maps it back to the graph,
        // so path and parent lookups can return the graph itself.
        final Node rootNode = structure.createNode();
        nodeData.set(rootNode, rootGraph);
        graphNodeMap.put(rootGraph, rootNode);
        // Registered before the replay, so the handler also hears about nodes added afterwards.
        manage(rootGraph);
        for (NodeCursor cursor = rootGraph.nodes(); cursor.ok(); cursor.next())
        {
            // Feeds each existing node to the handler in a type-0 event, the same path that later
            // events take.
            handler.onGraphEvent(new GraphEvent(0, rootGraph, cursor.node()));
        }
    }

    public static GroupingManager forGraph(Graph graph)
    {
        // Null for a graph that no manager has taken on.
        return (GroupingManager) managers.get(graph);
    }

    public Graph getRootGraph()
    {
        return rootGraph;
    }

    public void addTreeGraphListener(TreeGraphListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Registers the listener on the root graph and on every inner graph, now and later, after the
     * manager's own listener; a Graph2DSelectionListener also hears the selection of Graph2Ds.
     */
    public void addGraphListener(GraphListener listener)
    {
        graphListeners.add(listener);
        // Remembered before attaching, so createInnerGraph can add the listener to inner graphs
        // made afterwards.
        listen(rootGraph, listener);
        for (Iterator it = innerGraphs.values().iterator(); it.hasNext();)
        {
            listen((Graph) it.next(), listener);
        }
    }

    public void dispatch(TreeGraphEvent event)
    {
        // Calls listeners from a snapshot, so a listener may add others while it handles the
        // event.
        final Object[] snapshot = listeners.toArray();
        for (int i = 0; i < snapshot.length; i++)
        {
            ((TreeGraphListener) snapshot[i]).handleEvent(event);
        }
    }

    public boolean isGroupNode(Node node)
    {
        return groups.contains(node);
    }

    public void resetGroup(Node node)
    {
        groups.remove(node);
    }

    public boolean isContainerNode(Node node)
    {
        return innerGraphs.containsKey(node);
    }

    public boolean hasInnerGraph(Node node)
    {
        return isContainerNode(node);
    }

    public boolean isCollapsed(Node node)
    {
        // Same test as isContainerNode, so every container counts as collapsed.
        return isContainerNode(node);
    }

    public Graph getInnerGraph(Node node)
    {
        return (Graph) innerGraphs.get(node);
    }

    public Graph createInnerGraph(Node node)
    {
        // The new graph comes from the node's own graph, so a container in a Graph2D gets a
        // Graph2D, and selection listeners can attach to it.
        final Graph graph = node.getGraph().createGraph();
        innerGraphs.put(node, graph);
        owners.put(graph, node);
        // No new hierarchy node is made: the inner graph reuses its container's.
        graphNodeMap.put(graph, nodeMap.get(node));
        manage(graph);
        // Attaches every graph listener registered so far, keeping inner graphs in step with
        // addGraphListener.
        for (int i = 0; i < graphListeners.size(); i++)
        {
            listen(graph, (GraphListener) graphListeners.get(i));
        }
        return graph;
    }

    /**
     * The container that owns the graph, null for the root graph.
     */
    public Node getRepresentativeNode(Graph graph)
    {
        return (Node) owners.get(graph);
    }

    public NodeList getChildren(Node node)
    {
        return childrenOf((Node) nodeMap.get(node));
    }

    /**
     * The group or container above the node, null at the top of the root graph.
     */
    public Node getParentNode(Node node)
    {
        final Object parent = treeParentOf(node);
        // Top-level nodes of an inner graph get their container, because the inner graph shares
        // its container's hierarchy node; only the root graph turns into null.
        return parent instanceof Node ? (Node) parent : null;
    }

    /**
     * Whether a is a proper ancestor of b; null stands for the top and is everyone's ancestor.
     */
    public boolean isAncestor(Node a, Node b)
    {
        // Walks up from b's parent, comparing identity. With C in group G in group H,
        // isAncestor(H, C) visits G and then H and returns true. isAncestor(C, C) is false because
        // the walk starts above C, and isAncestor(null, null) is false.
        for (Node parent = b == null ? null : getParentNode(b); parent != null; parent = getParentNode(parent))
        {
            if (parent == a)
            {
                return true;
            }
        }
        return a == null && b != null;
    }

    /**
     * Hangs the nodes under the parent, or at the top of their graph for null, and reports it as
     * kind 8.
     */
    public void assignParent(NodeList nodes, Node parent)
    {
        final Node first = nodes.firstNode();
        // Only the first node decides the old parent that is reported and, for a null parent, the
        // graph whose top the nodes move to.
        final Object oldParent = treeParentOf(first);
        final Object target = parent == null ? (Object) first.getGraph() : parent;
        // For a null parent, the target is the hierarchy node of the first node's graph, which for
        // an inner graph is its container's.
        final Node parentNode = (Node) (parent == null ? graphNodeMap.get(first.getGraph()) : nodeMap.get(parent));
        // Any parent that is not a container becomes a group; a container takes the nodes as
        // children without joining groups.
        if (parent != null && !isContainerNode(parent))
        {
            groups.add(parent);
        }
        for (NodeCursor cursor = nodes.nodes(); cursor.ok(); cursor.next())
        {
            final Node node = (Node) nodeMap.get(cursor.node());
            // node.firstEdge() is taken as the edge to the current parent, which moveSubtree
            // removes before linking the node to the new one.
            moveSubtree(this, node, parentNode, node.firstEdge(), true);
        }
        // The event carries the old parent, a new NodeList built from the moved nodes, and the
        // target, which is a node or a graph.
        dispatch(new TreeGraphEvent(this, TreeGraphEvent.STRUCTURE_CHANGED, oldParent, new NodeTransfer(new NodeList(nodes), target)));
    }

    /**
     * Moves a group's children up to the group's own parent.
     */
    public void detachChildren(NodeList children)
    {
        if (children.size() > 0)
        {
            // The first child's parent is the group, and that group's parent, null at the top of
            // the root graph, receives all the children.
            assignParent(children, getParentNode(getParentNode(children.firstNode())));
        }
    }

    public Object[] getPath(Object o)
    {
        return getPath(o, false);
    }

    /**
     * The tree path down to a graph's owner, or to a node's parent; with self, a node ends it.
     */
    public Object[] getPath(Object o, boolean self)
    {
        final List path = new ArrayList();
        // A graph starts at its hierarchy node, which for an inner graph is its container's, so
        // the path ends with the container; a node starts at its own hierarchy node.
        Node step = (Node) (o instanceof Graph ? graphNodeMap.get(o) : nodeMap.get(o));
        if (o instanceof Node && !self)
        {
            // Without self, a node's path starts one step up, at its parent.
            step = step.firstEdge().source();
        }
        while (step != null)
        {
            // Inserting each step at the front builds the path root-first. For C in group G at the
            // top of root graph R, getPath(C) gives [R, G] and getPath(C, true) gives [R, G, C].
            path.add(0, nodeData.get(step));
            step = step.firstEdge() == null ? null : step.firstEdge().source();
        }
        return path.toArray();
    }

    /**
     * The deepest graph that holds both graphs.
     */
    public Graph getCommonAncestor(Graph a, Graph b)
    {
        final List outer = new ArrayList();
        // Collects a and every graph that encloses it, innermost first; the first graph on b's
        // chain found there is returned. For example, with a the inner graph of a container in R
        // and b equal to R, the result is R.
        for (Graph graph = a; graph != null; graph = outerGraphOf(graph))
        {
            outer.add(graph);
        }
        for (Graph graph = b; graph != null; graph = outerGraphOf(graph))
        {
            if (outer.contains(graph))
            {
                return graph;
            }
        }
        // Also the result when b is null, since its loop never runs.
        return rootGraph;
    }

    public void setRealEndpoints(Edge edge, Node source, Node target)
    {
        // Replaces any earlier pair for the edge.
        realEnds.put(edge, new Node[] {source, target});
    }

    public boolean isInterEdge(Edge edge)
    {
        return realEnds.containsKey(edge);
    }

    public boolean isSubtreeEdge(Edge edge)
    {
        return isInterEdge(edge);
    }

    public Node getRealSource(Edge edge)
    {
        // For an edge never given real endpoints, the lookup is null and indexing it throws
        // NullPointerException; getRealTarget behaves the same way.
        return ((Node[]) realEnds.get(edge))[0];
    }

    public Node getRealTarget(Edge edge)
    {
        return ((Node[]) realEnds.get(edge))[1];
    }

    /**
     * The group or container above the node, or the root graph.
     */
    Object treeParentOf(Node node)
    {
        // Goes from node to hierarchy node, then to the source of its first edge, then back
        // through NodeData; a node without a hierarchy entry throws NullPointerException.
        return nodeData.get(((Node) nodeMap.get(node)).firstEdge().source());
    }

    NodeList childrenOf(Node hierarchyNode)
    {
        final NodeList children = new NodeList();
        // Follows out-edges in their stored order and maps each target back through NodeData, so
        // the list holds real nodes.
        for (Edge edge = hierarchyNode.firstOutEdge(); edge != null; edge = edge.nextOutEdge())
        {
            children.add(nodeData.get(edge.target()));
        }
        return children;
    }

    private Graph outerGraphOf(Graph graph)
    {
        final Node owner = getRepresentativeNode(graph);
        // Null for the root graph, which has no owner; this ends the walks in getCommonAncestor.
        return owner == null ? null : owner.getGraph();
    }

    private void manage(Graph graph)
    {
        graph.addGraphListener(handler);
        managers.put(graph, this);
    }

    private static void listen(Graph graph, GraphListener listener)
    {
        graph.addGraphListener(listener);
        // A listener that is also a Graph2DSelectionListener is subscribed to selection changes
        // only when the graph is a Graph2D.
        if (listener instanceof Graph2DSelectionListener && graph instanceof Graph2D)
        {
            ((Graph2D) graph).addGraph2DSelectionListener((Graph2DSelectionListener) listener);
        }
    }

    private void forgetInnerGraph(Node node)
    {
        // Undoes createInnerGraph: both direction maps, the static manager entry, and every
        // listener it attached. The node must be a container, because otherwise the graph is null
        // and removeGraphListener throws NullPointerException.
        final Graph graph = (Graph) innerGraphs.remove(node);
        owners.remove(graph);
        graphNodeMap.remove(graph);
        managers.remove(graph);
        graph.removeGraphListener(handler);
        for (int i = 0; i < graphListeners.size(); i++)
        {
            graph.removeGraphListener((GraphListener) graphListeners.get(i));
        }
    }

    // Static accessors used by the helper classes of this manager.

    static GraphState stateFor(GroupingManager manager, Graph graph)
    {
        // Each call returns a new GraphState bound to the manager.
        return manager.new GraphState();
    }

    static Map nodeMapOf(GroupingManager manager)
    {
        return manager.nodeMap;
    }

    static Graph hierarchyGraphOf(GroupingManager manager)
    {
        return manager.structure;
    }

    static Map graphNodeMapOf(GroupingManager manager)
    {
        return manager.graphNodeMap;
    }

    static NodeData nodeDataOf(GroupingManager manager)
    {
        return manager.nodeData;
    }

    static int modCountOf(GroupingManager manager)
    {
        // GraphTreeModel compares this count to decide whether its sorted child lists are stale.
        return manager.structure.modCount;
    }

    /**
     * The hierarchy node of a node, or of the root graph for null.
     */
    static Node hierarchyNodeOf(GroupingManager manager, Node node)
    {
        return (Node) (node == null ? manager.graphNodeMap.get(manager.rootGraph) : manager.nodeMap.get(node));
    }

    /**
     * The members of the list that have no ancestor in it.
     */
    static NodeList subtreeRootsOf(GroupingManager manager, NodeList nodes)
    {
        final NodeList roots = new NodeList();
        for (NodeCursor cursor = nodes.nodes(); cursor.ok(); cursor.next())
        {
            // Tests each node against every member, so the cost is quadratic; no node covers
            // itself. For [G, C, D] with C inside G, C is covered and dropped, giving [G, D].
            boolean covered = false;
            for (NodeCursor others = nodes.nodes(); others.ok(); others.next())
            {
                covered |= manager.isAncestor(others.node(), cursor.node());
            }
            if (!covered)
            {
                roots.add(cursor.node());
            }
        }
        return roots;
    }

    /**
     * Re-hangs a hierarchy node, with everything below it, under a new parent.
     */
    static void moveSubtree(GroupingManager manager, Node subtreeRoot, Node newParent, Edge subtreeEdge, boolean withChildren)
    {
        // Only the edge to the old parent is replaced, and the subtree's own edges stay, so
        // everything below follows; each call raises the modification count by two.
        manager.structure.removeEdge(subtreeEdge);
        manager.structure.createEdge(newParent, subtreeRoot);
    }

    /**
     * Hierarchy node to the real node, or to the root graph for its own hierarchy node.
     */
    static final class NodeData extends HashMap
    {
        void set(Object hierarchyNode, Object value)
        {
            put(hierarchyNode, value);
        }
    }

    /**
     * The hierarchy graph; its modification count changes with every change.
     */
    private static final class HierarchyStructure extends Graph
    {
        /**
         * Starts at 0 and grows with every node or edge creation or removal made through these
         * overrides.
         */
        int modCount;

        public Node createNode()
        {
            modCount++;
            return super.createNode();
        }

        public Edge createEdge(Node source, Node target)
        {
            modCount++;
            return super.createEdge(source, target);
        }

        public void removeNode(Node node)
        {
            modCount++;
            super.removeNode(node);
        }

        public void removeEdge(Edge edge)
        {
            modCount++;
            super.removeEdge(edge);
        }
    }

    /**
     * Takes what goes with a node that leaves the graph out of the hierarchy.
     */
    final class GraphState
    {
        /**
         * A container takes its inner graph, and everything nested in it, along.
         */
        void register(Node node)
        {
            // A work list seeded with the leaving node; the loop follows entry links, reaching
            // entries appended after the current one.
            final NodeList nodesToBeRemoved = new NodeList(node);
            for (ListEntry entry = nodesToBeRemoved.firstEntry(); entry != null; entry = entry.next())
            {
                final Node removed = (Node) entry.value();
                if (isContainerNode(removed))
                {
                    final NodeCollector collector = new NodeCollector(GroupingManager.this, nodesToBeRemoved);
                    // Walks the hierarchy below the container's hierarchy node, which its inner
                    // graph shares, handing each node to the collector.
                    for (Iterator it = new TreeNodeIterator(GroupingManager.this, (Node) nodeMap.get(removed)); it.hasNext();)
                    {
                        collector.visitNode((Node) it.next());
                    }
                    // The inner graph is forgotten only after its contents have been collected
                    // through the hierarchy.
                    forgetInnerGraph(removed);
                }
                // The leaving node itself keeps its hierarchy node here; only the nodes nested
                // under it lose theirs and their nodeMap entries.
                if (removed != node)
                {
                    structure.removeNode((Node) nodeMap.remove(removed));
                }
            }
        }
    }
}
