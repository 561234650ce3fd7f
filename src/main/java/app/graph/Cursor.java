/*
 * Forward-only edge cursor over an array fixed at creation. Graph can remove edges while walking
 * one without skipping any, and edge() past the end throws ArrayIndexOutOfBoundsException.
 */
package app.graph;

/**
 * Walks a snapshot of edges taken when the cursor was made.
 */
public class Cursor
{
    private final Object[] items;
    private int position;

    Cursor(Object[] items)
    {
        this.items = items;
    }

    public boolean ok()
    {
        return position < items.length;
    }

    public Edge edge()
    {
        return (Edge) items[position];
    }

    public void next()
    {
        position++;
    }
}
