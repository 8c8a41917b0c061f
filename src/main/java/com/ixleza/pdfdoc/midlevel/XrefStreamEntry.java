package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/**
 * An XrefStreamEntry is an XrefEntry contained within an object stream.
 * It carries the objectID of the XrefEntry and the ObjectID
 * of the stream object that contains the object.
 */
@AtalaInternal
public class XrefStreamEntry extends XrefEntry {
    int streamId = -1;

    public XrefStreamEntry(int objectId, int streamId, long offset) {
        super(objectId, offset, 0);
        this.streamId = streamId;
    }

    @Override
    public int getStreamID() {
        return streamId;
    }

    @Override
    public boolean isStreamEntry() {
        return true;
    }
}
