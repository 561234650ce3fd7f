/*
 * Immutable pair of the Graph2D whose selection changed and the subject, which Graph2D passes as
 * the node given to setSelected.
 */
package app.tree;

public class Graph2DSelectionEvent
{
    private final Graph2D graph;
    private final Object subject;

    public Graph2DSelectionEvent(Graph2D graph, Object subject)
    {
        this.graph = graph;
        this.subject = subject;
    }

    public Graph2D getGraph()
    {
        return graph;
    }

    public Object getSubject()
    {
        return subject;
    }
}
