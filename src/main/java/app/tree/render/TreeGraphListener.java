/*
 * Receives each TreeGraphEvent dispatched to it, one call per event.
 */
package app.tree.render;

public interface TreeGraphListener
{
    void handleEvent(TreeGraphEvent event);
}
