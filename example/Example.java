/*
 * Runs two small demos. It builds a LayoutGraph of six boxes chained by edges, runs TreeLayout in
 * fixed-width mode and prints each node's position by its index. It then builds a Graph2D with a
 * GroupingManager and a GraphTreeModel over it, and creates node b through the container's inner
 * graph. It prints the model's tree, moves node a into that inner graph with Graph.moveNodes, and
 * prints the tree again.
 */
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.LayoutGraph;
import app.layout.NodeBox;
import app.layout.TreeLayout;
import app.tree.Graph2D;
import app.tree.render.GraphTreeModel;
import app.tree.render.GroupingManager;

import java.util.HashMap;
import java.util.Map;

public class Example {
    public static void main(String[] args) {
        // A row of six chained nodes, wrapped into columns 250 wide.
        LayoutGraph row = new LayoutGraph();
        Node previous = null;
        for (int i = 0; i < 6; i++) {
            Node node = row.createNode();
            // Boxes sit at x = 0, 100, …, 500 and are each 40 wide, so the row spans 0 to 540,
            // more than twice the 250 limit.
            row.getNodeBox(node).setRect(i * 100, 0, 40, 30);
            if (previous != null) {
                // Each node after the first gets an edge from the one before it, giving five edges
                // for six nodes.
                row.createEdge(previous, node);
            }
            previous = node;
        }
        TreeLayout layout = new TreeLayout();
        layout.setFixedWidthMode(true);
        layout.setFixedWidth(250);
        layout.doLayout(row);
        // Indices run 0 to 5 in creation order, because Graph numbers each new node by the current
        // node count.
        for (NodeCursor cursor = row.nodes(); cursor.ok(); cursor.next()) {
            NodeBox box = row.getNodeBox(cursor.node());
            System.out.println("n" + cursor.node().index() + " at " + box.getX() + ", " + box.getY());
        }

        // A graph with a container node, shown as a Swing tree model.
        Map<Object, String> names = new HashMap<>();
        Graph2D graph = new Graph2D();
        GroupingManager hierarchy = new GroupingManager(graph);
        GraphTreeModel model = new GraphTreeModel(hierarchy);
        Node a = graph.createNode();
        names.put(a, "a");
        Node container = graph.createNode();
        names.put(container, "container");
        names.put(hierarchy.createInnerGraph(container).createNode(), "b");
        print(model, model.getRoot(), "", names);
        // moveNodes fires the batch and move events on the target graph, not on graph, and then
        // moves a.
        graph.moveNodes(new NodeList(a), hierarchy.getInnerGraph(container));
        print(model, model.getRoot(), "", names);
    }

    static void print(GraphTreeModel model, Object value, String indent, Map<Object, String> names) {
        // Names are looked up by node identity, and a value with no entry prints as null.
        System.out.println(indent + (value == model.getRoot() ? "root" : names.get(value)));
        for (int i = 0; i < model.getChildCount(value); i++) {
            print(model, model.getChild(value, i), indent + "  ", names);
        }
    }
}
