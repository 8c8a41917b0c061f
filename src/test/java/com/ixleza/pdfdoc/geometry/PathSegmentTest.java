/*
 * Checks PathSegment: a quadratic curve is written as a cubic PDF curve with transformed points, a
 * single segment moves under a transform, and equal segments hash alike.
 */
package com.ixleza.pdfdoc.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixleza.pdfdoc.generating.rendering.PdfPathOperation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PathSegmentTest {
  @Test
  void quadraticCurveBecomesCubicUnderTransform() {
    // A curveTo with two points is quadratic: control (3,3), end (6,0), starting from (0,0).
    List<PathSegment> path = List.of(PathSegment.moveTo(0, 0), PathSegment.curveTo(new PdfPoint(3, 3),
        new PdfPoint(6, 0)), PathSegment.close());
    // Combined, the transform maps (x,y) to (2x + 10, 2y + 20); for example, the end (6,0) goes to
    // (22,20).
    PdfTransform t = PdfTransform.translate(10, 20);
    t.concat(PdfTransform.scale(2, 2));
    ArrayList<PdfPathOperation> ops = PathSegment.appendToPdfPathWithTransform(new ArrayList<PdfPathOperation>(), t,
        path);
    assertEquals(PathAction.CURVE, ops.get(1).getAction());
    // control points lie two thirds of the way to the quadratic control point
    assertEquals(new PdfPoint(14, 24), ops.get(1).getPoints().get(0));
    assertEquals(new PdfPoint(18, 24), ops.get(1).getPoints().get(1));
    assertEquals(new PdfPoint(22, 20), ops.get(1).getPoints().get(2));
    assertEquals(PathAction.CLOSE, ops.get(2).getAction());
  }

  @Test
  void segmentTransformMovesItsPoints() {
    PdfTransform t = PdfTransform.scale(2, 4);
    // Entry 4 is the x translation in the [a b c d e f] layout, so lineTo(7,2) goes to (7 × 2 + 5,
    // 2 × 4) = (19,8).
    t.getMatrix()[4] = 5;
    assertEquals(PathSegment.lineTo(19, 8), PathSegment.lineTo(7, 2).transform(t));
  }

  @Test
  void equalSegmentsAreFoundInAHashSet() {
    Set<PathSegment> segments = new HashSet<PathSegment>();
    segments.add(PathSegment.curveTo(new PdfPoint(1, 2), new PdfPoint(3, 4)));
    assertTrue(segments.contains(PathSegment.curveTo(new PdfPoint(1, 2), new PdfPoint(3, 4))));
  }
}
