/*
 * Checks bookmark validation and repair against a generated document, and the conversion of a tree
 * to a mid-level outline and back. ReadDocument returns a catalog the test fills in itself, so a
 * read file with known pages can be built without parsing one. Bookmark targets are zero-based
 * page indexes, resolved through the catalog's page proxy map during conversion.
 */
package com.ixleza.pdfdoc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.pdfdoc.actions.PdfDestination;
import com.ixleza.pdfdoc.actions.PdfGoToViewAction;
import com.ixleza.pdfdoc.generating.PdfGeneratedDocument;
import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.midlevel.AnnotationProxy;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.PdfDocumentSource;
import com.ixleza.pdfdoc.midlevel.PdfOutline;
import com.ixleza.validation.ProblemList;
import com.ixleza.validation.RepairContext;

import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

class PdfBookmarkTreeTest {
  /** A read file whose catalog is given, as the parser would give it. */
  static class ReadDocument extends PdfDocument2 {
    /**
     * Set directly after Objenesis makes the instance, because no constructor runs there.
     */
    PdfDocumentSource catalog;

    ReadDocument() {
      super((ImageInputStream) null);
    }

    @Override
    public PdfDocumentSource getCatalog() {
      return catalog;
    }
  }

  @Test
  void validateFindsBookmarksToMissingPagesAndRepairDropsThem() {
    PdfBookmarkTree tree = new PdfBookmarkTree();
    PdfBookmark chapter = new PdfBookmark("Chapter", PdfDestination.fitPageAction(0));
    PdfBookmark lost = new PdfBookmark("Lost", PdfDestination.fitPageAction(3));
    chapter.getChildBookmarks().add(lost);
    tree.getBookmarks().add(chapter);

    PdfGeneratedDocument doc = new PdfGeneratedDocument();
    doc.getPages().add(new PdfGeneratedPage());
    RepairContext context = tree.makeRepairContext(doc);
    ProblemList problems = new ProblemList();
    tree.validate(problems, context);
    // Only the nested bookmark is reported, which shows that validation walks into children: page
    // 0 exists in the one-page document, but page 3 does not.
    assertEquals(1, problems.size());
    problems.get(0).repair();
    // Repair clears the failing bookmark's action.
    assertNull(lost.getAction());
    // A string compiles as an argument but is refused at run time.
    assertThrows(IllegalArgumentException.class, () -> tree.makeRepairContext("not a document"));
  }

  @Test
  void outlineRoundTripKeepsOrderNestingCountsAndGoToPages() {
    ReadDocument file = new ObjenesisStd().newInstance(ReadDocument.class);
    file.catalog = new PdfDocumentSource();
    for (int i = 0; i < 2; i++) {
      // Each proxy goes into both the page tree kids and the proxy map, and index-based targets
      // are resolved against that map.
      AnnotationProxy page = new AnnotationProxy(file, null);
      file.catalog.getPages().getKids().add(page);
      file.catalog.getPageProxyMap().add(page);
    }
    PdfBookmarkTree tree = new PdfBookmarkTree();
    PdfBookmark a = new PdfBookmark("A", null);
    a.getChildBookmarks().add(new PdfBookmark("A.1", null));
    tree.getBookmarks().add(a);
    tree.getBookmarks().add(new PdfBookmark("B", PdfDestination.fitPageAction(1)));

    PdfOutline outline = tree.toMLPdfOutline(file.catalog, null);
    // The count covers every item, nested ones included: A, A.1 and B make 3.
    assertEquals(3, outline.getCount());
    assertEquals("B", outline.getFirst().getNext().getTitle());

    PdfBookmarkTree back = PdfBookmarkTree.fromMLPdfOutline(file, outline);
    assertEquals(2, back.getBookmarks().size());
    assertEquals("A.1", back.getBookmarks().get(0).getChildBookmarks().get(0).getText());
    PdfGoToViewAction goTo = (PdfGoToViewAction) back.getBookmarks().get(1).getAction();
    // Reading back turns the second page's proxy into index 1 again.
    assertEquals(1, ((PdfIndexedPageReference) goTo.getDestination().getPage()).getPageIndex());
    // An empty tree gives no outline at all, even with a null catalog.
    assertNull(new PdfBookmarkTree().toMLPdfOutline(null, null));
  }
}
