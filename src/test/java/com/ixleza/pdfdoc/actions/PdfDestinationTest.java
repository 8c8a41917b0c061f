/*
 * Checks the PdfDestination factories and their mid-level form, and named JavaScript action lists.
 * A fit-rectangle target keeps the rectangle's y as its top and derives bottom and right from the
 * size, and page indexes become page objects through a proxy map. Actions listed under one name
 * keep their order through a round trip, and null names or null code are refused.
 */
package com.ixleza.pdfdoc.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.pdfdoc.PdfIndexedPageReference;
import com.ixleza.pdfdoc.PdfPageFitMode;
import com.ixleza.pdfdoc.PdfPageProxyMap;
import com.ixleza.pdfdoc.midlevel.MLPdfDestination;
import com.ixleza.pdfdoc.midlevel.PdfMLJavaScriptActionTree;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

class PdfDestinationTest {
  @Test
  void goToActionTargetsIndexedPageAndFitsRectangle() {
    PdfGoToViewAction action = PdfDestination.fitRectangleAction(2, new Rectangle2D.Float(10, 20, 30, 40));
    PdfDestination dest = action.getDestination();
    assertEquals(2, ((PdfIndexedPageReference) dest.getPage()).getPageIndex());
    assertEquals(PdfPageFitMode.FIT_RECTANGLE, dest.getPageFitMode());
    // Bottom is 20 + 40 = 60 and right is 10 + 30 = 40.
    assertEquals(60.0, dest.getBottom());
    assertEquals(40.0, dest.getRight());

    PdfPageProxyMap pages = new PdfPageProxyMap();
    Object page0 = new Object(), page1 = new Object(), page2 = new Object();
    pages.add(page0);
    pages.add(page1);
    pages.add(page2);
    // Index 2 picks the third object added to the map.
    MLPdfDestination ml = dest.toMLPdfDestination(pages);
    assertEquals(page2, ml.getPage());
    assertEquals(MLPdfDestination.FitMode.FIT_RECTANGLE, ml.getFitMode());
    // The mid-level top is wrapped and read with get(); it is the rectangle's y, 20.
    assertEquals(20.0, ml.getTop().get());
  }

  @Test
  void pointZoomKeepsPointAndZoomAndNeedsAPage() {
    PdfDestination dest = PdfDestination.pointZoom(new Point2D.Float(5, 7), 1.5);
    // Top is the point's y, 7.
    assertEquals(7.0, dest.getTop());
    assertEquals(1.5, dest.getZoom());
    // An empty proxy map has no page to resolve, so conversion throws.
    assertThrows(RuntimeException.class, () -> dest.toMLPdfDestination(new PdfPageProxyMap()));
  }

  @Test
  void javaScriptActionsChainUnderTheirName() {
    PdfJavaScriptActionListCollection lists = new PdfJavaScriptActionListCollection();
    lists.add("init", new PdfJavaScriptAction("a();"));
    lists.add("init", new PdfJavaScriptAction("b();"));
    assertEquals(2, lists.get("init").size());
    PdfMLJavaScriptActionTree tree = lists.toMLPdfJavaScriptActionTree(null, null);
    PdfJavaScriptActionListCollection back = PdfJavaScriptActionListCollection.fromMLPdfJavaScriptActionTree(null,
        tree);
    assertEquals("b();", ((PdfJavaScriptAction) back.get("init").get(1)).getCode());
    assertThrows(IllegalArgumentException.class, () -> lists.add(null, new PdfJavaScriptAction("c();")));
    assertThrows(IllegalArgumentException.class, () -> new PdfJavaScriptAction(null));
  }
}
