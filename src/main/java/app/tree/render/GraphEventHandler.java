/*
 * Listens to graph events and mirrors them into the GroupingManager's hierarchy graph, where each
 * node has a hierarchy node linked under the hierarchy node of its graph, then dispatches matching
 * TreeGraphEvents through the manager. Types 0 and 6 create hierarchy nodes and map entries. Type
 * 2 resolves group state and sends NODE_REMOVED, and type 3 deletes the hierarchy node and its
 * mapping. Type 11 reattaches moved subtree roots under the target graph's hierarchy node. Types
 * 12 and 13 become BATCH_BEGIN and BATCH_END with no graph or data, and other types are ignored.
 */
package app.tree.render;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeTransfer;

/**
 * Keeps the manager's hierarchy graph in step with graph events and re-dispatches them as
 * TreeGraphEvents.
 */
class GraphEventHandler implements GraphListener
{
    /**
     * The manager whose hierarchy graph and maps this handler updates; every event is dispatched
     * with it as the source.
     */
    private final GroupingManager outer;

    GraphEventHandler(GroupingManager outer)
    {
        this.outer = outer;
    }

    public void onGraphEvent(GraphEvent event)
    {
        // Read once per event, so all cases in one call see the same value.
        final int flag = GroupingManager.controlFlag;
        // with a non-zero flag each handled case runs on into the next one
        switch (event.getType())
        {
            case 12:
            {
                outer.dispatch(new TreeGraphEvent(outer, TreeGraphEvent.BATCH_BEGIN, null, null));
                if (flag == 0)
                {
                    return;
                }
            }
            case 13:
            {
                outer.dispatch(new TreeGraphEvent(outer, TreeGraphEvent.BATCH_END, null, null));
                if (flag == 0)
                {
                    return;
                }
            }
            case 2:
            {
                final Node node = (Node) event.getData();
                // A group node has its children detached and its group state reset before anything
                // else happens to it.
                if (outer.isGroupNode(node))
                {
                    outer.detachChildren(new NodeList(outer.getChildren(node)));
                    outer.resetGroup(node);
                }
                final Node parent = outer.getParentNode(node);
                // A child of a group is reassigned to the event graph's representative node.
                if (outer.isGroupNode(parent))
                {
                    outer.assignParent(new NodeList(node), outer.getRepresentativeNode(event.getGraph()));
                }
                // The node is registered with the per-graph state before listeners receive
                // NODE_REMOVED.
                GroupingManager.stateFor(outer, event.getGraph()).register(node);
                outer.dispatch(new TreeGraphEvent(outer, TreeGraphEvent.NODE_REMOVED, event.getGraph(), event.getData()));
                if (flag == 0)
                {
                    return;
                }
            }
            case 3:
            {
                final Node node = (Node) event.getData();
                // The hierarchy node is looked up before the map entry is removed, because the
                // lookup needs that entry.
                final Node hierarchyNode = (Node) GroupingManager.nodeMapOf(outer).get(node);
                GroupingManager.hierarchyGraphOf(outer).removeNode(hierarchyNode);
                GroupingManager.nodeMapOf(outer).remove(node);
                if (flag == 0)
                {
                    return;
                }
            }
            case 0:
            case 6:
            {
                final Node node = (Node) event.getData();
                final Graph graph = event.getGraph();
                final Node graphNode = (Node) GroupingManager.graphNodeMapOf(outer).get(graph);
                // The new hierarchy node is linked both ways, from node to hierarchy node in the
                // map and from hierarchy node to node in its data. It then hangs under the graph's
                // hierarchy node through an edge from that node.
                final Node hierarchyNode = GroupingManager.hierarchyGraphOf(outer).createNode();
                GroupingManager.nodeMapOf(outer).put(node, hierarchyNode);
                GroupingManager.nodeDataOf(outer).set(hierarchyNode, node);
                GroupingManager.hierarchyGraphOf(outer).createEdge(graphNode, hierarchyNode);
                outer.dispatch(new TreeGraphEvent(outer, TreeGraphEvent.NODE_ADDED, event.getGraph(), event.getData()));
                if (flag == 0)
                {
                    return;
                }
            }
            case 11:
            {
                final NodeList movedNodes = (NodeList) event.getData();

                // An empty list skips everything and breaks out of the switch without dispatching
                // anything.
                if (movedNodes.size() > 0)
                {
                    // The old graph is taken from the first moved node only.
                    final Graph oldGraph = movedNodes.firstNode().getGraph();

                    final Graph target = event.getGraph();

                    final Node oldRepresentative = outer.getRepresentativeNode(oldGraph);
                    final Node newRepresentative = outer.getRepresentativeNode(target);

                    // When the target's representative is an ancestor of the source's, each
                    // subtree root moves under the target graph's hierarchy node.
                    if (outer.isAncestor(newRepresentative, oldRepresentative))
                    {
                        final Node newParent = (Node) GroupingManager.graphNodeMapOf(outer).get(target);
                        // Only the subtree roots of the moved nodes are walked, each with its
                        // hierarchy node's first edge.
                        final NodeList subtreeRootNodes = GroupingManager.subtreeRootsOf(outer, movedNodes);

                        NodeCursor iterator = subtreeRootNodes.nodes();
                        boolean interrupted = false;
                        while (iterator.ok())
                        {
                            final Node node = iterator.node();
                            final Node subtreeRoot = GroupingManager.hierarchyNodeOf(outer, node);
                            final Edge subtreeEdge = subtreeRoot.firstEdge();
                            // In this branch withChildren depends only on isContainerNode, so a
                            // plain group node is moved with withChildren false.
                            GroupingManager.moveSubtree(outer, subtreeRoot, newParent, subtreeEdge, outer.isContainerNode(node));
                            iterator.next();
                            if (flag != 0)
                            {
                                interrupted = true;
                                break;
                            }
                        }

                        // NODES_MOVED is sent once for the whole move, with the old graph as the
                        // source graph and the roots plus the target as data.
                        if (!interrupted)
                        {
                            outer.dispatch(new TreeGraphEvent(outer, TreeGraphEvent.NODES_MOVED, oldGraph, new NodeTransfer(subtreeRootNodes, target)));
                        }
                        if (flag == 0)
                        {
                            return;
                        }
                    }

                    // Subtree roots move under the target graph's hierarchy node. Container and
                    // group nodes are moved with withChildren set.
                    final Node newParent = (Node) GroupingManager.graphNodeMapOf(outer).get(target);
                    final NodeList subtreeRootNodes = GroupingManager.subtreeRootsOf(outer, movedNodes);

                    NodeCursor iterator = subtreeRootNodes.nodes();
                    while (iterator.ok())
                    {
                        final Node node = iterator.node();
                        final Node subtreeRoot = GroupingManager.hierarchyNodeOf(outer, node);
                        final Edge subtreeEdge = subtreeRoot.firstEdge();
                        if (flag != 0)
                        {
                            break;
                        }
                        // Here group nodes are also moved with withChildren set, unlike in the
                        // ancestor branch above.
                        final boolean withChildren = outer.isContainerNode(node) || outer.isGroupNode(node);
                        GroupingManager.moveSubtree(outer, subtreeRoot, newParent, subtreeEdge, withChildren);
                        iterator.next();
                    }

                    outer.dispatch(new TreeGraphEvent(outer, TreeGraphEvent.NODES_MOVED, oldGraph, new NodeTransfer(subtreeRootNodes, target)));
                    return;
                }
                // Reached only for an empty move list.
                break;
            }
            default:
            {
                // Any other event type is ignored.
                return;
            }
        }
    }

}
