/*
 * Tree cell renderer that shows a fixed label in place of any Graph value. It hands every call,
 * with that substitution made, to a wrapped renderer, which is a DefaultTreeCellRenderer unless
 * another is given.
 */
package app.tree.render;

import app.graph.Graph;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class RootSubstitutingRenderer implements TreeCellRenderer
{
    private TreeCellRenderer delegate;
    private Object rootLabel;

    public RootSubstitutingRenderer()
    {
        this(new DefaultTreeCellRenderer());
    }

    public RootSubstitutingRenderer(TreeCellRenderer delegate)
    {
        this.delegate = delegate;
        // This is the default label until setRootLabel replaces it; any object may be used.
        this.rootLabel = "Root";
    }

    public Object getRootLabel()
    {
        return rootLabel;
    }

    public void setRootLabel(Object rootLabel)
    {
        this.rootLabel = rootLabel;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // Every Graph value is replaced, not only the one in the root row.
        if (value instanceof Graph)
        {
            value = rootLabel;
        }

        return delegate.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    }

}
