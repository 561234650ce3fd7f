/*
 * Serves the grouping hierarchy to Swing by reading children live from the GroupingManager's
 * hierarchy graph on every query, optionally sorted by a comparator. nodeCache holds the child
 * list last reported for each parent, and the static helpers use it to work out the indices that
 * tree change events need. sortCache keeps sorted lists until the hierarchy's modification count
 * moves. A TreeChangeDispatcher registered at construction receives the manager's tree events.
 */
package app.tree.render;

import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The hierarchy as a Swing tree: the root graph on top; below a graph its top-level nodes, below
 * a group its children, below a container the top-level nodes of its inner graph.
 */
public class GraphTreeModel implements TreeModel
{
    final GroupingManager hierarchy;
    final List listeners = new ArrayList();
    /**
     * Each parent's children as last reported.
     */
    final Map nodeCache = new HashMap();
    /**
     * Sorted child lists by parent; valid only while sortCacheModCount equals the hierarchy's
     * modification count.
     */
    private final Map sortCache = new HashMap();
    /**
     * Starts at 0, while the manager's constructor has already created a hierarchy node, so the
     * first sorted query resets both the cache and this count.
     */
    private int sortCacheModCount;
    private Comparator comparator;

    public GraphTreeModel(GroupingManager hierarchy)
    {
        this.hierarchy = hierarchy;
        hierarchy.addTreeGraphListener(new TreeChangeDispatcher(this, null));
    }

    public void setComparator(Comparator comparator)
    {
        this.comparator = comparator;
        // Cached orders were built with the old comparator, so they are dropped; nodeCache keeps
        // what was already reported.
        sortCache.clear();
    }

    public Object getRoot()
    {
        // The root graph object itself, not its hierarchy node, is the tree root; children() maps
        // graphs through graphNodeMap and nodes through nodeMap.
        return hierarchy.getRootGraph();
    }

    public Object getChild(Object parent, int index)
    {
        // report rebuilds the whole child list on every call; an index past the end throws
        // IndexOutOfBoundsException.
        return report(parent).get(index);
    }

    public int getChildCount(Object parent)
    {
        return report(parent).size();
    }

    public boolean isLeaf(Object node)
    {
        // A node is a leaf exactly when it has no hierarchy children now, so an empty group shows
        // as a leaf.
        return getChildCount(node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        // Returns -1 for a child that is not under this parent, as List.indexOf does.
        return report(parent).indexOf(child);
    }

    /**
     * Edits made in the tree are not applied to the hierarchy.
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    public void addTreeModelListener(TreeModelListener listener)
    {
        listeners.add(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Drops the reported children of nodes that have left the hierarchy.
     */
    void afterChange()
    {
        // Entries leave through the iterator, which avoids a ConcurrentModificationException; only
        // node keys are tested, and graph keys stay.
        for (Iterator it = nodeCache.keySet().iterator(); it.hasNext();)
        {
            final Object parent = it.next();
            if (parent instanceof Node && GroupingManager.nodeMapOf(hierarchy).get(parent) == null)
            {
                it.remove();
            }
        }
    }

    /**
     * Drops the sorted order that the node's place depends on.
     */
    void invalidate(Node node)
    {
        // The key is the node's current tree parent, a graph or a group or container node,
        // matching the keys that children() stores lists under.
        sortCache.remove(hierarchy.treeParentOf(node));
    }

    private List report(Object parent)
    {
        final List children = children(parent);
        // Records only the first list reported for a parent and never refreshes it here; later
        // changes reach nodeCache only through removedIndex and insertedIndex.
        if (!nodeCache.containsKey(parent))
        {
            // A copy, so the recorded list and a sorted list held in sortCache never alias when
            // removedIndex or insertedIndex edits the record.
            nodeCache.put(parent, new ArrayList(children));
        }
        return children;
    }

    private List children(Object parent)
    {
        final List children = new ArrayList();
        // A graph parent is looked up by graph and a node parent by node; an unknown parent yields
        // null, and childrenOf then throws NullPointerException.
        final Map map = parent instanceof Graph ? GroupingManager.graphNodeMapOf(hierarchy) : GroupingManager.nodeMapOf(hierarchy);
        // Unsorted children come in the order of the hierarchy node's out-edges.
        for (NodeCursor cursor = hierarchy.childrenOf((Node) map.get(parent)).nodes(); cursor.ok(); cursor.next())
        {
            children.add(cursor.node());
        }
        if (comparator == null)
        {
            return children;
        }
        // Any hierarchy change since the last sorted query invalidates every cached order at once.
        if (sortCacheModCount != GroupingManager.modCountOf(hierarchy))
        {
            sortCache.clear();
            sortCacheModCount = GroupingManager.modCountOf(hierarchy);
        }
        // Each parent is sorted once per modification count; the stored list itself is returned
        // and shared with later callers.
        if (!sortCache.containsKey(parent))
        {
            Collections.sort(children, comparator);
            sortCache.put(parent, children);
        }
        return (List) sortCache.get(parent);
    }

    // Static accessors used by the helper classes of this model.

    static boolean isSorted(GraphTreeModel model)
    {
        // True once a comparator is set; setComparator(null) turns sorting off again.
        return model.comparator != null;
    }

    /**
     * The node's current index under its parent; nothing is recorded.
     */
    static int childIndex(GraphTreeModel model, Node node)
    {
        // Uses the live, possibly sorted list, not nodeCache.
        return model.children(model.hierarchy.treeParentOf(node)).indexOf(node);
    }

    /**
     * The node's slot in the list it was last reported in, which it leaves; -1 if never reported.
     */
    static int removedIndex(GraphTreeModel model, Node node)
    {
        // Searches every reported list, so the node is found under whichever parent the tree last
        // saw, even after it has moved; only the first list that contains it is edited. For
        // example, removing B from a reported list [A, B, C] returns 1 and leaves [A, C].
        for (Iterator it = model.nodeCache.values().iterator(); it.hasNext();)
        {
            final List reported = (List) it.next();
            final int index = reported.indexOf(node);
            if (index >= 0)
            {
                reported.remove(index);
                return index;
            }
        }
        return -1;
    }

    /**
     * Places the node among its parent's reported children, in the current order, and records it.
     */
    static int insertedIndex(GraphTreeModel model, Node node)
    {
        final Object parent = model.hierarchy.treeParentOf(node);
        final List current = model.children(parent);
        final List reported = (List) model.nodeCache.get(parent);
        // If the parent was never reported, the tree holds no list for it, so the live index is
        // returned and nothing is recorded.
        if (reported == null)
        {
            return current.indexOf(node);
        }
        // A node that is already recorded is taken out first, so it never appears twice.
        reported.remove(node);
        final int position = current.indexOf(node);
        int index = 0;
        // Moves past every recorded sibling that comes earlier in the current order. With reported
        // [A, C], current [A, B, C] and node B, position is 1: A at 0 is passed and C at 2 stops
        // the loop, so B goes in at 1. A recorded sibling missing from the current order has index
        // -1 and is always passed.
        while (index < reported.size() && current.indexOf(reported.get(index)) < position)
        {
            index++;
        }
        reported.add(index, node);
        return index;
    }
}
