/*
 * Callback that Graph invokes synchronously for each event, in the order listeners were added.
 */
package app.graph;

public interface GraphListener
{
    void onGraphEvent(GraphEvent event);
}
