/*
 * Event that a GroupingManager passes to tree listeners, made of a kind code, a subject (a Graph
 * or any object) and a payload whose type depends on the kind.
 */
package app.tree.render;

import app.graph.Graph;

import java.util.EventObject;

public class TreeGraphEvent extends EventObject {
   private byte kind;
   private Object subject;
   private Object payload;
   /**
    * NODE_ADDED through STRUCTURE_CHANGED name single changes, while BATCH_BEGIN and BATCH_END
    * bracket a group of them.
    */
   public static final byte NODE_ADDED = 0;
   public static final byte NODE_REMOVED = 1;
   public static final byte NODE_UPDATED = 2;
   public static final byte NODES_MOVED = 3;
   public static final byte NODE_ORDER_CHANGED = 4;
   public static final byte TREE_RESET = 5;
   public static final byte SELECTION_CHANGED = 6;
   public static final byte FOCUS_CHANGED = 7;
   public static final byte STRUCTURE_CHANGED = 8;
   public static final byte BATCH_BEGIN = 10;
   public static final byte BATCH_END = 11;

   public TreeGraphEvent(GroupingManager source, byte kind, Graph subject, Object payload) {
      super(source);
      this.kind = kind;
      this.subject = subject;
      this.payload = payload;
   }

   public TreeGraphEvent(GroupingManager source, byte kind, Object subject, Object payload) {
      super(source);
      this.kind = kind;
      this.subject = subject;
      this.payload = payload;
   }

   /**
    * The cast holds because both constructors take a GroupingManager as source.
    */
   public GroupingManager getGraph() {
      return (GroupingManager)this.getSource();
   }

   public byte getKind() {
      return this.kind;
   }

   /**
    * Null when the subject is not a Graph.
    */
   public Graph getSubjectGraph() {
      return this.subject instanceof Graph ? (Graph)this.subject : null;
   }

   public Object getSubject() {
      return this.subject;
   }

   public Object getPayload() {
      return this.payload;
   }
}
