/*
 * Gives each thread its own RenderContext, created the first time that thread calls get.
 */
package app.routing;

class RenderContextHolder extends ThreadLocal {
    protected Object initialValue() {
        return new RenderContext();
    }
}
