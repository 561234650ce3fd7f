/*
 * Public class in the tree package with no members.
 */
package app.tree;

public class NodeView {
}
