/*
 * Tests a GroupingManager attached to a root graph, mostly by watching the events it fires. record
 * registers a listener that appends every TreeGraphEvent to the shared seen list, and expect
 * checks that list as (kind, subject, target) triples and then clears it. The first test creates,
 * groups, removes, reinserts and moves nodes between graphs, checking the events and the parent
 * and path queries after each step. The second test checks TreeNodeIterator's walk order and its
 * fail-fast check, and the third checks how ConnectionStyler treats anchors and bends.
 */
package app.tree.render;

import static org.junit.Assert.*;

import app.geom.Anchor;
import app.geom.Point;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeList;
import app.graph.NodeTransfer;
import app.routing.EdgeView;
import app.routing.GraphView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class GroupingManagerTest {
   /**
    * Filled by the listener from record and emptied by expect; JUnit creates a new test instance
    * per test method, so events never carry over between tests.
    */
   private final List seen = new ArrayList();

   private GroupingManager record(Graph graph) {
      GroupingManager manager = new GroupingManager(graph);
      manager.addTreeGraphListener(new TreeGraphListener() {
         public void handleEvent(TreeGraphEvent event) {
            seen.add(event);
         }
      });
      return manager;
   }

   private void expect(Object[] kindSubjectTarget) {
      // Each event takes three array slots, so comparing length / 3 with the list size makes a
      // missing or extra event fail.
      assertEquals(kindSubjectTarget.length / 3, seen.size());
      for (int i = 0; i < seen.size(); i++) {
         TreeGraphEvent event = (TreeGraphEvent) seen.get(i);
         assertEquals(((Integer) kindSubjectTarget[3 * i]).intValue(), event.getKind());
         assertSame(kindSubjectTarget[3 * i + 1], event.getSubject());
         Object payload = event.getPayload();
         // A NodeTransfer payload is compared by its target(); any other payload is compared by
         // identity as it is.
         assertSame(kindSubjectTarget[3 * i + 2], payload instanceof NodeTransfer ? ((NodeTransfer) payload).target() : payload);
      }
      seen.clear();
   }

   private static Integer k(int kind) {
      return Integer.valueOf(kind);
   }

   @Test
   public void hierarchyFollowsTheGraph() {
      Graph root = new Graph();
      GroupingManager m = record(root);
      Node a = root.createNode();
      Node b = root.createNode();
      Node c = root.createNode();
      Graph inner = m.createInnerGraph(c);
      Node x = inner.createNode();
      // Kind 0 is fired for every created node, including x in the inner graph, so the manager
      // also sees graphs nested below the root.
      expect(new Object[] {k(0), root, a, k(0), root, b, k(0), root, c, k(0), inner, x});
      assertSame(c, m.getParentNode(x));
      assertArrayEquals(new Object[] {root, c}, m.getPath(x));
      assertArrayEquals(new Object[] {root, c}, m.getPath(inner));
      assertSame(m, GroupingManager.forGraph(inner));

      m.assignParent(new NodeList(a), b);
      Node d = root.createNode();
      m.assignParent(new NodeList(d), b);
      // Each assignParent fires one kind-8 event with the root as subject and the new parent b as
      // target, and the createNode between them fires kind 0.
      expect(new Object[] {k(8), root, b, k(0), root, d, k(8), root, b});
      assertTrue(m.isGroupNode(b));
      // Passing true adds the node itself to its path, giving root, b, a.
      assertArrayEquals(new Object[] {root, b, a}, m.getPath(a, true));

      root.removeNode(a);
      // Removing a grouped node first fires kind 8 with subject b and payload root, then the
      // kind-1 removal event.
      expect(new Object[] {k(8), b, root, k(1), root, a});
      assertNull(GroupingManager.nodeMapOf(m).get(a));
      root.removeNode(b);
      expect(new Object[] {k(8), b, root, k(1), root, b});
      // Once group b is removed, its remaining member d has no parent node.
      assertNull(m.getParentNode(d));
      assertFalse(m.isGroupNode(b));
      root.reinsertNode(b);
      expect(new Object[] {k(0), root, b});
      // The reinserted b fires only kind 0 and sits at the top level, not back inside a group.
      assertArrayEquals(new Object[] {root}, m.getPath(b));

      root.moveNodes(new NodeList(d), inner);
      // A move between graphs is bracketed by kinds 10 and 11 with null subject and payload; the
      // kind-3 event in between carries a NodeTransfer whose target is the destination graph.
      expect(new Object[] {k(10), null, null, k(3), root, inner, k(11), null, null});
      assertSame(c, m.getParentNode(d));
      // The common ancestor of a graph with itself is that graph.
      assertSame(inner, m.getCommonAncestor(inner, inner));
      inner.moveNodes(new NodeList(d), root);
      expect(new Object[] {k(10), null, null, k(3), inner, root, k(11), null, null});
      assertNull(m.getParentNode(d));
      // c keeps exactly one child, x, now that d has left its inner graph.
      assertEquals(1, m.getChildren(c).size());

      root.removeNode(c);
      assertNull(GroupingManager.nodeMapOf(m).get(x));
      // Removing c drops the nodes of its inner graph from the map and unregisters the inner
      // graph.
      assertNull(GroupingManager.forGraph(inner));
   }

   @Test
   public void walkIsPreOrderAndStaysOutOfInnerGraphs() {
      Graph root = new Graph();
      GroupingManager m = new GroupingManager(root);
      Node p = root.createNode();
      Node q = root.createNode();
      Node r = root.createNode();
      Node s = root.createNode();
      Node c = root.createNode();
      m.createInnerGraph(c).createNode();
      m.assignParent(new NodeList(r), q);
      NodeList children = new NodeList(q);
      children.add(s);
      children.add(c);
      m.assignParent(children, p);
      List walked = new ArrayList();
      for (Iterator it = new TreeNodeIterator(m, GroupingManager.hierarchyNodeOf(m, p)); it.hasNext();) {
         walked.add(it.next());
      }
      // The walk lists q before its member r, then s and c, and leaves out the node inside c's
      // inner graph.
      assertEquals(java.util.Arrays.asList(new Object[] {q, r, s, c}), walked);

      Iterator it = new TreeNodeIterator(m, GroupingManager.hierarchyNodeOf(m, p));
      it.next();
      // Changing the graph after the iterator is created makes the next call to next() throw, even
      // though hasNext() is never called.
      root.createNode();
      try {
         it.next();
         fail();
      } catch (ConcurrentModificationException expected) {
      }
   }

   @Test
   public void styleEdgeResetsMovedEndsAndSelfLoopBends() {
      GraphView view = new GraphView();
      GroupingManager m = new GroupingManager(view);
      Node n1 = view.createNode();
      Node n2 = view.createNode();
      Edge e = view.createEdge(n1, n2);
      EdgeView appearance = view.getEdgeAppearance(e);
      Anchor anchor = new Anchor(3, 4);
      appearance.setSourceAnchor(anchor);
      appearance.setTargetAnchor(anchor);
      // The edge runs from n1 to n2 but is styled with n1 at both ends, so only its target end has
      // moved.
      new ConnectionStyler().styleEdge(e, false, n1, n1);
      assertSame(appearance, view.getEdgeAppearance(e));
      assertSame(anchor, appearance.getSourceAnchor());
      // The unchanged source keeps its anchor, while the moved target end is reset to
      // Anchor.DEFAULT.
      assertSame(Anchor.DEFAULT, appearance.getTargetAnchor());

      Edge loop = view.createEdge(n1, n1);
      Edge same = view.createEdge(n1, n1);
      Edge inter = view.createEdge(n1, n1);
      m.setRealEndpoints(inter, n1, n2);
      Edge[] loops = {loop, same, inter};
      for (int i = 0; i < loops.length; i++) {
         view.getEdgeAppearance(loops[i]).addPoint(new Point(1, 1));
      }
      new ConnectionStyler().styleEdge(loop, true, n1, n2);
      new ConnectionStyler().styleEdge(same, true, n1, n1);
      new ConnectionStyler().styleEdge(inter, true, n1, n2);
      assertEquals(0, view.getEdgeAppearance(loop).pointCount());
      assertEquals(1, view.getEdgeAppearance(same).pointCount());
      // With the same arguments, loop loses its bend while inter, whose real endpoints are n1 and
      // n2, keeps it; same, styled with n1 at both ends, also keeps its bend.
      assertEquals(1, view.getEdgeAppearance(inter).pointCount());
   }

}
