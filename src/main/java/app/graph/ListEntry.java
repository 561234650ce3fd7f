/*
 * One link cell of NodeList. Only the package edits its value and links; outside code can step
 * forward but never back.
 */
package app.graph;

public class ListEntry
{
    Object value;
    ListEntry previous;
    ListEntry next;

    ListEntry(Object value)
    {
        this.value = value;
    }

    public Object value()
    {
        return value;
    }

    public ListEntry next()
    {
        return next;
    }
}
