/*
 * Immutable pairing of a node list with a destination object. The list is kept by reference, and
 * nodes() builds a fresh cursor each call, so later edits to the list show up.
 */
package app.graph;

/**
 * Nodes that move, and the graph or node they move to.
 */
public class NodeTransfer
{
    private final NodeList nodes;
    private final Object target;

    public NodeTransfer(NodeList nodes, Object target)
    {
        this.nodes = nodes;
        this.target = target;
    }

    public NodeCursor nodes()
    {
        return nodes.nodes();
    }

    public Object target()
    {
        return target;
    }
}
