/*
 * Cuts a drawing that is too wide into vertical strips along x, after the core layouter has run,
 * and stacks them downward so the result approaches a requested width-to-height ratio or a fixed
 * strip width. doLayout runs a fixed pipeline. A sweep over node extents finds separable runs, and
 * each edge becomes a chain of LayoutNodes. splitColumns, called directly or through the bisection
 * in searchLayout, fills the Column objects. Later passes add border bends, assign lanes, compute
 * each column's dx/dy, and then move nodes and reroute edges. In vertical mode every odd column is
 * turned by half a turn, which makes the strips read as a snake. The Column arrays and per-edge
 * chains are shared state, so the passes must run in the order doLayout calls them.
 */
package app.layout;

import app.geom.Point;
import app.geom.Rectangles;
import app.graph.Cursor;
import app.graph.Edge;
import app.graph.ListEntry;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.NodeList;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TreeLayout
  extends BaseLayout
{
  /**
   * Gap between a column and the one stacked below it, and between a column and the edge channels
   * beside it.
   */
  private double nodeSpacing = 10.0D;
  private boolean vertical = true;
  /**
   * When set, doLayout splits whenever there is more than one run, using fixedWidth as the column
   * width instead of searching for the ratio held in scale.
   */
  private boolean fixedWidthMode = false;
  /**
   * Requested width-to-height ratio of the result. The drawing is split only when its current
   * ratio is larger than this, and in transposed mode the reciprocal is compared.
   */
  private double scale = 1.0D;
  private double fixedWidth = 500.0D;
  private boolean transposed = false;
  /**
   * Distance between neighbouring lanes in the channels that join columns; splitColumns also
   * reserves this much per open edge when it narrows a column.
   */
  double edgeSpacing = 5.0D;
  
  public double getEdgeSpacing()
  {
    return this.edgeSpacing;
  }
  
  public void setEdgeSpacing(double edgeSpacing)
  {
    if (edgeSpacing < 0.0D) {
      throw new IllegalArgumentException("Negative edge spacing: " + edgeSpacing);
    }
    this.edgeSpacing = edgeSpacing;
  }
  
  public boolean isTransposed()
  {
    return this.transposed;
  }
  
  public void setTransposed(boolean transposed)
  {
    this.transposed = transposed;
  }
  
  public double getNodeSpacing()
  {
    return this.nodeSpacing;
  }
  
  public void setNodeSpacing(double nodeSpacing)
  {
    if (nodeSpacing < 0.0D) {
      throw new IllegalArgumentException();
    }
    this.nodeSpacing = nodeSpacing;
  }
  
  public boolean isVertical()
  {
    return this.vertical;
  }
  
  public boolean isFixedWidthMode()
  {
    return this.fixedWidthMode;
  }
  
  public void setFixedWidthMode(boolean fixedWidthMode)
  {
    this.fixedWidthMode = fixedWidthMode;
  }
  
  public double getScale()
  {
    return this.scale;
  }
  
  public void setScale(double scale)
  {
    if (scale <= 0.0D) {
      throw new IllegalArgumentException();
    }
    this.scale = scale;
  }
  
  public double getFixedWidth()
  {
    return this.fixedWidth;
  }
  
  public void setFixedWidth(double fixedWidth)
  {
    // No bound check here: splitColumns never lets a column's usable width drop below 100,
    // whatever this holds.
    this.fixedWidth = fixedWidth;
  }
  
  public void setVertical(boolean vertical)
  {
    this.vertical = vertical;
  }
  
  public boolean canLayout(LayoutGraph graph)
  {
    // Only the core layouter can refuse a graph; without one, any graph is accepted.
    return (getCoreLayouter() == null) || (getCoreLayouter().canLayout(graph));
  }
  
  public void doLayout(LayoutGraph paramLayoutGraph)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    // The core layouter runs first, so the split works on its finished coordinates, and it runs
    // even for a graph with no nodes.
    if (getCoreLayouter() != null) {
      getCoreLayouter().doLayout(paramLayoutGraph);
    }
    if ((paramLayoutGraph == null) || (paramLayoutGraph.nodeCount() <= 0)) {
      return;
    }
    // The target starts as scale and is inverted below when transposing, because swapping axes
    // turns a ratio r into 1/r.
    double targetRatio = this.scale;
    TransposeHelper portHelper = null;
    TransposeHelper boxHelper = null;
    if (this.transposed)
    {
      // The port helper is prepared before the box helper and restored after it, so the two
      // changes are undone in reverse order.
      portHelper = new TransposeHelper((byte)2);
      boxHelper = new TransposeHelper((byte)1);
      portHelper.prepare(paramLayoutGraph);
      boxHelper.prepare(paramLayoutGraph);
      targetRatio = 1.0D / this.scale;
    }
    Rectangle box = paramLayoutGraph.getBoundingBox();
    // For example, a 2000 by 400 box gives ratio 5.0; with scale 1.0 the target is smaller, so the
    // drawing is too wide and gets split.
    double ratio = (double)box.width / box.height;
    NodeOrder localNodeOrder = new NodeOrder(null);
    if ((this.fixedWidthMode) || (targetRatio < ratio))
    {
      // Indexed by edge.index() and sized by edgeCount, so edge indices must stay below edgeCount;
      // addChainNodes fills each slot with that edge's chain.
      LayoutNode[][] arrayOfLayoutNode = new LayoutNode[paramLayoutGraph.edgeCount()][];
      NodeList localNodeList = collectNodes(paramLayoutGraph, arrayOfLayoutNode);
      localNodeList.sort(localNodeOrder);
      List localList = new ArrayList();
      // i counts the node extents open at the current x position, and d2 holds the x where the
      // current run started.
      int i = 0;
      double d2 = ((EdgePoint)localNodeList.first()).pos;
      Span localSpan = null;
      ListEntry localListEntry = localNodeList.firstEntry();
      int j;
      // sweep over the node boundaries and mark each run of overlapping nodes with a span
      while (true)
      {
        if (localListEntry == null)
        {
          j = localList.size();
          break;
        }
        EdgePoint localEdgePoint = (EdgePoint)localListEntry.value();
        j = localEdgePoint.isStart ? 1 : 0;
        if (bool) {
          break;
        }
        if (localEdgePoint.isStart)
        {
          // Opening the first extent after a gap starts a new run. Its start Span is inserted
          // before the cursor, so the cursor is not affected.
          if (i == 0)
          {
            localNodeList.insertBefore(localSpan = new Span(localEdgePoint.pos, true), localListEntry);
            d2 = localEdgePoint.pos;
          }
          i++;
        }
        else
        {
          i--;
          // When the count returns to zero the run is closed. The cursor is moved onto the
          // inserted end Span, so the following next() steps past it. For example, nodes at
          // [0,40], [30,80] and [120,150] give the runs [0,80] and [120,150].
          if (i == 0)
          {
            localSpan.end = localEdgePoint.pos;
            localSpan = null;
            localListEntry = localNodeList.insertAfter(new Span(localEdgePoint.pos, false), localListEntry);
            localList.add(new double[] { d2, localEdgePoint.pos });
          }
        }
        localListEntry = localListEntry.next();
      }
      // With only one run every column would cut through some node, so nothing is rearranged; two
      // or more runs mean at least one gap where a cut fits.
      if (j > 1)
      {
        // Edge chain points join the list only after the sweep, so edges never merge runs; the
        // list is sorted again because the new entries arrive unordered.
        addChainNodes(paramLayoutGraph, arrayOfLayoutNode, localNodeList);
        localNodeList.sort(localNodeOrder);
        // Per-node column table indexed by node.index(); the Extents passed to splitColumns
        // receive it and record each node's column there.
        Column[] arrayOfColumn2 = new Column[paramLayoutGraph.nodeIndexCount()];
        Column[] arrayOfColumn1;
        if (this.fixedWidthMode) {
          arrayOfColumn1 = splitColumns(localNodeList, arrayOfLayoutNode, arrayOfColumn2, this.fixedWidth);
        } else {
          arrayOfColumn1 = searchLayout(localNodeList, arrayOfLayoutNode, arrayOfColumn2, targetRatio);
        }
        // The order matters. Chain ends take their nodes' columns before long segments are split.
        // Border crossings are recorded before lanes are assigned. Offsets exist before edges are
        // rerouted and nodes moved.
        assignChainEndColumns(paramLayoutGraph, arrayOfColumn2, arrayOfLayoutNode);
        splitLongSegments(paramLayoutGraph, arrayOfLayoutNode, arrayOfColumn1);
        collectBorderCrossings(paramLayoutGraph, arrayOfLayoutNode);
        
        assignLanes(arrayOfColumn1);
        computeOffsets(arrayOfColumn1);
        assignOffsets(paramLayoutGraph, arrayOfLayoutNode, arrayOfColumn1, arrayOfColumn2);
        applyOffsets(arrayOfColumn1, paramLayoutGraph);
        new Adjuster().doLayout(paramLayoutGraph);
      }
    }
    if (this.transposed)
    {
      boxHelper.restore(paramLayoutGraph);
      portHelper.restore(paramLayoutGraph);
    }
  }
  
  // bisects the column width until the aspect ratio of the result comes close to the requested one
  private Column[] searchLayout(NodeList paramNodeList, LayoutNode[][] paramArrayOfLayoutNode, Column[] paramArrayOfColumn, double paramDouble)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    // The lower width bound is 50. If even 50-wide columns leave the result wider than requested,
    // no narrower split is tried.
    double d1 = 50.0D;
    Column[] arrayOfColumn = splitColumns(paramNodeList, paramArrayOfLayoutNode, paramArrayOfColumn, d1);
    Rectangle2D.Double localDouble1 = computeBounds(arrayOfColumn);
    double d2 = localDouble1.width / localDouble1.height;
    if (paramDouble < d2) {
      return arrayOfColumn;
    }
    // The upper bound is the total x extent plus 1000, which is wide enough that no cut is forced.
    // If even that is too narrow, it is returned as is.
    double d3 = ((Extent)paramNodeList.lastEntry().value()).pos - ((Extent)paramNodeList.firstEntry().value()).pos + 1000.0D;
    Column[] arrayOfColumn1 = splitColumns(paramNodeList, paramArrayOfLayoutNode, paramArrayOfColumn, d3);
    Rectangle2D.Double localDouble2 = computeBounds(arrayOfColumn1);
    double d4 = localDouble2.width / localDouble2.height;
    if (paramDouble > d4) {
      return arrayOfColumn1;
    }
    double d5 = d3;
    double d6 = d4;
    // Closeness is measured as relative error |r/target - 1|. The better of the two bounds is the
    // starting best guess, in case no midpoint beats it.
    if (Math.abs(d2 / paramDouble - 1.0D) < Math.abs(d6 / paramDouble - 1.0D))
    {
      d5 = d1;
      d6 = d2;
    }
    // Each step halves [d1, d3], and the loop stops early once the interval is under 10. For
    // example, with an extent of 2000 the interval is 2950 wide, and after nine halvings it is
    // about 5.8.
    for (int i = 0; i < 20; i++)
    {
      double d7 = d3 * 0.5D + d1 * 0.5D;
      Column[] arrayOfColumn2 = splitColumns(paramNodeList, paramArrayOfLayoutNode, paramArrayOfColumn, d7);
      if (bool) {
        break;
      }
      Rectangle2D.Double localDouble3 = computeBounds(arrayOfColumn2);
      double d8 = localDouble3.width / localDouble3.height;
      if (Math.abs(d8 / paramDouble - 1.0D) < Math.abs(d6 / paramDouble - 1.0D))
      {
        d5 = d7;
        d6 = d8;
      }
      // A result that is still too wide means columns must get narrower, so the upper bound drops;
      // otherwise the lower bound rises.
      if (d8 > paramDouble) {
        d3 = d7;
      } else {
        d1 = d7;
      }
      if (d3 - d1 < 10.0D) {
        break;
      }
    }
    // The best width is split once more because each splitColumns call overwrites the shared
    // column assignments. Without this call they would reflect the last midpoint, not the chosen
    // one.
    return splitColumns(paramNodeList, paramArrayOfLayoutNode, paramArrayOfColumn, d5);
  }
  
  /**
   * Trial bounds of a split. It places the columns with computeOffsets, unions their shifted
   * bounds plus room for open-edge channels, then clears every dx/dy so the next trial or the
   * final computeOffsets starts from zero.
   */
  private Rectangle2D.Double computeBounds(Column[] paramArrayOfColumn)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    computeOffsets(paramArrayOfColumn);
    // Starts with negative width and height so that the first union is taken from the first
    // column's box.
    Rectangle2D.Double localDouble1 = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
    for (int i = 0; i < paramArrayOfColumn.length; i++)
    {
      Column localColumn1 = paramArrayOfColumn[i];
      Rectangle2D.Double localDouble2 = (Rectangle2D.Double)localColumn1.bounds.clone();
      localDouble2.x += localColumn1.dx;
      localDouble2.y += localColumn1.dy;
      if (bool)
      {
        localColumn1.dy = 0.0D;
        localColumn1.dx = 0.0D;
        return localDouble1;
      }
      // make room for the edges routed beside this column
      if ((localColumn1.openEdges != null) && (localColumn1.openEdges.size() > 0))
      {
        if (!this.vertical)
        {
          localDouble2.width += this.edgeSpacing * localColumn1.openEdges.size() + this.nodeSpacing;
        }
        else if ((i & 0x1) == 1)
        {
          localDouble2.x -= this.edgeSpacing * localColumn1.openEdges.size() + this.nodeSpacing;
          localDouble2.width += this.edgeSpacing * localColumn1.openEdges.size() + this.nodeSpacing;
        }
        else
        {
          localDouble2.width += this.edgeSpacing * localColumn1.openEdges.size() + this.nodeSpacing;
        }
      }
      // In the other mode the previous column's channel also occupies space next to this column.
      // It lies on the left for even indices and on the right for odd ones.
      if ((i > 0) && (!this.vertical))
      {
        Column localColumn = paramArrayOfColumn[(i - 1)];
        if ((localColumn.openEdges != null) && (localColumn.openEdges.size() > 0))
        {
          if ((i & 0x1) == 0)
          {
            localDouble2.x -= this.edgeSpacing * localColumn.openEdges.size() + this.nodeSpacing;
            localDouble2.width += this.edgeSpacing * localColumn.openEdges.size() + this.nodeSpacing;
          }
          else
          {
            localDouble2.width += this.edgeSpacing * localColumn.openEdges.size() + this.nodeSpacing;
          }
        }
      }
      Rectangles.union(localDouble1, localDouble2, localDouble1);
    }
    // The offsets are cleared so that computeOffsets, which adds to dx in its later passes, does
    // not build on values from an earlier trial.
    for (int i = 0; i < paramArrayOfColumn.length; i++)
    {
      Column localColumn2 = paramArrayOfColumn[i];
      localColumn2.dy = 0.0D;
      localColumn2.dx = 0.0D;
    }
    return localDouble1;
  }
  
  /**
   * Each graph node becomes two EdgePoints, one at its left x and one at its right x, so sorting
   * yields the sweep order used in doLayout.
   */
  private NodeList collectNodes(LayoutGraph paramLayoutGraph, LayoutNode[][] paramArrayOfLayoutNode)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    NodeList localNodeList = new NodeList();
    NodeIterator localNodeIterator = paramLayoutGraph.nodes();
    while (localNodeIterator.ok())
    {
      Node localNode = localNodeIterator.node();
      NodeBox localNodeBox = paramLayoutGraph.getNodeBox(localNode);
      localNodeList.add(new EdgePoint(localNode, localNodeBox.getX(), true));
      if (bool) {
        return localNodeList;
      }
      localNodeList.add(new EdgePoint(localNode, localNodeBox.getX() + localNodeBox.getWidth(), false));
      localNodeIterator.next();
    }
    return localNodeList;
  }
  
  /**
   * Each edge becomes a chain of pointCount+2 LayoutNodes: the source point at slot 0 (type 0),
   * each bend i at slot i+1 (type 1), and the target last (type 2). Every entry also goes into the
   * sweep list.
   */
  private void addChainNodes(LayoutGraph paramLayoutGraph, LayoutNode[][] paramArrayOfLayoutNode, NodeList paramNodeList)
  {
    boolean bool = LayoutGraph.shortCircuit;
    Cursor localCursor = paramLayoutGraph.edges();
    while (localCursor.ok())
    {
      Edge localEdge = localCursor.edge();
      LayoutNode[] arrayOfLayoutNode = new LayoutNode[paramLayoutGraph.getEdgeLayout(localEdge).pointCount() + 2];
      paramArrayOfLayoutNode[localEdge.index()] = arrayOfLayoutNode;
      paramNodeList.add(arrayOfLayoutNode[0] = new LayoutNode(localEdge, paramLayoutGraph.getSourcePoint(localEdge), 0, (byte)0));
      NodeList localNodeList = paramLayoutGraph.getPointList(localEdge);
      int i = 0;
      for (ListEntry localListEntry = localNodeList.firstEntry(); localListEntry != null; localListEntry = localListEntry.next())
      {
        LayoutNode localLayoutNode1 = new LayoutNode(localEdge, (Point)localListEntry.value(), i, (byte)1);
        arrayOfLayoutNode[(i + 1)] = localLayoutNode1;
        paramNodeList.add(localLayoutNode1);
        i++;
        if (bool) {
          return;
        }
      }
      LayoutNode localLayoutNode2 = new LayoutNode(localEdge, paramLayoutGraph.getTargetPoint(localEdge), i, (byte)2);
      arrayOfLayoutNode[(i + 1)] = localLayoutNode2;
      paramNodeList.add(localLayoutNode2);
      localCursor.next();
      if (bool) {
        return;
      }
    }
  }
  
  /**
   * Moves the nodes into their final places. Column 0 is skipped because computeOffsets never
   * gives it an offset.
   */
  private void applyOffsets(Column[] paramArrayOfColumn, LayoutGraph paramLayoutGraph)
  {
    boolean bool = LayoutGraph.shortCircuit;
    for (int i = 1; i < paramArrayOfColumn.length; i++)
    {
      Column localColumn = paramArrayOfColumn[i];
      // In vertical mode an odd column is reflected in both axes inside its own bounds, then
      // shifted. For example, with bounds x 0..100, a node at x 10 of width 20 lands at dx + 70.
      if (((i & 0x1) != 0) && (this.vertical))
      {
        // odd columns are mirrored: flip the nodes inside the column and their edge ports
        for (ListEntry localListEntry = localColumn.nodes.firstEntry(); localListEntry != null; localListEntry = localListEntry.next())
        {
          Node localNode = (Node)localListEntry.value();
          NodeBox localNodeBox = paramLayoutGraph.getNodeBox(localNode);
          localNodeBox.setLocation(localColumn.bounds.x + localColumn.dx + (localColumn.bounds.getMaxX() - (localNodeBox.getX() + localNodeBox.getWidth())),
            localColumn.dy + localColumn.bounds.y + (localColumn.bounds.y + localColumn.bounds.height) - (localNodeBox.getY() + localNodeBox.getHeight()));
          if (bool) {
            return;
          }
          Point localPoint;
          // Turning a node by half a turn also turns its ports, so relative port offsets on
          // in-edges and out-edges are negated in both coordinates.
          for (Edge localEdge = localNode.firstInEdge(); localEdge != null; localEdge = localEdge.nextInEdge())
          {
            localPoint = paramLayoutGraph.getTargetPointRel(localEdge);
            paramLayoutGraph.setTargetPointRel(localEdge, new Point(-localPoint.x, -localPoint.y));
          }
          for (Edge localEdge = localNode.firstOutEdge(); localEdge != null; localEdge = localEdge.nextOutEdge())
          {
            localPoint = paramLayoutGraph.getSourcePointRel(localEdge);
            paramLayoutGraph.setSourcePointRel(localEdge, new Point(-localPoint.x, -localPoint.y));
          }
        }
      }
      else
      {
        // Even columns, and all columns outside vertical mode, are only translated by the column's
        // offset.
        double d = localColumn.dx;
        double d1 = localColumn.dy;
        for (ListEntry localListEntry = localColumn.nodes.firstEntry(); localListEntry != null; localListEntry = localListEntry.next())
        {
          NodeBox localNodeBox = paramLayoutGraph.getNodeBox((Node)localListEntry.value());
          localNodeBox.setLocation(localNodeBox.getX() + d, localNodeBox.getY() + d1);
          if (bool) {
            return;
          }
        }
      }
      if (bool) {
        break;
      }
    }
  }
  
  /**
   * Rebuilds each edge's bend list in final coordinates. Between consecutive chain entries in
   * different columns it inserts the detour from addRoute, then adds the bend itself, moved like
   * the nodes of its column.
   */
  private void assignOffsets(LayoutGraph paramLayoutGraph, LayoutNode[][] paramArrayOfLayoutNode, Column[] paramArrayOfColumn1, Column[] paramArrayOfColumn2)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    Cursor localCursor = paramLayoutGraph.edges();
    edgeLoop:
    while (localCursor.ok())
    {
      Edge localEdge = localCursor.edge();
      int j = 1;
      NodeList localNodeList1 = paramLayoutGraph.getPointList(localEdge);
      NodeList localNodeList2 = new NodeList();
      LayoutNode[] arrayOfLayoutNode = paramArrayOfLayoutNode[localEdge.index()];
      // Starts from the column that assignChainEndColumns gave the source end, so a route out of
      // the source's column is added before the first bend.
      Column localColumn = arrayOfLayoutNode[0].column;
      Point localPoint1 = paramLayoutGraph.getSourcePoint(localEdge);
      for (ListEntry localListEntry = localNodeList1.firstEntry(); localListEntry != null; localListEntry = localListEntry.next())
      {
        Point localPoint2 = (Point)localListEntry.value();
        LayoutNode localLayoutNode = arrayOfLayoutNode[j];
        Column localColumn2 = localLayoutNode.column;
        // Arguments go target column first, then origin column; addRoute returns at once when both
        // are the same.
        addRoute(localColumn2, localColumn, paramArrayOfColumn1, localPoint1, localPoint2, localNodeList2, localLayoutNode.lane);
        localPoint1 = localPoint2;
        localColumn = localColumn2;
        if (bool)
        {
          if (this.vertical) {
            continue edgeLoop;
          }
          return;
        }
        if ((this.vertical) && ((localColumn2.index & 0x1) != 0))
        {
          // the bend lies in a mirrored column
          double d = localColumn2.dy + localColumn2.bounds.y + (localColumn2.bounds.y + localColumn2.bounds.height - localPoint2.y);
          // Same reflection applyOffsets uses for nodes, so bends stay attached to the turned
          // nodes.
          double d2 = localColumn2.bounds.x + localColumn2.dx + (localColumn2.bounds.getMaxX() - localPoint2.x);
          localNodeList2.add(new Point(d2, d));
        }
        else
        {
          localNodeList2.add(new Point(localPoint2.x + localColumn2.dx, localPoint2.y + localColumn2.dy));
        }
        j++;
      }
      Point localPoint3 = paramLayoutGraph.getTargetPoint(localEdge);
      LayoutNode localLayoutNode1 = arrayOfLayoutNode[(arrayOfLayoutNode.length - 1)];
      Column localColumn1 = localLayoutNode1.column;
      // The target's column comes from its node; a route is added only if the last bend sits in
      // another column.
      if (arrayOfLayoutNode[(arrayOfLayoutNode.length - 1)].column != localColumn) {
        addRoute(localColumn1, localColumn, paramArrayOfColumn1, localPoint1, localPoint3, localNodeList2, localLayoutNode1.lane);
      }
      // The new list replaces the old bends entirely, so this pass must run after
      // splitLongSegments has written its inserted border bends.
      paramLayoutGraph.setPoints(localEdge, localNodeList2);
      localCursor.next();
      if (bool) {
        return;
      }
    }
  }
  
  /**
   * Gives every column after the first a dx/dy that places it below the previous one whose bounds
   * width is not negative. It then widens dx for open-edge channels. Columns get their index here
   * too.
   */
  private void computeOffsets(Column[] paramArrayOfColumn)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    int i = 1;
    int k;
    Column localColumn1 = paramArrayOfColumn[0];
    while (true)
    {
      if (i >= paramArrayOfColumn.length)
      {
        k = this.vertical ? 1 : 0;
        break;
      }
      Column localColumn2 = paramArrayOfColumn[i];
      localColumn2.index = i;
      double d3 = localColumn2.bounds.width;
      // k is the sign of the bounds width; columns with negative width get no offset here and do
      // not become the reference for the next column.
      k = d3 < 0.0D ? -1 : d3 == 0.0D ? 0 : 1;
      if (bool) {
        break;
      }
      if (k >= 0)
      {
        // stack each column below the last column that is not empty
        double d = localColumn1.bounds.x + localColumn1.dx - localColumn2.bounds.x;
        double d2;
        if (this.vertical)
        {
          // In vertical mode the gap is just nodeSpacing; the turned odd columns carry their
          // channels at the side, not below.
          d2 = localColumn1.bounds.getMaxY() + localColumn1.dy - localColumn2.bounds.y + this.nodeSpacing;
        }
        else
        {
          int j = localColumn1.openEdges.size();
          if (j > 0) {
            // In the other mode wrapped edges run beneath the reference column, so the gap grows
            // by one edgeSpacing per open edge beyond the first plus a second nodeSpacing. For
            // example, 3 edges with spacing 5 and 10 give 5*2+20 = 30.
            d2 = localColumn1.dy + localColumn1.bounds.getMaxY() - localColumn2.bounds.y + j * this.edgeSpacing - this.edgeSpacing + this.nodeSpacing * 2.0D;
          } else {
            d2 = localColumn1.dy + localColumn1.bounds.getMaxY() - localColumn2.bounds.y + this.nodeSpacing;
          }
        }
        localColumn2.dx = d;
        localColumn2.dy = d2;
        localColumn1 = localColumn2;
      }
      i++;
    }
    // k is 0 here only outside vertical mode. Each column is then pushed right by the channel of
    // the column just before it.
    if (k == 0)
    {
      for (int m = 1; m < paramArrayOfColumn.length; m++)
      {
        Column localColumn3 = paramArrayOfColumn[(m - 1)];
        Column localColumn4 = paramArrayOfColumn[m];
        if (localColumn3.openEdges.size() > 0) {
          localColumn4.dx += localColumn3.openEdges.size() * this.edgeSpacing - this.edgeSpacing + this.nodeSpacing;
        }
        if (bool) {
          break;
        }
      }
      if (!bool) {
        return;
      }
    }
    for (int m = 1; m < paramArrayOfColumn.length; m++)
    {
      // In vertical mode columns are paired as 1, 1-2, 3, 3-4, and so on, so each takes its shift
      // from the odd column of its pair. With 3 open edges, spacing 5 and 10, the shift is
      // 3*5-5+10 = 20.
      Column localColumn5 = paramArrayOfColumn[((m & 0x1) == 1 ? m : m - 1)];
      Column localColumn6 = paramArrayOfColumn[m];
      if ((localColumn5.openEdges != null) && (localColumn5.openEdges.size() > 0)) {
        localColumn6.dx += localColumn5.openEdges.size() * this.edgeSpacing - this.edgeSpacing + this.nodeSpacing;
      }
      if (bool) {
        break;
      }
    }
  }
  
  /**
   * Numbers the crossings on each column's right border so that parallel edges get separate lanes
   * in the channel, and makes the column boxes cover the crossing heights.
   */
  private void assignLanes(Column[] paramArrayOfColumn)
  {
    boolean bool = LayoutGraph.shortCircuit;
    for (int i = 0; i < paramArrayOfColumn.length; i++)
    {
      Column localColumn = paramArrayOfColumn[i];
      localColumn.borderNodes.sort(new ColumnSorter(this));
      // j is the current lane and d3 the last borderY seen; d1 and d2 track the highest and lowest
      // crossing.
      int j = -1;
      double d1 = -Double.MAX_VALUE;
      double d2 = Double.MAX_VALUE;
      double d3 = Double.MAX_VALUE;
      int k;
      ListEntry localListEntry = localColumn.borderNodes.firstEntry();
      // nodes crossing the border at the same height share a lane
      while (true)
      {
        if (localListEntry == null)
        {
          k = localColumn.borderNodes.size();
          break;
        }
        LayoutNode localLayoutNode = (LayoutNode)localListEntry.value();
        double d4 = localLayoutNode.borderY;
        k = d3 > d4 ? 1 : d3 == d4 ? 0 : -1;
        if (bool) {
          break;
        }
        // Consecutive entries with the same borderY share a lane. For example, borderY values 5,
        // 5, 12 give lanes 0, 0, 1 and a span of 5..12.
        if (k != 0)
        {
          j++;
          d3 = localLayoutNode.borderY;
        }
        localLayoutNode.lane = j;
        d1 = Math.max(d1, localLayoutNode.borderY);
        d2 = Math.min(d2, localLayoutNode.borderY);
        localListEntry = localListEntry.next();
      }
      // After the loop k is the crossing count, so boxes are grown only when the border has
      // crossings.
      if (k > 0)
      {
        if (i > 0)
        {
          // A zero-width segment at the previous border and one at this column's own limit stretch
          // the box to cover the crossing heights on both sides.
          Rectangles.union(localColumn.bounds, new Rectangle2D.Double(paramArrayOfColumn[(i - 1)].limit, d2, 0.0D, d1 - d2), localColumn.bounds);
          Rectangles.union(localColumn.bounds, new Rectangle2D.Double(localColumn.limit, d2, 0.0D, d1 - d2), localColumn.bounds);
        }
        else
        {
          Rectangles.union(localColumn.bounds, new Rectangle2D.Double(localColumn.limit, d2, 0.0D, d1 - d2), localColumn.bounds);
        }
        // The next column shares this border, so its box is stretched as well.
        if (i < paramArrayOfColumn.length - 1)
        {
          Column localColumn1 = paramArrayOfColumn[(i + 1)];
          Rectangles.union(localColumn1.bounds, new Rectangle2D.Double(localColumn.limit, d2, 0.0D, d1 - d2), localColumn1.bounds);
        }
      }
      if (bool) {
        return;
      }
    }
  }
  
  /**
   * Records for every chain segment that changes column the y where it meets the border, and files
   * its far end in that border's column.
   */
  private void collectBorderCrossings(LayoutGraph paramLayoutGraph, LayoutNode[][] paramArrayOfLayoutNode)
  {
    boolean bool = LayoutGraph.shortCircuit;
    Cursor localCursor = paramLayoutGraph.edges();
    edgeLoop:
    while (localCursor.ok())
    {
      Edge localEdge = localCursor.edge();
      LayoutNode[] arrayOfLayoutNode = paramArrayOfLayoutNode[localEdge.index()];
      LayoutNode localLayoutNode1 = arrayOfLayoutNode[0];
      for (int j = 1; j < arrayOfLayoutNode.length; j++)
      {
        LayoutNode localLayoutNode2 = arrayOfLayoutNode[j];
        // Segments here span at most one border, because splitLongSegments ran first. The crossing
        // height is recorded on the lower-index column of the two.
        int i = localLayoutNode2.column.index - localLayoutNode1.column.index;
        if (bool)
        {
          if (i != 0) {
            continue edgeLoop;
          }
          return;
        }
        if (i != 0)
        {
          Point localPoint1 = LayoutNode.pointOf(localLayoutNode1);
          Point localPoint2 = LayoutNode.pointOf(localLayoutNode2);
          Column localColumn;
          if (i > 0) {
            localColumn = localLayoutNode1.column;
          } else {
            localColumn = localLayoutNode2.column;
          }
          // The border is the limit of the lower-index column, so both directions interpolate at
          // the same x.
          localLayoutNode2.borderY = interpolateY(localPoint2, localPoint1, localColumn);
          localColumn.borderNodes.add(localLayoutNode2);
        }
        localLayoutNode1 = localLayoutNode2;
      }
      localCursor.next();
      if (bool) {
        return;
      }
    }
  }
  
  /**
   * Makes every chain segment span at most one column border by inserting bends at each skipped
   * border; later passes depend on this.
   */
  private void splitLongSegments(LayoutGraph paramLayoutGraph, LayoutNode[][] paramArrayOfLayoutNode, Column[] paramArrayOfColumn)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    Cursor localCursor = paramLayoutGraph.edges();
    edgeLoop:
    while (localCursor.ok())
    {
      Edge localEdge = localCursor.edge();
      LayoutNode[] arrayOfLayoutNode = paramArrayOfLayoutNode[localEdge.index()];
      LayoutNode localLayoutNode1 = arrayOfLayoutNode[0];
      for (int j = 1; j < arrayOfLayoutNode.length; j++)
      {
        LayoutNode localLayoutNode2 = arrayOfLayoutNode[j];
        int i = localLayoutNode2.column.index - localLayoutNode1.column.index;
        if (bool)
        {
          if (i != 0) {
            continue edgeLoop;
          }
          return;
        }
        // add a bend on every column border that the segment skips
        while ((i > 1) || (i < -1))
        {
          // Forward step: the bend sits on the current column's limit and belongs to the next
          // column. For example, a segment from column 0 to column 3 gets bends in columns 1 and
          // 2, and the loop stops at i = 1.
          if (i > 0)
          {
            List localList = new ArrayList(Arrays.asList(arrayOfLayoutNode));
            Column localColumn2 = paramArrayOfColumn[(localLayoutNode1.column.index + 1)];
            
            Point localPoint1 = LayoutNode.pointOf(localLayoutNode1);
            Column localColumn3 = localLayoutNode1.column;
            double d = interpolateY(LayoutNode.pointOf(localLayoutNode2), localPoint1, localColumn3);
            // The new bend becomes the segment's start, so the next crossing is interpolated from
            // it, not from the original start.
            Point localPoint3 = new Point(localColumn3.limit, d);
            localLayoutNode1 = new LayoutNode(localEdge, localPoint3, j, (byte)1);
            
            localLayoutNode1.column = localColumn2;
            localList.add(j, localLayoutNode1);
            NodeList localNodeList = paramLayoutGraph.getPointList(localEdge);
            // Chain slot j matches point-list position j-1 because slot 0 holds the source point,
            // not a bend.
            localNodeList.add(j - 1, localPoint3);
            paramLayoutGraph.setPoints(localEdge, localNodeList);
            // The chain entries after the inserted one are renumbered to their new positions.
            for (int k = j + 1; k < localList.size(); k++) {
              LayoutNode.setIndex((LayoutNode)localList.get(k), k);
            }
            arrayOfLayoutNode = (LayoutNode[])localList.toArray(new LayoutNode[localList.size()]);
            paramArrayOfLayoutNode[localEdge.index()] = arrayOfLayoutNode;
            j++;
            // One border fewer remains to cross; j++ keeps j on the original segment end.
            i--;
          }
          else
          {
            // Backward step: the crossing lies on the previous column's limit, which is the
            // current column's left border, and the bend belongs to that previous column.
            List localList1 = new ArrayList(Arrays.asList(arrayOfLayoutNode));
            Column localColumn1 = paramArrayOfColumn[(localLayoutNode1.column.index - 1)];
            
            Point localPoint1 = LayoutNode.pointOf(localLayoutNode1);
            double d1 = interpolateY(LayoutNode.pointOf(localLayoutNode2), localPoint1, localColumn1);
            Point localPoint2 = new Point(localColumn1.limit, d1);
            localLayoutNode1 = new LayoutNode(localEdge, localPoint2, j, (byte)1);
            localLayoutNode1.column = localColumn1;
            localList1.add(j, localLayoutNode1);
            NodeList localNodeList1 = paramLayoutGraph.getPointList(localEdge);
            localNodeList1.add(j - 1, localPoint2);
            paramLayoutGraph.setPoints(localEdge, localNodeList1);
            for (int k = j + 1; k < localList1.size(); k++) {
              LayoutNode.setIndex((LayoutNode)localList1.get(k), k);
            }
            arrayOfLayoutNode = (LayoutNode[])localList1.toArray(new LayoutNode[localList1.size()]);
            paramArrayOfLayoutNode[localEdge.index()] = arrayOfLayoutNode;
            j++;
            i++;
          }
        }
        // The loop resumes from the segment's end at its shifted slot, so the next pair is (end,
        // following entry).
        localLayoutNode1 = arrayOfLayoutNode[j];
      }
      localCursor.next();
      if (bool) {
        return;
      }
    }
  }
  
  /**
   * Puts each chain's first and last entry into the column of its source or target node, even when
   * the port lies outside that node's x range.
   */
  private void assignChainEndColumns(LayoutGraph paramLayoutGraph, Column[] paramArrayOfColumn, LayoutNode[][] paramArrayOfLayoutNode)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    NodeIterator localNodeIterator = paramLayoutGraph.nodes();
    while (localNodeIterator.ok())
    {
      Node localNode = localNodeIterator.node();
      // Filled through Extent.assign during the final splitColumns call, so this must run after
      // the split.
      Column localColumn = paramArrayOfColumn[localNode.index()];
      Edge localEdge = localNode.firstInEdge();
      while (true)
      {
        if (localEdge == null)
        {
          localEdge = localNode.firstOutEdge();
          break;
        }
        LayoutNode[] arrayOfLayoutNode = paramArrayOfLayoutNode[localEdge.index()];
        arrayOfLayoutNode[(arrayOfLayoutNode.length - 1)].column = localColumn;
        localEdge = localEdge.nextInEdge();
        if (bool) {
          break;
        }
      }
      while (true)
      {
        if (localEdge == null)
        {
          localNodeIterator.next();
          break;
        }
        paramArrayOfLayoutNode[localEdge.index()][0].column = localColumn;
        localEdge = localEdge.nextOutEdge();
        if (bool) {
          break;
        }
      }
      if (bool) {
        return;
      }
    }
  }
  
  /**
   * Single left-to-right pass that cuts the sorted extents into columns about paramDouble wide.
   * The usable width shrinks for channels of edges still open at the cut, and a cut is made only
   * where no earlier extent reaches.
   */
  private Column[] splitColumns(NodeList paramNodeList, LayoutNode[][] paramArrayOfLayoutNode, Column[] paramArrayOfColumn, double paramDouble)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    ArrayList localArrayList = new ArrayList();
    NodeList localNodeList1 = new NodeList();
    NodeList localNodeList2 = new NodeList();
    // d1 is the last position seen, d2 the start of the current column, d3 the width reserved for
    // the previous column's channel, and d4 the rightmost end seen so far.
    double d1 = -Double.MAX_VALUE;
    double d2 = ((Extent)paramNodeList.first()).pos;
    double d3 = 0.0D;
    Column localColumn = new Column(Double.MAX_VALUE);
    localArrayList.add(localColumn);
    double d4 = d2;
    for (ListEntry localListEntry1 = paramNodeList.firstEntry(); localListEntry1 != null; localListEntry1 = localListEntry1.next())
    {
      Extent localExtent = (Extent)localListEntry1.value();
      if (bool) {
        return (Column[])localArrayList.toArray(new Column[localArrayList.size()]);
      }
      // A cut is allowed only after a strictly larger position that also lies beyond every earlier
      // extent's end, so extents at equal positions stay together and no extent is cut through.
      if ((d1 < localExtent.pos) && (localExtent.pos > d4))
      {
        // the usable width shrinks by the edges that are still open
        int i = localNodeList2.size();
        // i open edges reserve (i-1)*edgeSpacing + nodeSpacing; with none, nothing is reserved.
        double d5 = i > 0 ? i * this.edgeSpacing - this.edgeSpacing + this.nodeSpacing : 0.0D;
        double d6 = Math.max(paramDouble - d3 - d5, 100.0D);
        // Closes as many full-width columns as needed to reach the extent. For example, with width
        // 500 starting at 0, an extent at 1200 closes columns at 500 and 1000 and then fits in
        // [1000,1500).
        while (localExtent.pos >= d2 + d6)
        {
          NodeList localNodeList3 = localNodeList2;
          localNodeList2 = new NodeList(localNodeList2);
          d1 = Math.max(d1, d2 + d6);
          d3 = d5;
          d2 = d1;
          d6 = Math.max(Math.max(paramDouble - d3 - d5, 100.0D), d2 - localExtent.getEnd() + 1.0D);
          
          // The closing column keeps the open-edge list for its channel; the next column starts
          // with a copy, so assign can change one without the other.
          localColumn.openEdges = localNodeList3;
          localColumn.limit = d1;
          localColumn = newColumn(localColumn, localArrayList, localNodeList2, d1);
        }
        // An extent that starts inside the column but would run past its right edge starts a new
        // column at its own position. The column is closed only when its bounds height is not
        // negative.
        if ((localExtent.pos > d2) && (localExtent.getEnd() > d2 + d6))
        {
          NodeList localNodeList3 = localNodeList2;
          localNodeList2 = new NodeList(localNodeList2);
          double d7 = localExtent.pos;
          d3 = d5;
          d2 = d7;
          if (localColumn.bounds.height >= 0.0D)
          {
            Math.max(Math.max(paramDouble - d3 - d5, 100.0D), d2 - localExtent.getEnd() + 1.0D);
            localColumn.openEdges = localNodeList3;
            localColumn.limit = d7;
            localColumn = newColumn(localColumn, localArrayList, localNodeList2, d7);
          }
        }
      }
      // The rightmost end seen so far feeds the cut rule above.
      d4 = Math.max(d4, localExtent.getEnd());
      d1 = localExtent.pos;
      localExtent.assign(localNodeList1, localNodeList2, localColumn, paramArrayOfLayoutNode, paramArrayOfColumn);
    }
    // The last column ends at the last position seen instead of the Double.MAX_VALUE it started
    // with.
    localColumn.limit = d1;
    return (Column[])localArrayList.toArray(new Column[localArrayList.size()]);
  }
  
  /**
   * Appends a new column. If edges are still open at the cut, it stretches the closing column's
   * box and sets the new column's box so both span the heights where those edges cross the border.
   */
  private Column newColumn(Column paramColumn, ArrayList paramArrayList, NodeList paramNodeList, double paramDouble)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    Column localColumn = new Column(Double.MAX_VALUE);
    localColumn.index = paramArrayList.size();
    paramArrayList.add(localColumn);
    if (paramNodeList.size() > 0)
    {
      double d1 = Double.MAX_VALUE;
      double d2 = -Double.MAX_VALUE;
      for (ListEntry localListEntry = paramNodeList.firstEntry(); localListEntry != null; localListEntry = localListEntry.next())
      {
        LayoutNode localLayoutNode = (LayoutNode)localListEntry.value();
        Edge localEdge = LayoutNode.edgeOf(localLayoutNode);
        NodeList localNodeList = ((LayoutGraph)localEdge.getGraph()).getPath(localEdge);
        Point localPoint1 = LayoutNode.pointOf(localLayoutNode);
        if (bool) {
          return localColumn;
        }
        Object localObject;
        // For a source-type entry the segment runs to path index 1; otherwise the path point at
        // the entry's index is used as the other end.
        if (LayoutNode.typeOf(localLayoutNode) == 0) {
          localObject = localNodeList.get(1);
        } else {
          localObject = localNodeList.get(LayoutNode.indexOf(localLayoutNode));
        }
        double d3 = interpolateY(localPoint1, (Point)localObject, paramColumn);
        d1 = Math.min(d1, d3);
        d2 = Math.max(d2, d3);
      }
      Rectangle2D.Double localDouble = paramColumn.bounds;
      // Stretches the closing column with a 1-wide strip at its limit over the crossing heights.
      Rectangles.union(localDouble, new Rectangle2D.Double(paramColumn.limit, d1, 1.0D, d2 - d1), localDouble);
      // The new column's box starts as a 1-wide strip at its own start over the same heights.
      localColumn.bounds.setFrame(paramDouble, d1, 1.0D, d2 - d1);
    }
    return localColumn;
  }
  
  // y of the segment between the two points where it meets the column's border
  private double interpolateY(Point paramPoint1, Point paramPoint2, Column paramColumn)
  {
    // A vertical segment has no slope, so the midpoint of its two ys is used. For example, (30,10)
    // and (30,70) give 40.
    if (paramPoint1.x == paramPoint2.x)
    {
      double d = (paramPoint2.y + paramPoint1.y) * 0.5D;
      if (!LayoutGraph.shortCircuit) {
        return d;
      }
    }
    // Linear interpolation from the second point. For example, points (100,50) and (0,0) with
    // limit 40 give 0 + 50*40/100 = 20.
    return paramPoint2.y + (paramPoint1.y - paramPoint2.y) * (paramColumn.limit - paramPoint2.x) / (paramPoint1.x - paramPoint2.x);
  }
  
  /**
   * Appends the bends that carry an edge from one column (second argument) to another (first
   * argument). It leaves at the border, runs along a side channel and re-enters the other column
   * at the matching crossing.
   */
  private void addRoute(Column paramColumn1, Column paramColumn2, Column[] paramArrayOfColumn, Point paramPoint1, Point paramPoint2, NodeList paramNodeList, int paramInt)
  {
    boolean bool = LayoutGraph.shortCircuit;
    
    int i = paramColumn1.index - paramColumn2.index;
    if (i == 0) {
      return;
    }
    // The lane offset is subtracted from channel positions, so each lane gets its own track.
    double d = paramInt * this.edgeSpacing;
    if (i > 0) {
      // As called from assignOffsets after splitLongSegments, the segment crosses one border, so
      // this loop runs once and the next column is the target. This is why parity is read from the
      // target column.
      for (int j = paramColumn2.index; j < paramColumn1.index; j++)
      {
        Column localColumn5 = paramArrayOfColumn[j];
        // The channel width is (crossings-1)*edgeSpacing. With 3 crossings and spacing 5 it is 10,
        // so lane 0 sits 10 out and lane 2 sits on the base line.
        double d5 = localColumn5.borderNodes.size() * this.edgeSpacing - this.edgeSpacing;
        double d6 = interpolateY(paramPoint1, paramPoint2, localColumn5);
        Column localColumn2 = paramArrayOfColumn[(j + 1)];
        Rectangle2D.Double localDouble = localColumn5.bounds;
        if (this.vertical)
        {
          // The target is odd and therefore turned around: the edge goes out to the right past
          // both columns and re-enters the target at the reflected border point.
          if ((paramColumn1.index & 0x1) == 1)
          {
            paramNodeList.add(new Point(localColumn5.limit + localColumn5.dx, d6 + localColumn5.dy));
            double d4 = Math.max(localColumn5.bounds.getMaxX() + localColumn5.dx + this.nodeSpacing, localColumn2.bounds.getMaxX() + localColumn2.dx + this.nodeSpacing);
            
            paramNodeList.add(new Point(d4 + d5 - d, d6 + localColumn5.dy));
            double d7 = localColumn2.dy + localColumn2.bounds.y + (localColumn2.bounds.y + localColumn2.bounds.height - d6);
            paramNodeList.add(new Point(d4 + d5 - d, d7));
            paramNodeList.add(new Point(localColumn2.dx + localColumn2.bounds.x + (localColumn2.bounds.getMaxX() - localColumn5.limit), d7));
          }
          else
          {
            // The target is even, so the origin column is the turned one. The exit point is
            // reflected, and the channel runs left of both columns.
            double d7 = localDouble.y + localColumn5.dy + (localDouble.y + localDouble.height - d6);
            paramNodeList.add(new Point(localColumn5.bounds.x + localColumn5.dx + (localDouble.getMaxX() - localColumn5.limit), d7));
            
            double d8 = Math.min(localColumn5.bounds.x + localColumn5.dx - this.nodeSpacing, localColumn2.bounds.x + localColumn2.dx - this.nodeSpacing);
            
            paramNodeList.add(new Point(d8 - d, d7));
            double d9 = d6 + localColumn2.dy;
            paramNodeList.add(new Point(d8 - d, d9));
            paramNodeList.add(new Point(localColumn5.limit + localColumn2.dx, d9));
          }
        }
        else
        {
          // In the other mode the edge wraps like text: right past the column, down beneath it,
          // left past the next column's left side, then in at the border.
          paramNodeList.add(new Point(localColumn5.limit + localColumn5.dx, d6 + localColumn5.dy));
          
          double d4 = localDouble.getMaxX() + localColumn5.dx + this.nodeSpacing;
          
          paramNodeList.add(new Point(d4 + d5 - d, d6 + localColumn5.dy));
          double d8 = localColumn5.dy + localDouble.getMaxY() + this.nodeSpacing + d5 - d;
          
          paramNodeList.add(new Point(d4 + d5 - d, d8));
          paramNodeList.add(new Point(localColumn2.bounds.x + localColumn2.dx - this.nodeSpacing - d, d8));
          paramNodeList.add(new Point(localColumn2.bounds.x + localColumn2.dx - this.nodeSpacing - d, d6 + localColumn2.dy));
          paramNodeList.add(new Point(localColumn5.limit + localColumn2.dx, d6 + localColumn2.dy));
        }
        if (bool) {
          break;
        }
      }
    }
    // Runs only when the target precedes the origin; for forward routes the condition fails at
    // once.
    for (int j = paramColumn2.index; j > paramColumn1.index; j--)
    {
      Column localColumn5 = paramArrayOfColumn[j];
      Column localColumn2 = paramArrayOfColumn[(j - 1)];
      // The crossing is recorded on the lower-index column, so its crossing count sets the channel
      // width here.
      double d1 = localColumn2.borderNodes.size() * this.edgeSpacing - this.edgeSpacing;
      double d2 = interpolateY(paramPoint2, paramPoint1, localColumn2);
      if (this.vertical)
      {
        Rectangle2D.Double localDouble = localColumn2.bounds;
        if ((paramColumn1.index & 0x1) == 1)
        {
          double d3 = localDouble.y + localColumn2.dy + (localDouble.y + localDouble.height - d2);
          paramNodeList.add(new Point(localColumn2.limit + localColumn5.dx, d2 + localColumn5.dy));
          double d4 = Math.min(localColumn2.bounds.x + localColumn2.dx, localColumn5.bounds.x + localColumn5.dx);
          
          paramNodeList.add(new Point(d4 - this.nodeSpacing - d, d2 + localColumn5.dy));
          paramNodeList.add(new Point(d4 - this.nodeSpacing - d, d3));
          paramNodeList.add(new Point(localColumn2.dx + localColumn2.bounds.x + (localColumn2.bounds.getMaxX() - localColumn2.limit), d3));
        }
        else
        {
          double d3 = d2 + localColumn2.dy;
          double d10 = localColumn5.dy + localColumn5.bounds.y + (localColumn5.bounds.y + localColumn5.bounds.height - d2);
          double d9 = Math.max(localColumn5.bounds.getMaxX() + localColumn5.dx, localColumn2.bounds.getMaxX() + localColumn2.dx);
          
          paramNodeList.add(new Point(localColumn5.dx + localColumn5.limit + localColumn5.bounds.getMaxX() - localColumn5.limit, d10));
          paramNodeList.add(new Point(d9 + this.nodeSpacing + d1 - d, d10));
          paramNodeList.add(new Point(d9 + this.nodeSpacing + d1 - d, d3));
          paramNodeList.add(new Point(localColumn2.limit + localColumn2.dx, d3));
        }
      }
      else
      {
        // The backward wrap mirrors the forward one: left out of the current column, up to just
        // below the earlier column, right past its box, then in at its border.
        paramNodeList.add(new Point(localColumn2.limit + localColumn5.dx, d2 + localColumn5.dy));
        
        paramNodeList.add(new Point(localColumn5.bounds.x + localColumn5.dx - this.nodeSpacing - d, d2 + localColumn5.dy));
        double d4 = localColumn2.dy + localColumn2.bounds.getMaxY() + this.nodeSpacing + d1 - d;
        
        paramNodeList.add(new Point(localColumn5.bounds.x + localColumn5.dx - this.nodeSpacing - d, d4));
        paramNodeList.add(new Point(localColumn2.bounds.getMaxX() + localColumn2.dx + this.nodeSpacing + d1 - d, d4));
        
        paramNodeList.add(new Point(localColumn2.bounds.getMaxX() + localColumn2.dx + this.nodeSpacing + d1 - d, d2 + localColumn2.dy));
        
        paramNodeList.add(new Point(localColumn2.limit + localColumn2.dx, d2 + localColumn2.dy));
      }
      if (bool) {
        break;
      }
    }
  }
}
