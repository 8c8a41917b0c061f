/*
 * Wraps single big-endian reads so that end of data becomes a false return instead of an
 * EOFException. Each value goes into element 0 of a one-slot array that the caller supplies.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** Reads big-endian values of font and profile files; false at the end of the data. */
@AtalaInternal
public final class TrueTypeStreamReader {
  private TrueTypeStreamReader() {
  }

  /**
   * Other I/O errors still throw, and on a false return result[0] is left unchanged.
   */
  public static boolean read(ImageInputStream stream, short[] result) throws IOException {
    try {
      result[0] = stream.readShort();
      return true;
    } catch (EOFException e) {
      return false;
    }
  }

  public static boolean read(ImageInputStream stream, int[] result) throws IOException {
    try {
      result[0] = stream.readInt();
      return true;
    } catch (EOFException e) {
      return false;
    }
  }

  public static boolean read(ImageInputStream stream, long[] result) throws IOException {
    try {
      result[0] = stream.readLong();
      return true;
    } catch (EOFException e) {
      return false;
    }
  }
}
