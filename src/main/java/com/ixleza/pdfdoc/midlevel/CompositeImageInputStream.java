/*
 * Builds a concatenated stream whose part list stays open for adding: the same list object goes to
 * the superclass and out through getStreams, so parts added there are read in order.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.ArrayList;
import java.util.List;

import javax.imageio.stream.ImageInputStream;

/** A stream read from parts that are added to getStreams() before reading starts. */
@AtalaInternal
public class CompositeImageInputStream extends ConcatenatedImageInputStream {
  private final List<ImageInputStream> streams;

  public CompositeImageInputStream() {
    this(new ArrayList<ImageInputStream>());
  }

  /**
   * Private so the list given to super and the one kept here are the same object; a field cannot
   * be set before the super call.
   */
  private CompositeImageInputStream(List<ImageInputStream> streams) {
    super(streams);
    this.streams = streams;
  }

  public final List<ImageInputStream> getStreams() {
    return streams;
  }
}
