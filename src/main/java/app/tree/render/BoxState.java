/*
 * Public interface with no members; DefaultBoxState implements it.
 */
package app.tree.render;

public interface BoxState
{
}
