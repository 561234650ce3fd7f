/*
 * Boolean data provider that answers true for an edge only when neither endpoint is in the
 * new-node set. The set is the caller's own, not a copy.
 */
package app.routing;

import app.graph.Edge;
import app.util.DataProviderAdapter;

import java.util.HashSet;

class NewEdgeFilter extends DataProviderAdapter {
    NewEdgeFilter(GraphUpdater owner, HashSet newNodes) {
        this.owner = owner;
        this.newNodes = newNodes;
    }

    public boolean getBool(Object dataObj) {
        Edge edge = (Edge) dataObj;
        return !newNodes.contains(edge.source()) && !newNodes.contains(edge.target());
    }

    private final GraphUpdater owner;
    private final HashSet newNodes;
}
