/*
 * Keeps one EdgeView per edge in a map keyed by the edge. getEdgeAppearance creates a view lazily
 * and returns the same object on every later call. updateEdges reconciles the map with a cursor
 * over edges.
 */
package app.routing;

import app.graph.Cursor;
import app.graph.Edge;
import app.graph.Graph;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph whose edges are drawn by EdgeViews.
 */
public class GraphView extends Graph {
    private final Map edgeViews = new HashMap();

    /**
     * The edge's view, created on first request.
     */
    public EdgeView getEdgeAppearance(Edge edge) {
        EdgeView view = (EdgeView) edgeViews.get(edge);
        if (view == null) {
            view = new EdgeView();
            edgeViews.put(edge, view);
        }
        return view;
    }

    /**
     * Brings the views of the edges in step with the graph, keeping each view object; edges that
     * have left the graph lose theirs.
     */
    public void updateEdges(Cursor edges) {
        // The loop consumes the cursor: afterwards it is no longer ok, so walking the edges again
        // needs a fresh cursor.
        for (; edges.ok(); edges.next()) {
            // Membership is an identity test against this graph; an edge that belongs to any other
            // graph loses its view.
            if (edges.edge().getGraph() == this) {
                getEdgeAppearance(edges.edge());
            } else {
                edgeViews.remove(edges.edge());
            }
        }
    }
}
