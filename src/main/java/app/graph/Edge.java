/*
 * Directed edge with fixed endpoints. The owning Graph sets graph and index and links the edge
 * into its endpoints' in and out lists. nextInEdge and nextOutEdge find this edge's place with a
 * linear indexOf and return null after the last edge, so walking a node's edges this way costs
 * quadratic time.
 */
package app.graph;

public class Edge
{
    /**
     * removeEdge sets this to null, and index only means something while graph is set.
     */
    Graph graph;
    int index;
    final Node source;
    final Node target;

    Edge(Node source, Node target)
    {
        this.source = source;
        this.target = target;
    }

    public int index()
    {
        return index;
    }

    public Graph getGraph()
    {
        return graph;
    }

    public Node source()
    {
        return source;
    }

    public Node getSource()
    {
        return source;
    }

    public Node target()
    {
        return target;
    }

    public Node getTarget()
    {
        return target;
    }

    public Edge nextInEdge()
    {
        final int i = target.inEdges.indexOf(this) + 1;
        return i < target.inEdges.size() ? (Edge) target.inEdges.get(i) : null;
    }

    public Edge nextOutEdge()
    {
        final int i = source.outEdges.indexOf(this) + 1;
        return i < source.outEdges.size() ? (Edge) source.outEdges.get(i) : null;
    }
}
