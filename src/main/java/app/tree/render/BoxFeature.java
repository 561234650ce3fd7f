/*
 * Public interface in the render package that declares no members.
 */
package app.tree.render;

public interface BoxFeature
{
}
