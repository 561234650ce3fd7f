/*
 * Visitor that appends every visited node, in visit order, to the list given at construction; the
 * caller owns that list and reads it after the visit.
 */
package app.tree.render;

import app.graph.Node;
import app.graph.NodeList;

class NodeCollector implements NodeVisitor
{
    private final NodeList nodesToBeRemoved;
    private final GroupingManager manager;

    NodeCollector(GroupingManager manager, NodeList nodesToBeRemoved)
    {
        this.manager = manager;
        this.nodesToBeRemoved = nodesToBeRemoved;
    }

    public void visitNode(Node node)
    {
        nodesToBeRemoved.add(node);
    }

}
