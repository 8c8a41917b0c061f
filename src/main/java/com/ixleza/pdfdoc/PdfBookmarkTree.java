package com.ixleza.pdfdoc;

import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.pdfdoc.generating.PdfGeneratedDocument;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.PdfDocumentSource;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfOutline;
import com.ixleza.pdfdoc.midlevel.PdfOutlineItem;
import com.ixleza.products.AtalaInternal;
import com.ixleza.validation.ProblemList;
import com.ixleza.validation.RepairContext;
import com.ixleza.validation.Validatable;

/**
 * Represents a tree of <b>PdfBookmark</b> instances.
 * 
 * 
 */
public class PdfBookmarkTree implements Validatable {
    private PdfBookmarkList bookmarks;

    /**
     * Initializes a new instance of the PdfBookmarkTree class.
     * 
     */
    public PdfBookmarkTree() {
        setBookmarks(new PdfBookmarkList());
    }

    /**
     * Returns the list of recursive bookmarks.
     * 
     * @return the list of recursive bookmarks.
     */
    public final PdfBookmarkList getBookmarks() {
        return bookmarks;
    }

    private final void setBookmarks(PdfBookmarkList value) {
        bookmarks = value;
    }

    /**
     * Creates a new tree from the outline of the existing document.
     * 
     * @param doc
     * @param outline
     * @return created tree
     */
    @AtalaInternal
    public static PdfBookmarkTree fromMLPdfOutline(PdfDocument2 doc,
            PdfOutline outline) {
        PdfBookmarkTree tree = new PdfBookmarkTree();
        PdfOutlineItem item = outline.getFirst();
        while (item != null) {
            PdfBookmark bookmark = PdfBookmark.fromMLPdfOutlineItem(doc, item);

            if (bookmark != null) {
                tree.getBookmarks().add(bookmark);
            }

            if (item == outline.getLast())
                break;

            item = item.getNext();
        }

        return tree;
    }

    /**
     * Creates a low level bookmark structure from the newly assigned
     * bookmarks-tree.
     * 
     * @param doc
     * @param writer
     * @return created bookmark tree
     */
    @AtalaInternal
    public PdfOutline toMLPdfOutline(PdfDocumentSource doc, PdfDocumentWriter writer) {
        if (getBookmarks().size() == 0) {
            return null;
        }
        PdfOutline outline = new PdfOutline();
        PdfOutlineItem curItem = null;
        PdfOutlineItem first = null;
        PdfOutlineItem last = null;
        PdfOutlineItem prevItem = null;

        for (int i = 0; i < getBookmarks().size(); i++) {
            prevItem = curItem;
            PdfBookmark curBookmark = getBookmarks().get(i);
            if (curBookmark == null)
                throw new PdfException(strings[1]);
            curItem = curBookmark.toMLPdfOutlineItem(doc, outline, writer);
            if (curItem == null)
                throw new PdfException(strings[0]);
            if (i == 0)
                first = curItem;
            if (i == getBookmarks().size() - 1)
                last = curItem;
            if (prevItem != null) {
                curItem.setPrev(prevItem);
                prevItem.setNext(curItem);
            }
        }

        outline.setFirst(first);
        outline.setLast(last);
        outline.calculateCount();

        return outline;
    }

    /**
     * Creates a new <b>RepairContext</b> for specified
     * <b>PdfDocument</b>/<b>PdfGeneratedDocument</b>.
     * 
     * @param document
     *            a PdfDocument or a PdfGeneratedDocument
     * @return newly created <b>RepairContext</b>
     */
    public RepairContext makeRepairContext(Object document) {
        if (document instanceof PdfDocument ||
            document instanceof PdfGeneratedDocument)
            return new DocumentRepairContext(document);
        else
            throw new IllegalArgumentException(strings[2] +
                    document.getClass().getName());
    }

    /**
     * Validates every bookmark of the tree.
     * 
     * @param result
     * @param context
     */
    public void validate(ProblemList result, RepairContext context) {
        DocumentRepairContext documentContext = ReflectionUtil.as(context,
                DocumentRepairContext.class);
        if (documentContext == null)
            throw new IllegalArgumentException(strings[3] +
                    context.getClass().getName());

        for (PdfBookmarkResult visited : new PdfBookmarkVisitor(this, false)) {
            RepairContext bookmarkContext = visited.getBookmark().makeRepairContext(documentContext);
            visited.getBookmark().validate(result, bookmarkContext);
        }
    }

    private static final String[] strings;
    static {
        // decodes the XOR-encoded message strings
        String[] temp = { "", "", "", "" };
        for (int n_strings = 0; n_strings < temp.length; n_strings++) {
            char[] resArray = temp[n_strings].toCharArray();
            for (int i = 0; i < resArray.length; i++)
                resArray[i] = (char) (resArray[i] ^ (i % 5 == 1 ? 0x16 : (i % 5 == 2 ? 0x70
                        : (i % 5 == 3 ? 0x46 : (i % 5 == 4 ? 0x35 : 0x4f)))));
            temp[n_strings] = new String(resArray).intern();
        }
        strings = temp;
    }
}
