/*
 * Base for iterators that walk nodes starting from a given node's first edge. Subclasses implement
 * advance, which must set found and nextNode. The base class advances lazily and fails fast if the
 * manager's modification count changes after construction.
 */
package app.tree.render;

import app.graph.Edge;
import app.graph.Node;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class NodeIterator implements Iterator
{
    final Edge root;
    Edge current;
    Edge previous;
    Node nextNode;
    boolean found;
    private final int expectedModCount;
    private boolean needsAdvance;
    private final GroupingManager manager;

    NodeIterator(GroupingManager manager, Node node)
    {
        this.manager = manager;
        root = node.firstEdge();
        current = root;
        expectedModCount = GroupingManager.modCountOf(manager);
        // Forces the first hasNext or next call to run advance.
        needsAdvance = true;
        found = false;
    }

    public boolean hasNext()
    {
        checkComodification();
        return prepareNext();
    }

    public Object next()
    {
        checkComodification();
        if (prepareNext())
        {
            // The returned node is now consumed, so the following call advances again.
            needsAdvance = true;
            return nextNode;
        }
        else
        {
            throw new NoSuchElementException();
        }
    }

    public void remove()
    {
        // unsupported method
        throw new UnsupportedOperationException();
    }

    private boolean prepareNext()
    {
        // advance runs at most once per returned element, so repeated hasNext calls do not skip
        // nodes.
        if (needsAdvance)
        {
            advance();
            needsAdvance = false;
        }
        return found;
    }

    private void checkComodification()
    {
        if (GroupingManager.modCountOf(manager) != expectedModCount)
        {
            throw new ConcurrentModificationException();
        }
    }

    abstract Edge selectNode(Node node);

    abstract Edge selectEdge(Edge edge);

    abstract void advance();

}
