/*
 * A graph that carries a GroupingManager reference. The reference is null until setHierarchy is
 * called, and this class never builds or checks it.
 */
package app.routing;

import app.graph.Graph;
import app.tree.render.GroupingManager;

/**
 * A graph that holds its hierarchy manager.
 */
public class HierarchyGraph extends Graph {
    private GroupingManager hierarchy;

    public GroupingManager getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(GroupingManager hierarchy) {
        this.hierarchy = hierarchy;
    }
}
