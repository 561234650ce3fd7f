/*
 * Keeps a doubly linked chain of ListEntry cells with head and tail pointers and a size that every
 * insert and remove updates. All insertion goes through insertAfter, where a null anchor means the
 * front; add, insertBefore and add with an index all reduce to it. Lookups walk from the head and
 * compare by identity, so get, contains and remove are linear. Cursors and sorting work on an
 * array copied from the chain.
 */
package app.graph;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Doubly linked list of any values: nodes, points or layout entries.
 */
public class NodeList
{
    private ListEntry head;
    private ListEntry tail;
    private int size;

    public NodeList()
    {
    }

    /**
     * Copies the chain but not the values, so both lists hold the same objects in fresh cells.
     */
    public NodeList(NodeList list)
    {
        for (ListEntry entry = list.head; entry != null; entry = entry.next)
        {
            add(entry.value);
        }
    }

    public NodeList(Node node)
    {
        add(node);
    }

    public void add(Object value)
    {
        insertAfter(value, tail);
    }

    public void add(int index, Object value)
    {
        // Index equal to size appends, since entryAt(size) would throw. Example: with size 3,
        // add(3, v) appends and add(1, v) goes before the old element 1.
        if (index == size)
        {
            add(value);
        }
        else
        {
            insertBefore(value, entryAt(index));
        }
    }

    public Object get(int index)
    {
        return entryAt(index).value;
    }

    public int size()
    {
        return size;
    }

    /**
     * On an empty list head is null, so this throws NullPointerException.
     */
    public Object first()
    {
        return head.value;
    }

    public Node firstNode()
    {
        return (Node) head.value;
    }

    public ListEntry firstEntry()
    {
        // Returns null on an empty list, which insertBefore then reads as append.
        return head;
    }

    public ListEntry lastEntry()
    {
        return tail;
    }

    public boolean contains(Object value)
    {
        return find(value) != null;
    }

    /**
     * Removes the first entry holding this very value.
     */
    public void remove(Object value)
    {
        final ListEntry entry = find(value);
        if (entry == null)
        {
            return;
        }
        // The removed entry was the head, so its successor becomes the new head.
        if (entry.previous == null)
        {
            head = entry.next;
        }
        else
        {
            entry.previous.next = entry.next;
        }
        // The removed entry was the tail, so its predecessor becomes the new tail.
        if (entry.next == null)
        {
            tail = entry.previous;
        }
        else
        {
            entry.next.previous = entry.previous;
        }
        size--;
    }

    public ListEntry insertBefore(Object value, ListEntry entry)
    {
        // Here a null anchor appends at the end, the opposite of insertAfter. On an empty list
        // both put the value first.
        return entry == null ? insertAfter(value, tail) : insertAfter(value, entry.previous);
    }

    /**
     * A null entry inserts at the front.
     */
    public ListEntry insertAfter(Object value, ListEntry entry)
    {
        final ListEntry created = new ListEntry(value);
        created.previous = entry;
        // Inserting at the front links the new cell to the old head.
        created.next = entry == null ? head : entry.next;
        // A cell with no successor becomes the new tail.
        if (created.next == null)
        {
            tail = created;
        }
        else
        {
            created.next.previous = created;
        }
        if (entry == null)
        {
            head = created;
        }
        else
        {
            entry.next = created;
        }
        size++;
        return created;
    }

    public void sort(Comparator comparator)
    {
        // Arrays.sort on objects is stable, so values that compare equal keep their order.
        final Object[] values = toArray();
        Arrays.sort(values, comparator);
        int i = 0;
        for (ListEntry entry = head; entry != null; entry = entry.next)
        {
            // Sorted values are written back into the existing cells, so anyone holding a
            // ListEntry sees its value change.
            entry.value = values[i++];
        }
    }

    public NodeCursor nodes()
    {
        return new NodeCursor(toArray());
    }

    private Object[] toArray()
    {
        final Object[] values = new Object[size];
        int i = 0;
        for (ListEntry entry = head; entry != null; entry = entry.next)
        {
            values[i++] = entry.value;
        }
        return values;
    }

    private ListEntry find(Object value)
    {
        for (ListEntry entry = head; entry != null; entry = entry.next)
        {
            // Compares identity, not equals, so equal but distinct values count as different.
            if (entry.value == value)
            {
                return entry;
            }
        }
        return null;
    }

    private ListEntry entryAt(int index)
    {
        // Valid indices are 0 to size-1; add handles index size separately.
        if (index < 0 || index >= size)
        {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        ListEntry entry = head;
        for (int i = 0; i < index; i++)
        {
            entry = entry.next;
        }
        return entry;
    }
}
