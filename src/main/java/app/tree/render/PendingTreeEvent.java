/*
 * Holds one tree-model event with the tag that chooses which TreeModelListener method dispatch
 * calls, and delivers it to every listener in a given list.
 */
package app.tree.render;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A queued tree change: tag 0 removed, 1 inserted, 2 changed.
 */
class PendingTreeEvent
{
    final TreeModelEvent event;
    private final byte tag;

    PendingTreeEvent(TreeModelEvent event, byte tag)
    {
        this.event = event;
        this.tag = tag;
    }

    void dispatch(List listeners)
    {
        // Delivery walks an array copy, so listeners added or removed meanwhile don't change who
        // gets this event.
        final Object[] snapshot = listeners.toArray();
        for (int i = 0; i < snapshot.length; i++)
        {
            final TreeModelListener listener = (TreeModelListener) snapshot[i];
            if (tag == 0)
            {
                listener.treeNodesRemoved(event);
            }
            else if (tag == 1)
            {
                listener.treeNodesInserted(event);
            }
            else
            {
                // Any tag other than 0 or 1 lands here.
                listener.treeNodesChanged(event);
            }
        }
    }
}
