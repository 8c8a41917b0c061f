package com.ixleza.pdfdoc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.pdfdoc.actions.PdfDestination;
import com.ixleza.pdfdoc.generating.PdfGeneratedDocument;
import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.midlevel.PdfOutline;
import com.ixleza.validation.ProblemList;
import com.ixleza.validation.RepairContext;

import org.junit.jupiter.api.Test;

class PdfBookmarkTreeTest {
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
    assertEquals(1, problems.size());
    problems.get(0).repair();
    assertNull(lost.getAction());
    assertThrows(IllegalArgumentException.class, () -> tree.makeRepairContext("not a document"));
  }

  @Test
  void outlineRoundTripKeepsOrderNestingAndCounts() {
    PdfBookmarkTree tree = new PdfBookmarkTree();
    PdfBookmark a = new PdfBookmark("A", null);
    a.getChildBookmarks().add(new PdfBookmark("A.1", null));
    tree.getBookmarks().add(a);
    tree.getBookmarks().add(new PdfBookmark("B", null));

    PdfOutline outline = tree.toMLPdfOutline(null, null);
    assertEquals(3, outline.getCount());
    assertEquals("B", outline.getFirst().getNext().getTitle());

    PdfBookmarkTree back = PdfBookmarkTree.fromMLPdfOutline(null, outline);
    assertEquals(2, back.getBookmarks().size());
    assertEquals("A.1", back.getBookmarks().get(0).getChildBookmarks().get(0).getText());
    assertNull(new PdfBookmarkTree().toMLPdfOutline(null, null));
  }
}
