/*
 * Callback that Graph2D invokes after a node's selection state flips.
 */
package app.tree;

public interface Graph2DSelectionListener
{
    void onGraph2DSelectionEvent(Graph2DSelectionEvent event);
}
