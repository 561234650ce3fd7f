/*
 * Public class in the render package with no members of its own.
 */
package app.tree.render;

public class GroupFeatureHandler
{
}
