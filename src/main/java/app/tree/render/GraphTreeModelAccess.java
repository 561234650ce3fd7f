/*
 * Package-private class that declares no members.
 */
package app.tree.render;

class GraphTreeModelAccess
{
}
