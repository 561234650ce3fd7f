/*
 * Checks four routing helpers: the handler order HandlerHost installs, the new-edge filter from
 * GraphUpdater, per-thread RenderContext instances, and the code the route action dispatches.
 */
package app.routing;

import static org.junit.Assert.*;

import app.graph.Graph;
import app.graph.Node;
import app.util.DataProviderAdapter;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RoutingPartsTest {
    @Test
    public void hostInstallsDefaultThenContextHandler() {
        Object context = new Object();
        HandlerHost host = new HandlerHost(context);
        // The default handler comes first, then one holding the constructor's context.
        assertEquals(2, host.handlers.size());
        assertTrue(host.handlers.get(0) instanceof DefaultHandler);
        assertSame(context, ((ContextHandler) host.handlers.get(1)).context);
    }

    @Test
    public void filterTellsEdgesBetweenOldNodes() {
        Graph graph = new Graph();
        Node a = graph.createNode();
        Node b = graph.createNode();
        // The filter is taken after a and b exist; c and d come later, so edge a-b passes while
        // edges touching c or d fail.
        DataProviderAdapter filter = new GraphUpdater(graph).getNewEdgeFilter();
        Node c = graph.createNode();
        Node d = graph.createNode();
        assertTrue(filter.getBool(graph.createEdge(a, b)));
        assertFalse(filter.getBool(graph.createEdge(a, c)));
        assertFalse(filter.getBool(graph.createEdge(d, b)));
        try {
            // A node instead of an edge must fail with ClassCastException.
            filter.getBool(a);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void renderContextIsOnePerThread() throws Exception {
        RenderContext mine = RenderContext.current();
        final RenderContext[] other = new RenderContext[1];
        Thread thread = new Thread() {
            public void run() {
                other[0] = RenderContext.current();
            }
        };
        thread.start();
        // join makes the other thread's write to other[0] visible here.
        thread.join();
        assertSame(mine, RenderContext.current());
        assertNotNull(other[0]);
        // Each thread gets its own context, and repeated calls on one thread give the same one.
        assertNotSame(mine, other[0]);
    }

    @Test
    public void routeActionDispatchesCode3ForTarget() {
        final List calls = new ArrayList();
        ActionDispatcher dispatcher = new ActionDispatcher() {
            protected void dispatch(byte code, Object target) {
                calls.add(code + " " + target);
            }
        };
        dispatcher.getRouteAction().actionPerformed(new ActionEvent("target", 0, null));
        // String concatenation turns code 3 and the event source into 3 target.
        assertEquals("[3 target]", calls.toString());
    }
}
