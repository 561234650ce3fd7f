/*
 * Subscribes itself to the graph on construction and collects the data of every event of type 0
 * into a set, ignoring all other types. Nodes that existed before construction are never recorded.
 * Repeated data leaves one entry. The filter is built over the same set, so it sees later
 * additions without any copying.
 */
package app.routing;

import app.graph.Graph;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.util.DataProviderAdapter;

import java.util.HashSet;

/**
 * Records the nodes created in a graph while it listens there; its filter tells edges between
 * older nodes.
 */
public class GraphUpdater implements GraphListener {
    private final HashSet newNodes = new HashSet();
    private final NewEdgeFilter filter = new NewEdgeFilter(this, newNodes);

    public GraphUpdater(Graph graph) {
        graph.addGraphListener(this);
    }

    public void onGraphEvent(GraphEvent event) {
        if (event.getType() == 0) {
            newNodes.add(event.getData());
        }
    }

    public DataProviderAdapter getNewEdgeFilter() {
        return filter;
    }
}
