/*
 * Immutable record of one graph notification: its numeric type, the graph that fired it, and a
 * payload. The payload is a Node, the moved NodeList for type 11, or null for the batch markers 12
 * and 13.
 */
package app.graph;

public class GraphEvent
{
    private final int type;
    private final Graph graph;
    private final Object data;

    public GraphEvent(int type, Graph graph, Object data)
    {
        this.type = type;
        this.graph = graph;
        this.data = data;
    }

    public int getType()
    {
        return type;
    }

    public Graph getGraph()
    {
        return graph;
    }

    public Object getData()
    {
        return data;
    }
}
