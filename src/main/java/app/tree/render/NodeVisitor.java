/*
 * Callback that is handed graph nodes one at a time.
 */
package app.tree.render;

import app.graph.Node;

interface NodeVisitor
{
    void visitNode(Node node);
}
