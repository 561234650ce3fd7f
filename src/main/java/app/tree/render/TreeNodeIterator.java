/*
 * Walks a tree of out-edges from a start node in preorder. For each edge target it reports the
 * node mapped to it in the GroupingManager's node data, and it skips the subtree below any
 * collapsed node.
 */
package app.tree.render;

import app.graph.Edge;
import app.graph.Node;

final class TreeNodeIterator extends NodeIterator {
   private final GroupingManager owner;

   TreeNodeIterator(GroupingManager manager, Node start) {
      super(manager, start);
      this.owner = manager;
      this.previous = this.selectNode(start);
   }

   Edge selectNode(Node node) {
      return node.firstOutEdge();
   }

   Edge selectEdge(Edge edge) {
      return edge.nextOutEdge();
   }

   /**
    * previous is the next edge to visit at this level, and current is the edge above it. When a
    * level runs out, the walk climbs through the first in-edge, so each node needs a single
    * incoming edge. It stops once it is back at root.
    */
   void advance() {
      int flag = GroupingManager.flag;

      Edge edge;
      while(true) {
         if (this.previous == null) {
            edge = this.current;
            if (flag != 0) {
               break;
            }

            if (edge == this.root) {
               this.nextNode = null;
               this.found = false;
               return;
            }

            // No more siblings: climb back up to the parent level
            this.previous = this.current;
            this.current = this.previous.source().firstInEdge();
            this.previous = this.selectEdge(this.previous);
            if (flag == 0) {
               continue;
            }
         }

         edge = this.previous;
         break;
      }

      Node target = edge.target();
      this.nextNode = (Node)GroupingManager.nodeDataOf(this.owner).get(target);
      this.found = true;
      if (target.outDegree() > 0 && !this.owner.isCollapsed(this.nextNode)) {
         this.current = this.previous;
         this.previous = this.selectNode(target);
         if (flag == 0) {
            return;
         }
      }

      this.previous = this.selectEdge(this.previous);
   }
}
