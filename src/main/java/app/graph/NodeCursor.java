/*
 * Forward-only node cursor over an array fixed at creation. isValid is the same test as ok, and
 * node() past the end throws ArrayIndexOutOfBoundsException.
 */
package app.graph;

/**
 * Walks a snapshot of nodes taken when the cursor was made.
 */
public class NodeCursor implements NodeIterator
{
    private final Object[] items;
    private int position;

    NodeCursor(Object[] items)
    {
        this.items = items;
    }

    public boolean ok()
    {
        return position < items.length;
    }

    public boolean isValid()
    {
        return ok();
    }

    public Node node()
    {
        return (Node) items[position];
    }

    public void next()
    {
        position++;
    }
}
