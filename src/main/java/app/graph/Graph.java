/*
 * Owns nodes and edges in array lists and keeps each one's index equal to its list position,
 * renumbering after every removal. Creating a node or an edge stamps its graph and index; an edge
 * is also linked into its endpoints' in and out lists, and removal undoes that. Node changes reach
 * listeners through fireGraphEvent, but creating or removing an edge fires nothing. Callers walk
 * the contents through cursors over copied arrays, so the graph may change during a walk.
 */
package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Nodes and edges with dense indices. Listeners hear of node changes as GraphEvents: 0 created,
 * 2 before and 3 after a removal, 6 reinserted, 11 before nodes move into this graph, 12 and 13
 * around a batch.
 */
public class Graph
{
    /**
     * Holds only Node objects and edgeList only Edge objects, because reindex tells them apart by
     * type.
     */
    private final List nodeList = new ArrayList();
    private final List edgeList = new ArrayList();
    /**
     * Listeners are notified in the order they were added.
     */
    private final List listeners = new ArrayList();

    public Node createNode()
    {
        final Node node = new Node();
        addNode(node);
        // The event fires after the node has its index, so a listener already sees it in the
        // graph.
        fireGraphEvent(0, node);
        return node;
    }

    public Edge createEdge(Node source, Node target)
    {
        final Edge edge = new Edge(source, target);
        addEdge(edge);
        return edge;
    }

    public void removeNode(Node node)
    {
        // Listeners hear this while the node and its edges are still in place.
        fireGraphEvent(2, node);
        unlinkNode(node);
        // By now the node's graph is null and all its edges are gone.
        fireGraphEvent(3, node);
    }

    /**
     * Puts a removed node back, without the edges it lost.
     */
    public void reinsertNode(Node node)
    {
        // The node goes to the end with the next free index, not its old one.
        addNode(node);
        fireGraphEvent(6, node);
    }

    public void removeEdge(Edge edge)
    {
        edge.source.outEdges.remove(edge);
        edge.target.inEdges.remove(edge);
        edgeList.remove(edge);
        edge.graph = null;
        // Renumbers every remaining edge, so removing edge 1 of 0, 1, 2 turns the old 2 into 1;
        // each removal costs a full pass.
        reindex(edgeList);
    }

    /**
     * Moves the nodes into the target graph inside one batch of the target. Edges among them move
     * along; edges to nodes that stay behind are removed.
     */
    public void moveNodes(NodeList nodes, Graph target)
    {
        // Only the target's listeners hear this batch and the events inside it; this graph's
        // listeners hear nothing.
        target.beginBatch();
        // Fires before any change, so listeners still see the nodes in this graph.
        target.fireGraphEvent(11, nodes);
        final List moved = new ArrayList();
        for (NodeCursor cursor = nodes.nodes(); cursor.ok(); cursor.next())
        {
            final Node node = cursor.node();
            // node.edges() is a copy, so removeEdge inside this loop cannot upset the walk.
            for (Cursor edges = node.edges(); edges.ok(); edges.next())
            {
                final Edge edge = edges.edge();
                // An edge with one end outside the moved set is dropped from this graph and from
                // both endpoints' lists.
                if (!nodes.contains(edge.source) || !nodes.contains(edge.target))
                {
                    removeEdge(edge);
                }
                else if (!moved.contains(edge))
                {
                    // An edge between two moved nodes is met once from each end, so this check
                    // keeps a single entry.
                    moved.add(edge);
                }
            }
        }
        // Inner edges leave this graph's list and take the target's next edge indices.
        for (int i = 0; i < moved.size(); i++)
        {
            final Edge edge = (Edge) moved.get(i);
            edgeList.remove(edge);
            target.addEdge(edge);
        }
        // Renumbers once after all edge removals instead of once per edge.
        reindex(edgeList);
        // Nodes move after their edges, and each takes the target's next node index.
        for (NodeCursor cursor = nodes.nodes(); cursor.ok(); cursor.next())
        {
            nodeList.remove(cursor.node());
            target.addNode(cursor.node());
        }
        reindex(nodeList);
        // Closes the batch opened at the start, after both graphs are renumbered.
        target.endBatch();
    }

    public void beginBatch()
    {
        fireGraphEvent(12, null);
    }

    public void endBatch()
    {
        fireGraphEvent(13, null);
    }

    /**
     * A new empty graph of this graph's kind, for an inner graph.
     */
    public Graph createGraph()
    {
        return new Graph();
    }

    public NodeCursor nodes()
    {
        return new NodeCursor(nodeList.toArray());
    }

    public Cursor edges()
    {
        return new Cursor(edgeList.toArray());
    }

    public int nodeCount()
    {
        return nodeList.size();
    }

    public int edgeCount()
    {
        return edgeList.size();
    }

    public boolean contains(Node node)
    {
        // Checks ownership in constant time; a removed node has a null graph and belongs to no
        // graph.
        return node.graph == this;
    }

    public void addGraphListener(GraphListener listener)
    {
        listeners.add(listener);
    }

    public void removeGraphListener(GraphListener listener)
    {
        listeners.remove(listener);
    }

    protected void fireGraphEvent(int type, Object data)
    {
        final GraphEvent event = new GraphEvent(type, this, data);
        // Copies the listeners first, so a listener may add or remove listeners during dispatch;
        // the change applies from the next event.
        final Object[] snapshot = listeners.toArray();
        for (int i = 0; i < snapshot.length; i++)
        {
            ((GraphListener) snapshot[i]).onGraphEvent(event);
        }
    }

    private void addNode(Node node)
    {
        node.graph = this;
        // The index is the size before adding, so node indices stay 0 to n-1.
        node.index = nodeList.size();
        nodeList.add(node);
    }

    private void addEdge(Edge edge)
    {
        edge.graph = this;
        edge.index = edgeList.size();
        edgeList.add(edge);
        edge.source.outEdges.add(edge);
        edge.target.inEdges.add(edge);
    }

    private void unlinkNode(Node node)
    {
        // Works on a copy of the node's edges because each removeEdge edits the node's lists; k
        // edges cost k full edge renumberings.
        for (Cursor edges = node.edges(); edges.ok(); edges.next())
        {
            removeEdge(edges.edge());
        }
        nodeList.remove(node);
        node.graph = null;
        reindex(nodeList);
    }

    private static void reindex(List list)
    {
        for (int i = 0; i < list.size(); i++)
        {
            final Object item = list.get(i);
            // Anything that is not a Node is cast to Edge, so the list must hold only these two
            // types.
            if (item instanceof Node)
            {
                ((Node) item).index = i;
            }
            else
            {
                ((Edge) item).index = i;
            }
        }
    }
}
