/*
 * Wraps a plain InputStream as the source of a pull-filter chain, handing out one byte per pull
 * with no setup or teardown.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.io.InputStream;

@AtalaInternal
public class InputStreamSource extends PdfPullFilter {

    InputStream stream;

    public InputStreamSource(InputStream stream) {
        this.stream = stream;
    }

    @Override
    protected void onWrap() {}

    @Override
    protected void onBegin() {}

    @Override
    protected void onEnd() {}

    @Override
    protected boolean onReset()
    {
        // Returning false makes PdfPullFilter.reset throw, since the stream cannot be rewound.
        return false;
    }

    @Override
    protected int onPull() throws IOException {
        return stream.read();
    }
}
