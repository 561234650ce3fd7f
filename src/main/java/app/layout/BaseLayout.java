/*
 * Base for layouts: subclasses answer canLayout and run doLayout. Another layout can be stored as
 * the core layouter, which is null until set.
 */
package app.layout;

public abstract class BaseLayout
{
  private BaseLayout coreLayouter;
  
  public BaseLayout getCoreLayouter()
  {
    return this.coreLayouter;
  }
  
  public void setCoreLayouter(BaseLayout coreLayouter)
  {
    this.coreLayouter = coreLayouter;
  }
  
  public abstract boolean canLayout(LayoutGraph graph);
  
  public abstract void doLayout(LayoutGraph graph);
}
