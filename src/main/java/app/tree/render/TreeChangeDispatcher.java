/*
 * Turns TreeGraphEvents from the grouping layer into Swing TreeModelEvents for the listeners of
 * the owning GraphTreeModel. While batchDepth is zero, each change is fired at once. Between
 * BATCH_BEGIN and the matching BATCH_END, changes are queued as PendingTreeEvents and flushed
 * together when the outermost batch closes. Paths come from owner.hierarchy and child indices from
 * GraphTreeModel's index helpers. In a sorted model, an update or reorder is reported as a removal
 * followed by a re-insertion. owner.afterChange runs after a flush and after some direct
 * insertions.
 */
package app.tree.render;

import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeTransfer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class TreeChangeDispatcher implements TreeGraphListener {
    private final GraphTreeModel owner;
    /**
     * Nesting depth of open batches: BATCH_BEGIN adds one and BATCH_END subtracts one. While it is
     * above zero, changes are queued instead of fired.
     */
    private int batchDepth;
    /**
     * Queued PendingTreeEvents of the current batch, in arrival order; they are replayed or
     * summarised, then cleared, when batchDepth returns to zero.
     */
    private List events;

    /**
     * Starts with an empty queue and no open batch.
     */
    private TreeChangeDispatcher(GraphTreeModel owner) {
        this.owner = owner;
        this.events = new ArrayList();
    }

    /**
     * Picks a handler by event kind through the nested labelled blocks. Each break leaves every
     * block up to the handler written after it: NODE_ADDED reaches the insertion code,
     * NODE_REMOVED the removal code, NODE_UPDATED the change code, NODE_ORDER_CHANGED the
     * sorted-only check before the change code, and NODES_MOVED or STRUCTURE_CHANGED the move
     * code. TREE_RESET, SELECTION_CHANGED and FOCUS_CHANGED fall to default and are ignored.
     */
    public void handleEvent(TreeGraphEvent event) {
        // GroupingManager.flag is read once per call; the handling described in these comments is
        // the path taken when it is zero.
        int flag = GroupingManager.flag;
        moveNodes: {
            changeNode: {
                reorderNode: {
                    removeNode: {
                        insertNode: {
                            switch (event.getKind()) {
                                case TreeGraphEvent.NODE_ADDED:
                                    break insertNode;
                                case TreeGraphEvent.NODE_REMOVED:
                                    break removeNode;
                                case TreeGraphEvent.NODE_UPDATED:
                                    break changeNode;
                                case TreeGraphEvent.NODES_MOVED:
                                case TreeGraphEvent.STRUCTURE_CHANGED:
                                    break moveNodes;
                                case TreeGraphEvent.NODE_ORDER_CHANGED:
                                    break reorderNode;
                                // Opening a batch only deepens the nesting; nothing is fired until
                                // the matching BATCH_END.
                                case TreeGraphEvent.BATCH_BEGIN:
                                    ++this.batchDepth;
                                    if (flag != 0) {
                                        break;
                                    }
                                    return;
                                // Leaves the switch to close one batch level and, at depth zero,
                                // flush the queue.
                                case TreeGraphEvent.BATCH_END:
                                    break;
                                default:
                                    return;
                            }

                            --this.batchDepth;
                            // Only the outermost BATCH_END flushes. For example, three begins
                            // followed by one end leave depth 2 and the queue untouched.
                            if (this.batchDepth != 0) {
                                return;
                            }

                            batchFlushed: {
                                eventsHandled: {
                                    // An empty queue or a single queued event is replayed as is,
                                    // while two or more events are summarised by one structure
                                    // change.
                                    if (this.events.size() > 1) {
                                        // Too many queued changes: report one structure change instead
                                        if (this.events.size() > 500) {
                                            // The refresh is rooted at owner.getRoot(), and the
                                            // scan for a common graph is skipped.
                                            this.fireStructureChanged(new TreeModelEvent(this, new Object[]{this.owner.getRoot()}));
                                            if (flag == 0) {
                                                break eventsHandled;
                                            }
                                        }

                                        // Narrowed to the deepest graph that holds the parents of
                                        // all queued changes. For example, changes under nodes in
                                        // graphs A and B end with the common ancestor of A and B.
                                        // It stays null only if every parent Node reported a null
                                        // graph.
                                        Graph commonGraph = null;
                                        int index = 0;
                                        int size = this.events.size();
                                        while (true) {
                                            scanDone: {
                                                scanEnded: {
                                                    if (index < size) {
                                                        // The last component of each queued event's path
                                                        // decides which graph that change belongs to.
                                                        Object lastPathComponent = ((PendingTreeEvent) this.events.get(index)).event.getTreePath().getLastPathComponent();
                                                        if (flag != 0) {
                                                            break scanDone;
                                                        }

                                                        if (lastPathComponent instanceof Node) {
                                                            Graph nodeGraph = ((Node) lastPathComponent).getGraph();
                                                            graphMerged: {
                                                                // The first Node parent seeds the scan, and later
                                                                // ones are merged through
                                                                // hierarchy.getCommonAncestor; parents whose graph
                                                                // is null are skipped.
                                                                if (commonGraph == null) {
                                                                    commonGraph = nodeGraph;
                                                                    if (flag == 0) {
                                                                        break graphMerged;
                                                                    }
                                                                }

                                                                if (nodeGraph != null) {
                                                                    commonGraph = this.owner.hierarchy.getCommonAncestor(commonGraph, nodeGraph);
                                                                    if (flag != 0) {
                                                                        commonGraph = this.owner.hierarchy.getRootGraph();
                                                                        break scanEnded;
                                                                    }
                                                                }
                                                            }

                                                            ++index;
                                                            if (flag == 0) {
                                                                continue;
                                                            }
                                                        } else {
                                                            // A parent that is not a Node forces the refresh up
                                                            // to the root graph and ends the scan early.
                                                            commonGraph = this.owner.hierarchy.getRootGraph();
                                                        }
                                                    }
                                                }

                                                // The single structure change is rooted at
                                                // hierarchy.getPath of the graph that was found.
                                                if (commonGraph != null) {
                                                    Object[] graphPath = this.owner.hierarchy.getPath(commonGraph);
                                                    TreePath treePath = new TreePath(graphPath);
                                                    this.fireStructureChanged(new TreeModelEvent(this, treePath));
                                                    break eventsHandled;
                                                }

                                                // With no graph found, the refresh falls back to the
                                                // model root.
                                                this.fireStructureChanged(new TreeModelEvent(this, new Object[]{this.owner.getRoot()}));
                                            }

                                            if (flag != 0) {
                                                break;
                                            }

                                            break eventsHandled;
                                        }
                                    }

                                    // A single queued event is replayed unchanged to
                                    // owner.listeners through PendingTreeEvent.dispatch; an empty
                                    // queue sends nothing.
                                    int index = 0;
                                    int size = this.events.size();
                                    while (index < size) {
                                        ((PendingTreeEvent) this.events.get(index)).dispatch(this.owner.listeners);
                                        ++index;
                                        if (flag != 0) {
                                            break batchFlushed;
                                        }

                                        if (flag != 0) {
                                            break;
                                        }
                                    }
                                }

                                // The queue is cleared only after it has been read, so the next
                                // batch starts empty; afterChange runs even when there was nothing
                                // to send.
                                this.events.clear();
                                this.owner.afterChange();
                            }

                            if (flag == 0) {
                                return;
                            }
                        }

                        // Insertion: the payload is the new Node, its path comes from
                        // hierarchy.getPath, and its index comes from
                        // GraphTreeModel.insertedIndex.
                        Node node = (Node) event.getPayload();
                        Object[] path = this.owner.hierarchy.getPath(node);
                        int[] indices = new int[1];
                        Object[] children = new Object[1];
                        indices[0] = GraphTreeModel.insertedIndex(this.owner, node);
                        children[0] = node;
                        TreeModelEvent modelEvent = new TreeModelEvent(this, path, indices, children);
                        if (this.batchDepth == 0) {
                            this.fireNodesInserted(modelEvent);
                            if (flag == 0) {
                                return;
                            }
                        }

                        // Inside a batch, the event is queued with code 1, the code every queued
                        // insertion in this class uses.
                        this.events.add(new PendingTreeEvent(modelEvent, (byte) 1));
                        if (flag == 0) {
                            return;
                        }
                    }

                    // Removal: the index is computed while the node is still in owner.nodeCache,
                    // and the cache entry is dropped before any listener is told.
                    Node node = (Node) event.getPayload();
                    Object[] path = this.owner.hierarchy.getPath(node);
                    int[] indices = new int[1];
                    Object[] children = new Object[1];
                    children[0] = node;
                    indices[0] = GraphTreeModel.removedIndex(this.owner, node);
                    this.owner.nodeCache.remove(node);
                    TreeModelEvent modelEvent = new TreeModelEvent(this, path, indices, children);
                    if (this.batchDepth == 0) {
                        this.fireNodesRemoved(modelEvent);
                        if (flag == 0) {
                            return;
                        }
                    }

                    // Queued removals carry code 0.
                    this.events.add(new PendingTreeEvent(modelEvent, (byte) 0));
                    if (flag == 0) {
                        return;
                    }
                }

                // A reorder only matters in a sorted model, so otherwise it is dropped. When the
                // model is sorted, it falls through into the update code below, which reports it
                // as a removal plus an insertion.
                if (!GraphTreeModel.isSorted(this.owner)) {
                    return;
                }
            }

            // Update, or a sorted reorder: an unsorted model gets one nodesChanged event at
            // childIndex, queued with code 2 inside a batch.
            Node node = (Node) event.getPayload();
            Object[] path = this.owner.hierarchy.getPath(node);
            int[] indices = new int[1];
            Object[] children = new Object[1];
            if (!GraphTreeModel.isSorted(this.owner)) {
                indices[0] = GraphTreeModel.childIndex(this.owner, node);
                children[0] = node;
                TreeModelEvent modelEvent = new TreeModelEvent(this, path, indices, children);
                if (this.batchDepth == 0) {
                    this.fireNodesChanged(modelEvent);
                    if (flag == 0) {
                        return;
                    }
                }

                this.events.add(new PendingTreeEvent(modelEvent, (byte) 2));
                if (flag == 0) {
                    return;
                }
            }

            // Sorted tree: the node may have moved, so report it as removed and inserted again
            this.owner.invalidate(node);
            // owner.invalidate runs before both indices are computed, and the removal and
            // insertion events share the same parent path.
            indices[0] = GraphTreeModel.removedIndex(this.owner, node);
            children[0] = node;
            TreeModelEvent modelEvent = new TreeModelEvent(this, path, indices, children);
            removalQueued: {
                if (this.batchDepth == 0) {
                    this.fireNodesRemoved(modelEvent);
                    if (flag == 0) {
                        break removalQueued;
                    }
                }

                this.events.add(new PendingTreeEvent(modelEvent, (byte) 0));
            }

            int[] insertedIndices = new int[1];
            Object[] insertedChildren = new Object[1];
            // The insertion index is taken only after the removal event was fired or queued.
            insertedIndices[0] = GraphTreeModel.insertedIndex(this.owner, node);
            insertedChildren[0] = node;
            TreeModelEvent insertEvent = new TreeModelEvent(this, path, insertedIndices, insertedChildren);
            // When fired directly, the pair is followed by owner.afterChange. Inside a batch, both
            // events are queued, removal first, and the flush handles them.
            if (this.batchDepth == 0) {
                this.fireNodesInserted(insertEvent);
                this.owner.afterChange();
                if (flag == 0) {
                    return;
                }
            }

            this.events.add(new PendingTreeEvent(insertEvent, (byte) 1));
            if (flag == 0) {
                return;
            }
        }

        // Nodes moved: report them removed under the old path, then inserted under the target
        NodeTransfer transfer = (NodeTransfer) event.getPayload();
        // The removal pass uses the path of the event's subject. Both NODES_MOVED and
        // STRUCTURE_CHANGED must carry a NodeTransfer payload, or the cast above throws
        // ClassCastException.
        Object[] path = this.owner.hierarchy.getPath(event.getSubject(), true);
        NodeCursor cursor = transfer.nodes();
        // Two passes over transfer.nodes(): the first reports each node removed under the old
        // path, and the second rewinds the cursor and reports each node inserted under the
        // target's path.
        while (true) {
            int pending = 0;
            int step;
            if (cursor.isValid()) {
                Node node = cursor.node();
                // Each moved node is invalidated before its removal index is taken.
                this.owner.invalidate(node);
                int[] indices = {GraphTreeModel.removedIndex(this.owner, node)};
                Object[] children = {node};
                TreeModelEvent modelEvent = new TreeModelEvent(this, path, indices, children);
                // Here pending holds the batch depth, so zero means the removal is fired now.
                pending = this.batchDepth;
                if (flag != 0) {
                    step = 1;
                } else {
                    removalReported: {
                        if (pending == 0) {
                            this.fireNodesRemoved(modelEvent);
                            if (flag == 0) {
                                break removalReported;
                            }
                        }

                        this.events.add(new PendingTreeEvent(modelEvent, (byte) 0));
                    }

                    cursor.next();
                    if (flag == 0) {
                        continue;
                    }

                    path = this.owner.hierarchy.getPath(transfer.target(), true);
                    cursor = transfer.nodes();
                    step = 0;
                }
            } else {
                // The old path is exhausted, so the handler switches to the target's path and
                // rewinds the cursor for the insertion pass.
                path = this.owner.hierarchy.getPath(transfer.target(), true);
                cursor = transfer.nodes();
                step = 0;
            }

            // Alternates between step 0, which stores the cursor's validity in pending, and step
            // 1, which reports one node. An exhausted cursor ends the whole handler.
            while (true) {
                if (step != 0) {
                    if (pending == 0) {
                        return;
                    }

                    Node node = cursor.node();
                    int[] indices = {GraphTreeModel.insertedIndex(this.owner, node)};
                    Object[] children = {node};
                    TreeModelEvent modelEvent = new TreeModelEvent(this, path, indices, children);
                    insertionQueued: {
                        if (this.batchDepth == 0) {
                            this.fireNodesInserted(modelEvent);
                            this.owner.afterChange();
                            if (flag == 0) {
                                break insertionQueued;
                            }
                        }

                        this.events.add(new PendingTreeEvent(modelEvent, (byte) 1));
                    }

                    // A moved node that has an inner graph also has its whole subtree announced,
                    // after its own insertion, through addChildEvents.
                    if (this.owner.hierarchy.hasInnerGraph(node)) {
                        this.addChildEvents(node);
                    }

                    cursor.next();
                    if (flag != 0) {
                        return;
                    }

                    step = 0;
                } else {
                    pending = cursor.isValid() ? 1 : 0;
                    step = 1;
                }
            }
        }
    }

    /**
     * Reports every node of the given node's inner graph as inserted, depth first: each child's
     * event comes before those of its own inner graph, so a parent is announced before its
     * children. Indices come from GraphTreeModel.childIndex. Events are fired or queued according
     * to batchDepth, as in the other handlers. Recursion depth equals the nesting depth of inner
     * graphs.
     */
    private void addChildEvents(Node node) {
        int flag = GroupingManager.flag;
        Graph innerGraph = this.owner.hierarchy.getInnerGraph(node);
        Object[] path = this.owner.hierarchy.getPath(innerGraph);
        int[] indices = new int[1];
        Object[] children = new Object[1];
        NodeCursor cursor = innerGraph.nodes();

        while (cursor.isValid()) {
            Node child = cursor.node();
            indices[0] = GraphTreeModel.childIndex(this.owner, child);
            children[0] = child;
            TreeModelEvent modelEvent = new TreeModelEvent(this, path, indices, children);
            insertionQueued: {
                if (this.batchDepth == 0) {
                    this.fireNodesInserted(modelEvent);
                    if (flag == 0) {
                        break insertionQueued;
                    }
                }

                this.events.add(new PendingTreeEvent(modelEvent, (byte) 1));
            }

            if (this.owner.hierarchy.hasInnerGraph(child)) {
                this.addChildEvents(child);
            }

            cursor.next();
            if (flag != 0) {
                break;
            }
        }

    }

    /**
     * Copies owner.listeners into an array before calling them, so listeners added or removed
     * during a callback do not change this round. A null or empty list fires nothing.
     */
    private void fireNodesInserted(TreeModelEvent event) {
        int flag = GroupingManager.flag;
        if (this.owner.listeners != null && !this.owner.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[this.owner.listeners.size()];
            this.owner.listeners.toArray(listeners);
            int index = 0;

            do {
                if (index >= listeners.length) {
                    return;
                }

                listeners[index].treeNodesInserted(event);
                ++index;
            } while(flag == 0);

        }
    }

    /**
     * Same snapshot and loop as fireNodesInserted, calling treeNodesChanged.
     */
    private void fireNodesChanged(TreeModelEvent event) {
        int flag = GroupingManager.flag;
        if (this.owner.listeners != null && !this.owner.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[this.owner.listeners.size()];
            this.owner.listeners.toArray(listeners);
            int index = 0;

            do {
                if (index >= listeners.length) {
                    return;
                }

                listeners[index].treeNodesChanged(event);
                ++index;
            } while(flag == 0);

        }
    }

    /**
     * Same snapshot and loop as fireNodesInserted, calling treeStructureChanged.
     */
    private void fireStructureChanged(TreeModelEvent event) {
        int flag = GroupingManager.flag;
        if (this.owner.listeners != null && !this.owner.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[this.owner.listeners.size()];
            this.owner.listeners.toArray(listeners);
            int index = 0;

            do {
                if (index >= listeners.length) {
                    return;
                }

                listeners[index].treeStructureChanged(event);
                ++index;
            } while(flag == 0);

        }
    }

    /**
     * Same snapshot and loop as fireNodesInserted, calling treeNodesRemoved.
     */
    private void fireNodesRemoved(TreeModelEvent event) {
        int flag = GroupingManager.flag;
        if (this.owner.listeners != null && !this.owner.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[this.owner.listeners.size()];
            this.owner.listeners.toArray(listeners);
            int index = 0;

            do {
                if (index >= listeners.length) {
                    return;
                }

                listeners[index].treeNodesRemoved(event);
                ++index;
            } while(flag == 0);

        }
    }

    /**
     * Package-level entry point that delegates to the private constructor.
     */
    TreeChangeDispatcher(GraphTreeModel owner, GraphTreeModelAccess access) {
        this(owner);
    }
}
