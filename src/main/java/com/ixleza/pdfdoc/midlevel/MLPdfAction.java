package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The file-model action under the name the high-level actions use; it is midlevel PdfAction. */
@AtalaInternal
public class MLPdfAction extends PdfAction {
}
