/*
 * Callback that XrefEntry.setObj triggers with the entry's old and new object.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.EventListener;

@AtalaInternal
interface XrefObjChangedListener extends EventListener {
    public void mLPdfXrefObjChangedEventOccurred(XrefObjChangedEvent e);
}
