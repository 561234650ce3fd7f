/*
 * Implements BoxState without adding any members.
 */
package app.tree.render;

public class DefaultBoxState implements BoxState
{
}
