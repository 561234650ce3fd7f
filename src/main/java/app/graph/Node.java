/*
 * Vertex whose in and out edge lists are kept by the owning Graph, which sets graph and index on
 * insertion and clears graph on removal. degree counts both lists, so a self-loop counts twice,
 * while edges() lists it once.
 */
package app.graph;

import java.util.ArrayList;
import java.util.List;

public class Node
{
    Graph graph;
    int index;
    final List inEdges = new ArrayList();
    final List outEdges = new ArrayList();

    public int index()
    {
        return index;
    }

    public Graph getGraph()
    {
        return graph;
    }

    public int degree()
    {
        return inEdges.size() + outEdges.size();
    }

    public int outDegree()
    {
        return outEdges.size();
    }

    public Edge firstInEdge()
    {
        // Returns null when the node has no in-edges.
        return inEdges.isEmpty() ? null : (Edge) inEdges.get(0);
    }

    public Edge firstOutEdge()
    {
        return outEdges.isEmpty() ? null : (Edge) outEdges.get(0);
    }

    /**
     * The edge this node hangs from: its first in-edge, or null when it has none.
     */
    public Edge firstEdge()
    {
        return firstInEdge();
    }

    /**
     * Out-edges, then in-edges; a self-loop comes once.
     */
    public Cursor edges()
    {
        // Each contains check is linear, so building this cursor costs about in-degree times total
        // degree.
        final List all = new ArrayList(outEdges);
        for (int i = 0; i < inEdges.size(); i++)
        {
            if (!all.contains(inEdges.get(i)))
            {
                all.add(inEdges.get(i));
            }
        }
        return new Cursor(all.toArray());
    }
}
