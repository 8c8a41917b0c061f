package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.ReflectionUtil;

/**
 * Keeps its owner table's objectEntries index in step with XrefEntry object changes. An unchanged
 * or equal object is ignored, a first assignment adds the entry, and a replacement calls
 * changeEntry with the old and new objects.
 */
class XrefListener implements XrefObjChangedListener {
    final PdfXrefTable owner;

    private XrefListener(PdfXrefTable owner) {
        this.owner = owner;
    }

    @Override
    public void mLPdfXrefObjChangedEventOccurred(XrefObjChangedEvent e) {
        PdfObject oldObj = e.getOldValue();
        PdfObject newObj = e.getNewValue();

        if (oldObj == newObj || (oldObj != null && oldObj.equals(newObj)))
            return;

        XrefEntry entry = ReflectionUtil.as(e.getSource(), XrefEntry.class);

        if (oldObj == null)
            owner.objectEntries.add(newObj, entry);
        else
            owner.objectEntries.changeEntry(oldObj, newObj, entry);
    }

    XrefListener(PdfXrefTable owner, XrefAccessToken token) {
        this(owner);
    }
}
