/*
 * Tests GraphTreeModel and GraphTree over a GroupingManager on a Graph2D root: each graph change
 * must produce the listed TreeModelEvents and leave the JTree's visible rows equal to the model's
 * children. The listener added in the constructor records events as strings of kind, path and
 * child indices, and expect compares and clears them. Further tests cover batches flushing at the
 * outermost endBatch, a comparator-sorted model, mirrored selection and the renderer's root label.
 */
package app.tree.render;

import static org.junit.Assert.*;

import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeList;
import app.tree.Graph2D;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class GraphTreeTest {
   /**
    * Each builds on the one before: the manager groups root's nodes, the model reads the manager,
    * and the tree shows the model.
    */
   private final Graph2D root = new Graph2D();
   private final GroupingManager manager = new GroupingManager(root);
   private final GraphTreeModel model = new GraphTreeModel(manager);
   private final GraphTree tree = new GraphTree(model);
   /**
    * Event strings in arrival order; expect compares and clears them.
    */
   private final List seen = new ArrayList();

   public GraphTreeTest() {
      model.addTreeModelListener(new TreeModelListener() {
         public void treeNodesChanged(TreeModelEvent e) {
            note("changed", e);
         }

         public void treeNodesInserted(TreeModelEvent e) {
            note("inserted", e);
         }

         public void treeNodesRemoved(TreeModelEvent e) {
            note("removed", e);
         }

         public void treeStructureChanged(TreeModelEvent e) {
            note("structure", e);
         }
      });
   }

   private void note(String kind, TreeModelEvent e) {
      // Example: insertion at index 1 under c gives inserted[root, c][1]; a null index array adds
      // nothing, an empty one [].
      seen.add(kind + e.getTreePath() + (e.getChildIndices() == null ? "" : java.util.Arrays.toString(e.getChildIndices())));
   }

   private void expect(String[] events) {
      assertEquals(java.util.Arrays.asList(events), seen);
      seen.clear();
   }

   private void expandAll() {
      // getRowCount is read each pass, so rows revealed by an expansion are opened too and every
      // level ends up expanded.
      for (int row = 0; row < tree.getRowCount(); row++) {
         tree.expandRow(row);
      }
   }

   // The rows the JTree shows must be the model's children of every expanded row.
   private void assertTreeMatchesModel() {
      List expected = new ArrayList();
      addRows(new TreePath(root), expected);
      List rows = new ArrayList();
      for (int row = 0; row < tree.getRowCount(); row++) {
         rows.add(tree.getPathForRow(row));
      }
      assertEquals(expected, rows);
   }

   /**
    * Lists a path, then the subtree of each model child if the path is expanded, the order JTree
    * uses for its rows.
    */
   private void addRows(TreePath path, List rows) {
      rows.add(path);
      if (tree.isExpanded(path)) {
         Object parent = path.getLastPathComponent();
         for (int i = 0; i < model.getChildCount(parent); i++) {
            addRows(path.pathByAddingChild(model.getChild(parent, i)), rows);
         }
      }
   }

   @Test
   public void treeFollowsTheHierarchy() {
      Node a = root.createNode();
      Node b = root.createNode();
      Node c = root.createNode();
      Graph inner = manager.createInnerGraph(c);
      Node x = inner.createNode();
      expandAll();
      // Cleared after expanding so only events from the next change are compared.
      seen.clear();
      Node y = inner.createNode();
      expect(new String[] {"inserted[" + root + ", " + c + "][1]"});
      assertTreeMatchesModel();
      // Making b a's parent removes a from root index 0 and inserts it as b's first child.
      manager.assignParent(new NodeList(a), b);
      expect(new String[] {"removed[" + root + "][0]", "inserted[" + root + ", " + b + "][0]"});
      assertTreeMatchesModel();
      expandAll();
      root.removeNode(b);
      // Removing group b: a leaves b, lands in root at index 2 after b and c, then b leaves index
      // 0.
      expect(new String[] {"removed[" + root + ", " + b + "][0]", "inserted[" + root + "][2]", "removed[" + root + "][0]"});
      assertTreeMatchesModel();
      root.moveNodes(new NodeList(a), inner);
      // A move between graphs is reported as one structure change at the root.
      expect(new String[] {"structure[" + root + "][]"});
      assertTreeMatchesModel();
      inner.moveNodes(new NodeList(x), root);
      expect(new String[] {"structure[" + root + "][]"});
      assertTreeMatchesModel();
      assertSame(y, model.getChild(c, 0));
   }

   @Test
   public void shownTreeTakesAChangeToSeveralNodes() {
      Node[] k = new Node[5];
      for (int i = 0; i < k.length; i++) {
         k[i] = root.createNode();
      }
      expandAll();
      seen.clear();
      NodeList moved = new NodeList(k[0]);
      moved.add(k[4]);
      // After k0 leaves index 0, k4 sits at index 3, so the second removal uses 3; both then join
      // k3 at 0 and 1.
      manager.assignParent(moved, k[3]);
      expect(new String[] {"removed[" + root + "][0]", "removed[" + root + "][3]",
            "inserted[" + root + ", " + k[3] + "][0]", "inserted[" + root + ", " + k[3] + "][1]"});
      expandAll();
      assertTreeMatchesModel();
      // Rows are root, k1, k2, k3, k0, k4, so k4 is row 5.
      assertEquals(new TreePath(new Object[] {root, k[3], k[4]}), tree.getPathForRow(5));
      root.removeNode(k[3]);
      assertTreeMatchesModel();
      // k3's children stay in the tree directly under root, with k4 at row 4.
      assertEquals(new TreePath(new Object[] {root, k[4]}), tree.getPathForRow(4));
   }

   @Test
   public void batchesFlushAtTheOutermostEnd() {
      Node c = root.createNode();
      Graph inner = manager.createInnerGraph(c);
      Node c2 = inner.createNode();
      Graph innermost = manager.createInnerGraph(c2);
      seen.clear();
      root.beginBatch();
      root.beginBatch();
      Node d = root.createNode();
      // The inner endBatch emits nothing; events go out at the outermost.
      root.endBatch();
      assertEquals(0, seen.size());
      root.endBatch();
      expect(new String[] {"inserted[" + root + "][1]"});

      root.beginBatch();
      innermost.createNode();
      innermost.createNode();
      root.endBatch();
      // Two insertions deep inside c come out as one structure change on the path root, c.
      expect(new String[] {"structure[" + root + ", " + c + "][]"});

      root.beginBatch();
      for (int i = 0; i < 501; i++) {
         innermost.createNode();
      }
      root.endBatch();
      // 501 insertions in one batch come out as a single structure change at the root.
      expect(new String[] {"structure[" + root + "][]"});
      // The batches changed no nesting: c2 still under c, d still in root.
      assertTrue(manager.isAncestor(c, c2) && d.getGraph() == root);
   }

   @Test
   public void sortedModelReportsReorderAsMove() {
      Node a = root.createNode();
      Node b = root.createNode();
      final Map key = new HashMap();
      key.put(a, "1");
      key.put(b, "2");
      tree.expandRow(0);
      seen.clear();
      manager.dispatch(new TreeGraphEvent(manager, (byte) 2, null, a));
      // A code 2 event on a is reported as a change at a's index 0.
      expect(new String[] {"changed[" + root + "][0]"});
      model.setComparator(new Comparator() {
         public int compare(Object o1, Object o2) {
            return ((String) key.get(o1)).compareTo((String) key.get(o2));
         }
      });
      model.getChildCount(root);
      key.put(a, "3");
      manager.dispatch(new TreeGraphEvent(manager, (byte) 4, null, a));
      // With a's key now 3, code 4 comes out as removal from index 0 and insertion at index 1,
      // leaving b first.
      expect(new String[] {"removed[" + root + "][0]", "inserted[" + root + "][1]"});
      assertSame(b, model.getChild(root, 0));
   }

   @Test
   public void selectionIsMirrored() {
      Node a = root.createNode();
      Node b = root.createNode();
      Node c = root.createNode();
      Graph2D inner = (Graph2D) manager.createInnerGraph(c);
      Node x = inner.createNode();
      Node z = inner.createNode();
      root.setSelected(a, true);
      inner.setSelected(x, true);
      // Selection in a graph, inner graphs included, shows as the node's path being selected in
      // the tree.
      assertTrue(tree.isPathSelected(new TreePath(new Object[] {root, a})));
      assertTrue(tree.isPathSelected(new TreePath(new Object[] {root, c, x})));
      root.setSelected(a, false);
      assertFalse(tree.isPathSelected(new TreePath(new Object[] {root, a})));

      root.beginBatch();
      root.setSelected(b, true);
      root.setSelected(a, true);
      root.setSelected(a, false);
      inner.setSelected(z, true);
      inner.removeNode(z);
      // Inside the batch the tree selection stays untouched; endBatch applies only the net result:
      // b on, a off, removed z not selected.
      assertFalse(tree.isPathSelected(new TreePath(new Object[] {root, b})));
      root.endBatch();
      assertTrue(tree.isPathSelected(new TreePath(new Object[] {root, b})));
      assertFalse(tree.isPathSelected(new TreePath(new Object[] {root, a})));
      assertFalse(tree.isPathSelected(new TreePath(new Object[] {root, c, z})));
   }

   @Test
   public void rootRowShowsTheRootLabel() {
      Node a = root.createNode();
      RootSubstitutingRenderer renderer = (RootSubstitutingRenderer) tree.getCellRenderer();
      // The root row shows Root until setRootLabel changes it; other nodes show their toString.
      assertEquals("Root", text(renderer, root));
      renderer.setRootLabel("Top");
      assertEquals("Top", text(renderer, root));
      assertEquals(a.toString(), text(renderer, a));
   }

   private String text(RootSubstitutingRenderer renderer, Object value) {
      // Asks for an unselected, collapsed, non-leaf row 0 without focus and reads the label text.
      Component component = renderer.getTreeCellRendererComponent(tree, value, false, false, false, 0, false);
      return ((JLabel) component).getText();
   }
}
