/*
 * Tests TreeLayout on chains of boxes: cutting a long row into bands at a fixed width or toward a
 * square outline, vertical, horizontal and transposed modes, a gap between columns, drawings left
 * as they are, a replaceable core layouter and refused arguments. Each test builds a graph with
 * chain, runs doLayout, checks overlap and routing with assertClean, then checks positions and the
 * bend lists of chosen edges, found by cursor position with edge.
 */
package app.layout;

import app.geom.Point;
import app.graph.Cursor;
import app.graph.Edge;
import app.graph.ListEntry;
import app.graph.Node;
import app.graph.NodeCursor;

import java.awt.Rectangle;
import java.awt.geom.Line2D;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class TreeLayoutTest
{
  /**
   * Filled by chain and read by box and assertClean; it holds only the nodes of the latest chain.
   */
  private Node[] nodes;
  
  // n nodes of size w x h at x (or y when tall) = i * step, chained by edges
  private LayoutGraph chain(int n, double step, double w, double h, boolean tall)
  {
    LayoutGraph graph = new LayoutGraph();
    this.nodes = new Node[n];
    for (int i = 0; i < n; i++)
    {
      this.nodes[i] = graph.createNode();
      // Example: step 100, not tall, puts node 3 at (300, 0); each node after the first gets an
      // edge from its predecessor.
      graph.getNodeBox(this.nodes[i]).setRect(tall ? 0.0D : i * step, tall ? i * step : 0.0D, w, h);
      if (i > 0) {
        graph.createEdge(this.nodes[(i - 1)], this.nodes[i]);
      }
    }
    return graph;
  }
  
  private NodeBox box(LayoutGraph graph, int i)
  {
    return graph.getNodeBox(this.nodes[i]);
  }
  
  private Edge edge(LayoutGraph graph, int i)
  {
    // Steps the edge cursor i times, so i must be below the edge count; edges come back in cursor
    // order.
    Cursor cursor = graph.edges();
    for (int j = 0; j < i; j++) {
      cursor.next();
    }
    return cursor.edge();
  }
  
  // no two nodes overlap, and no route meets a node other than its ends, nor a bend any node
  private void assertClean(LayoutGraph graph)
  {
    for (int i = 0; i < this.nodes.length; i++)
    {
      for (int j = i + 1; j < this.nodes.length; j++) {
        assertFalse(i + " on " + j, box(graph, i).intersects(box(graph, j)));
      }
    }
    for (Cursor cursor = graph.edges(); cursor.ok(); cursor.next())
    {
      Edge edge = cursor.edge();
      ListEntry entry = graph.getPath(edge).firstEntry();
      // Each pair of consecutive path entries is one straight segment, a to b.
      for (; entry.next() != null; entry = entry.next())
      {
        Point a = (Point)entry.value();
        Point b = (Point)entry.next().value();
        for (NodeCursor nodes = graph.nodes(); nodes.ok(); nodes.next())
        {
          NodeBox box = graph.getNodeBox(nodes.node());
          boolean end = (nodes.node() == edge.source()) || (nodes.node() == edge.target());
          // A segment may touch its own edge's end boxes but no other box.
          assertFalse(!end && box.intersectsLine(new Line2D.Double(a.x, a.y, b.x, b.y)));
          // b is checked only while it is not the path's final entry, so the last point may sit
          // inside the target box.
          assertFalse((entry.next().next() != null) && box.contains(b.x, b.y));
        }
      }
    }
  }
  
  @Test
  public void verticalModeStacksColumnsAndMirrorsTheMiddleOne()
  {
    LayoutGraph graph = chain(6, 100.0D, 40.0D, 30.0D, false);
    TreeLayout layout = new TreeLayout();
    layout.setFixedWidthMode(true);
    layout.setFixedWidth(250.0D);
    layout.doLayout(graph);
    
    assertClean(graph);
    // Bands are 40 apart, box height 30 plus 10: nodes 0 to 2 fill the first, 3 and 4 the second,
    // 5 the third.
    double[] rows = { 0.0D, 0.0D, 0.0D, 40.0D, 40.0D, 80.0D };
    for (int i = 0; i < 6; i++) {
      assertEquals(rows[i], box(graph, i).y, 0.0D);
    }
    // Node 3 lies right of node 4, so the second band runs right to left.
    assertTrue(box(graph, 3).x > box(graph, 4).getMaxX());
    // the crossing edges turn twice in a channel beside the columns; straight-on points are gone
    assertEquals(2, graph.getPointList(edge(graph, 2)).size());
    assertEquals(2, graph.getPointList(edge(graph, 4)).size());
    // The fourth edge in cursor order keeps an empty point list, no bends at all.
    assertEquals(0, graph.getPointList(edge(graph, 3)).size());
  }
  
  @Test
  public void horizontalModeInFixedWidthAndRatioSearch()
  {
    for (int k = 0; k < 2; k++)
    {
      // k = 1 builds 11 boxes 96 apart, 10 * 96 + 40 = 1000 wide and 30 tall, and leaves fixed
      // width off.
      LayoutGraph graph = k == 0 ? chain(6, 100.0D, 40.0D, 30.0D, false) : chain(11, 96.0D, 40.0D, 30.0D, false);
      Rectangle before = graph.getBoundingBox();
      TreeLayout layout = new TreeLayout();
      layout.setVertical(false);
      layout.setFixedWidthMode(k == 0);
      layout.setFixedWidth(250.0D);
      layout.doLayout(graph);
      
      assertClean(graph);
      if (k == 0)
      {
        assertTrue(box(graph, 3).x < box(graph, 4).x);
        assertTrue(box(graph, 3).y > box(graph, 2).getMaxY());
        assertTrue(box(graph, 5).y > box(graph, 4).getMaxY());
        // down beside the first column, back below it, and down beside the second
        assertEquals(4, graph.getPointList(edge(graph, 2)).size());
      }
      else
      {
        Rectangle after = graph.getBoundingBox();
        assertEquals(1000.0D / 30.0D, before.getWidth() / before.getHeight(), 1.0E-9D);
        // The outline must come out near square, ratio within 0.5 of 1, down from about 33.3.
        assertTrue(Math.abs(after.getWidth() / after.getHeight() - 1.0D) < 0.5D);
      }
    }
  }
  
  @Test
  public void transposedTallColumnComesOutSideBySide()
  {
    // Six 30 x 40 boxes stacked 100 apart down the y axis.
    LayoutGraph graph = chain(6, 100.0D, 30.0D, 40.0D, true);
    Edge edge = edge(graph, 1);
    graph.setSourcePointRel(edge, new Point(5.0D, 0.0D));
    graph.setTargetPointRel(edge, new Point(5.0D, 0.0D));
    TreeLayout layout = new TreeLayout();
    layout.setTransposed(true);
    layout.doLayout(graph);
    
    assertClean(graph);
    // the edge leaves its port straight down: the offset was swapped along with the boxes
    assertEquals(20.0D, ((Point)graph.getPointList(edge).first()).x, 0.0D);
    assertEquals(20.0D, graph.getSourcePoint(edge).x, 0.0D);
    assertTrue(box(graph, 5).x > box(graph, 1).getMaxX());
    assertTrue(box(graph, 5).getMaxY() < box(graph, 1).y);
  }
  
  @Test
  public void columnAfterAnEmptyGapStacksBelowTheLastFullOne()
  {
    // Two boxes 1000 apart with their only edge removed, so nothing links them across the gap.
    LayoutGraph graph = chain(2, 1000.0D, 40.0D, 30.0D, false);
    graph.removeEdge(edge(graph, 0));
    TreeLayout layout = new TreeLayout();
    layout.setFixedWidthMode(true);
    layout.setFixedWidth(250.0D);
    layout.doLayout(graph);
    
    assertClean(graph);
    // Node 1 still lands one band, 40, below node 0.
    assertEquals(40.0D, box(graph, 1).y, 0.0D);
  }
  
  @Test
  public void overlappingOrEmptyDrawingsStayAndTheCoreLayoutRunsFirst()
  {
    LayoutGraph graph = chain(6, 30.0D, 40.0D, 30.0D, false);
    TreeLayout layout = new TreeLayout();
    // Boxes 30 apart but 40 wide overlap, and such a drawing is left unchanged, as is the empty
    // graph laid out next.
    layout.doLayout(graph);
    layout.doLayout(new LayoutGraph());
    for (int i = 0; i < 6; i++) {
      // Example: node 2 keeps the rectangle (60, 0, 40, 30).
      assertEquals(new Rectangle(i * 30, 0, 40, 30), box(graph, i).getBounds());
    }
    assertEquals(0, graph.getPointList(edge(graph, 0)).size());
    
    // the core spreads the row out, then the wrap cuts it
    layout.setCoreLayouter(new BaseLayout()
    {
      public boolean canLayout(LayoutGraph g)
      {
        return false;
      }
      
      public void doLayout(LayoutGraph g)
      {
        for (int i = 0; i < 6; i++) {
          g.getNodeBox(TreeLayoutTest.this.nodes[i]).x = i * 100;
        }
      }
    });
    // A default TreeLayout accepts this graph, but with a core whose canLayout is false the whole
    // layout refuses it.
    assertTrue(new TreeLayout().canLayout(graph));
    assertFalse(layout.canLayout(graph));
    layout.doLayout(graph);
    assertClean(graph);
    // Node 5 moved off y = 0, so the wrap ran after the core spread the row.
    assertTrue(box(graph, 5).y > 0.0D);
  }
  
  @Test
  public void badSpacingsAndScalesAreRefused()
  {
    TreeLayout layout = new TreeLayout();
    // Zero edge spacing is accepted; -1 spacings and a zero scale must throw.
    layout.setEdgeSpacing(0.0D);
    for (int i = 0; i < 3; i++)
    {
      try
      {
        if (i == 0) {
          layout.setEdgeSpacing(-1.0D);
        } else if (i == 1) {
          layout.setNodeSpacing(-1.0D);
        } else {
          layout.setScale(0.0D);
        }
        // Reached only when the setter above did not throw.
        fail();
      }
      catch (IllegalArgumentException expected)
      {
      }
    }
  }
}
