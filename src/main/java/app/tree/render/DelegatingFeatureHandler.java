/*
 * Keeps the DefaultFeatureHandler passed at construction in a final field.
 */
package app.tree.render;

import app.routing.DefaultFeatureHandler;

public class DelegatingFeatureHandler
{
    private final DefaultFeatureHandler delegate;

    public DelegatingFeatureHandler(DefaultFeatureHandler delegate)
    {
        this.delegate = delegate;
    }
}
