/*
 * Models a stream object whose encoded data lives in a slice of an image input stream. Writing
 * runs in a fixed order: the indirect-object header when the context holds a reference to this
 * stream, then the annotated getters, then the extra dictionary entries, then the data, after
 * which Length holds the byte count. getDecodedData reads the slice back and inflates it when the
 * Filter entry names Flate.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.PdfParseException;
import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * A stream: a dictionary written from its @PdfProperty getters and extra entries, followed by its
 * data, which is encoded through the filters' encoders as it is written.
 */
@AtalaInternal
public class PdfStream extends PdfDictionary {
  private final ImageInputStream stream;
  /**
   * The data is the length bytes of stream starting at offset.
   */
  private final long offset;
  private final long length;
  private final PdfList<FilterType> filter = new PdfList<FilterType>();
  private PdfArray decodeParms;
  /**
   * Starts at the constructor's length; writeStream overwrites it with the bytes actually written.
   */
  private final PdfNumber lengthEntry = new PdfNumber(0);

  public PdfStream() {
    // No data: writeStream then writes nothing and Length stays 0.
    this(null, 0, 0);
  }

  /** A stream whose data is length bytes of data, from offset, already encoded by its filters. */
  public PdfStream(ImageInputStream data, long offset, int length) {
    this.stream = data;
    this.offset = offset;
    this.length = length;
    lengthEntry.setIValue(length);
  }

  public final ImageInputStream getStream() {
    return stream;
  }

  public final PdfList<FilterType> getFilter() {
    return filter;
  }

  public final PdfArray getDecodeParms() {
    return decodeParms;
  }

  public final void setDecodeParms(PdfArray value) {
    decodeParms = value;
  }

  /** The length entry, set to the number of bytes written. */
  public final PdfNumber getLength() {
    return lengthEntry;
  }

  /** The stored data, decoded when its filter is Flate, the one filter read here. */
  public InputStream getDecodedData() {
    // Reads the Filter entry of the dictionary itself, not the filter list; a filter array is not
    // a PdfName and so lands in the exception.
    InputStream data = new ImageInputSource(new ImageInputSubStream(stream, offset, length)).toInputStream();
    PdfObject f = get("Filter");
    if (f == null)
      return data;
    if (f instanceof PdfName && FilterType.valueof(((PdfName) f).getValue()) == FilterType.FLATE_DECODE)
      return new InflaterInputStream(data);
    throw new PdfParseException("stream filter not read: " + f);
  }

  /**
   * Null means no encoders, so writeStreamContents copies the data unchanged.
   */
  protected CodecFactory getCodecFactory() {
    return null;
  }

  public void toStream(PdfDataWriter writer, PdfWriteContext ctx) {
    try {
      // a referenced stream is the definition of its indirect object
      if (ctx.hasReference(this)) {
        XrefEntry entry = ctx.getReference(this);
        // The offset is taken before the header is printed, so the cross-reference entry points at
        // the id that starts it.
        entry.setOffset(writer.getOutput().getStreamPosition());
        ctx.getWriter().print(entry.getID());
        ctx.getWriter().print(' ');
        ctx.getWriter().println(entry.getGeneration());
      }
      WriteSettings settings = new WriteSettings();
      HashMap<String, PdfResource> resources = new HashMap<String, PdfResource>();
      // Selects getters as the property writer does, in the order getMethods gives, which is not
      // fixed.
      for (Method getter : getClass().getMethods()) {
        PdfProperty p = getter.getAnnotation(PdfProperty.class);
        if (p == null || getter.getParameterCount() != 0 || !getter.getName().startsWith("get"))
          continue;
        String name = getter.getName().substring(3);
        Object value = getter.invoke(this);
        // A property the custom hook writes is skipped by writeProperty; the settings and
        // resources map are shared by every property of this call.
        if (!writeCustomProperty(name, value, settings, resources, writer, ctx))
          writeProperty(name, value, settings, resources, writer, ctx);
      }
      // Extra entries go through writeProperty only, never the custom hook.
      for (Map.Entry<String, Object> e : getExtraEntries().entrySet())
        writeProperty(e.getKey(), e.getValue(), settings, resources, writer, ctx);
      writeStream(writer, ctx);
    } catch (IOException | ReflectiveOperationException e) {
      throw new PdfException(e.getMessage());
    }
  }

  /** Writes a property itself; false lets writeProperty write it. */
  protected boolean writeCustomProperty(String name, Object value, WriteSettings settings,
      HashMap<String, PdfResource> resources, PdfDataWriter data, PdfWriteContext ctx) throws IOException {
    return false;
  }

  /** Writes name and value; a null value is not written. */
  protected boolean writeProperty(String name, Object value, WriteSettings settings,
      HashMap<String, PdfResource> resources, PdfDataWriter data, PdfWriteContext ctx) throws IOException {
    if (value == null)
      return false;
    PdfObjectWriter.writeName(name, data, ctx);
    // Objects and streams are written as a reference to their own indirect object; anything else
    // is printed directly, and either way the line ends.
    if (value instanceof PdfBaseObject || value instanceof PdfStream)
      PdfObjectWriter.writeReferencedObject(value, data, ctx);
    else
      ctx.getWriter().print(value);
    ctx.getWriter().println();
    return true;
  }

  /** Writes the stored data as it is. */
  protected void writeStream(PdfDataWriter writer, PdfWriteContext ctx) throws IOException {
    if (stream == null)
      return;
    // The true flag skips the encoders, and the returned count becomes Length; a 10-byte slice
    // yields Length 10.
    long written = writeStreamContents(new ImageInputSource(new ImageInputSubStream(stream, offset, length)),
        writer, ctx, filter, decodeParms, getCodecFactory(), true);
    lengthEntry.setIValue((int) written);
  }

  /**
   * Writes the source's data, through the encoders of the filters (last filter first) unless it is
   * already encoded; returns the number of bytes written.
   */
  protected long writeStreamContents(PdfPullFilter source, PdfDataWriter writer, PdfWriteContext ctx,
      List<FilterType> filters, PdfArray decodeParms, CodecFactory codecs, boolean alreadyEncoded) throws IOException {
    OutputSink sink = new OutputSink(writer.getOutput());
    PdfPushFilter head = sink;
    if (!alreadyEncoded && codecs != null) {
      for (int i = 0; i < filters.size(); i++) {
        // Pairs the i-th filter with the i-th entry of decodeParms; a short or missing array gives
        // null parameters.
        PdfObject parms = decodeParms != null && i < decodeParms.length() ? decodeParms.get(i) : null;
        PdfPushFilter encoder = codecs.createEncoder(filters.get(i), parms);
        // Each new encoder wraps the chain built so far, so with filters [A, B] data passes B's
        // encoder, then A's, then the sink, the reverse of the A-then-B decoding order.
        encoder.wrap(head);
        head = encoder;
      }
    }
    source.copyTo(head, 4096);
    // The sink counts bytes after all encoding, which is the number Length needs.
    return sink.count;
  }

  /** Writes what is pushed to the output. */
  private static final class OutputSink extends PdfPushFilter {
    private final ImageOutputStream out;
    /**
     * Total bytes pushed to out, read by writeStreamContents after the copy.
     */
    long count;

    OutputSink(ImageOutputStream out) {
      this.out = out;
    }

    @Override
    protected int onPush(byte[] ba, int off, int len) throws IOException {
      out.write(ba, off, len);
      count += len;
      return len;
    }

    @Override
    protected void onBegin() {
    }

    @Override
    protected long onEnd() {
      return 0;
    }

    @Override
    protected boolean onReset() {
      return true;
    }
  }
}
