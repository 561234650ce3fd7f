/*
 * Keeps the GraphTree's selection paths in step with node selection in the Graph2D. Each change
 * becomes a TreePath made of the node's hierarchy path plus the node, added when the node is
 * selected and removed otherwise. While a graph batch is open, paths are collected in two sets and
 * applied together when the outermost batch closes.
 */
package app.tree.render;

import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.Node;
import app.tree.Graph2D;
import app.tree.Graph2DSelectionEvent;
import app.tree.Graph2DSelectionListener;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.tree.TreePath;

class TreeSelectionSync implements Graph2DSelectionListener, GraphListener {
   private final GraphTree owner;
   /**
    * Count of open graph batches: type 12 graph events raise it and type 13 events lower it.
    */
   int batchDepth;
   /**
    * Adding a path here drops it from pendingRemove, and the reverse, so the last change per node
    * wins. For example, select then deselect leaves the path only in pendingRemove.
    */
   Collection pendingAdd;
   Collection pendingRemove;

   private TreeSelectionSync(GraphTree owner) {
      this.owner = owner;
      this.batchDepth = 0;
      this.pendingAdd = new HashSet();
      this.pendingRemove = new HashSet();
   }

   /**
    * Only Node subjects are handled, and the node's current isSelected state decides between add
    * and remove.
    */
   public void onGraph2DSelectionEvent(Graph2DSelectionEvent event) {
      int flag = GroupingManager.flag;
      if (event.getSubject() instanceof Node) {
         Node node = (Node)event.getSubject();
         TreePath path = new TreePath(this.owner.hierarchy.getPath(node)).pathByAddingChild(node);
         if (event.getGraph().isSelected(node)) {
            if (this.batchDepth > 0) {
               this.pendingAdd.add(path);
               this.pendingRemove.remove(path);
               if (flag == 0) {
                  return;
               }
            }

            this.owner.addSelectionPath(path);
            if (flag == 0) {
               return;
            }
         }

         if (this.batchDepth > 0) {
            this.pendingRemove.add(path);
            this.pendingAdd.remove(path);
            if (flag == 0) {
               return;
            }
         }

         this.owner.removeSelectionPath(path);
      }

   }

   public void onGraphEvent(GraphEvent event) {
      int flag = GroupingManager.flag;
      if (event.getType() == 12) {
         ++this.batchDepth;
         if (flag == 0) {
            return;
         }
      }

      // Only the outermost close applies the sets: additions first, then removals, each passed
      // through owner.filterPaths and cleared after use.
      if (event.getType() == 13) {
         --this.batchDepth;
         if (this.batchDepth != 0) {
            return;
         }

         // Batch finished: apply the collected selection changes at once
         this.owner.filterPaths(this.pendingAdd);
         if (!this.pendingAdd.isEmpty()) {
            this.owner.addSelectionPaths((TreePath[])this.pendingAdd.toArray(new TreePath[this.pendingAdd.size()]));
            this.pendingAdd.clear();
         }

         this.owner.filterPaths(this.pendingRemove);
         if (this.pendingRemove.isEmpty()) {
            return;
         }

         this.owner.removeSelectionPaths((TreePath[])this.pendingRemove.toArray(new TreePath[this.pendingRemove.size()]));
         this.pendingRemove.clear();
         if (flag == 0) {
            return;
         }
      }

      // Type 6 events carry the Node in getData and are handled like selection events, reading
      // selection from the node's own Graph2D.
      if (event.getType() == 6) {
         Node node = (Node)event.getData();
         Graph2D graph = (Graph2D)node.getGraph();
         TreePath path = new TreePath(this.owner.hierarchy.getPath(node)).pathByAddingChild(node);
         if (graph.isSelected(node)) {
            if (this.batchDepth > 0) {
               this.pendingAdd.add(path);
               this.pendingRemove.remove(path);
               if (flag == 0) {
                  return;
               }
            }

            this.owner.addSelectionPath(path);
            if (flag == 0) {
               return;
            }
         }

         if (this.batchDepth > 0) {
            this.pendingRemove.add(path);
            this.pendingAdd.remove(path);
            if (flag == 0) {
               return;
            }
         }

         this.owner.removeSelectionPath(path);
      }

   }

   TreeSelectionSync(GraphTree owner, GraphTreeAccess access) {
      this(owner);
   }
}
