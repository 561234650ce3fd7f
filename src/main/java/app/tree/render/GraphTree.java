/*
 * Builds the Swing tree from a GraphTreeModel, borrowing that model's GroupingManager, installing
 * a renderer and registering a TreeSelectionSync as a graph listener. Through
 * GroupingManager.addGraphListener, that listener reaches the root graph and every inner graph,
 * including those created later. filterPaths prunes in place any path whose last component has no
 * entry in the manager's node map.
 */
package app.tree.render;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * A JTree of the hierarchy that mirrors the graph's node selection.
 */
public class GraphTree extends JTree
{
    final GroupingManager hierarchy;

    public GraphTree(GraphTreeModel model)
    {
        super(model);
        this.hierarchy = model.hierarchy;
        setCellRenderer(new RootSubstitutingRenderer());
        hierarchy.addGraphListener(new TreeSelectionSync(this, null));
    }

    /**
     * Drops the paths whose node has left the hierarchy.
     */
    void filterPaths(Collection paths)
    {
        // Removal goes through the iterator, so the collection must support it; an unmodifiable
        // collection throws UnsupportedOperationException.
        for (Iterator it = paths.iterator(); it.hasNext();)
        {
            if (GroupingManager.nodeMapOf(hierarchy).get(((TreePath) it.next()).getLastPathComponent()) == null)
            {
                it.remove();
            }
        }
    }
}
