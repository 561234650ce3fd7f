/*
 * Keeps the selected nodes in a set and tells Graph2DSelectionListeners, in the order they were
 * added, each time setSelected really changes membership. GroupingManager relies on createGraph to
 * subscribe selection listeners to inner graphs as well.
 */
package app.tree;

import app.graph.Graph;
import app.graph.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A graph with a node selection; its inner graphs are Graph2Ds too.
 */
public class Graph2D extends Graph
{
    private final Set selection = new HashSet();
    private final List selectionListeners = new ArrayList();

    public boolean isSelected(Node node)
    {
        return selection.contains(node);
    }

    public void setSelected(Node node, boolean selected)
    {
        // add and remove report whether the set changed, so selecting a node that is already
        // selected, or deselecting one that is not, fires nothing.
        if (selected ? selection.add(node) : selection.remove(node))
        {
            final Graph2DSelectionEvent event = new Graph2DSelectionEvent(this, node);
            // Listeners are called from a copy, so one that adds listeners during the event does
            // not disturb this pass.
            final Object[] snapshot = selectionListeners.toArray();
            for (int i = 0; i < snapshot.length; i++)
            {
                ((Graph2DSelectionListener) snapshot[i]).onGraph2DSelectionEvent(event);
            }
        }
    }

    public void addGraph2DSelectionListener(Graph2DSelectionListener listener)
    {
        selectionListeners.add(listener);
    }

    public Graph createGraph()
    {
        return new Graph2D();
    }
}
