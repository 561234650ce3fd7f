/*
 * Holds exactly one edge, fixed at construction. Its cursor walks just that edge.
 */
package app.graph;

public class EdgeList
{
    private final Object[] items;

    public EdgeList(Edge edge)
    {
        this.items = new Object[] {edge};
    }

    public Cursor edges()
    {
        return new Cursor(items);
    }
}
