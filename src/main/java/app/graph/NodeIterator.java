/*
 * Minimal forward walk over nodes: test ok, read node, then step with next.
 */
package app.graph;

public interface NodeIterator
{
    boolean ok();

    Node node();

    void next();
}
