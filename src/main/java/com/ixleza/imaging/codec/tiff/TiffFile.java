/*
 * Reads a TIFF stream into a list of Directory objects and writes them out again as a new file.
 * read follows the chain of directories from the header offset and keeps each entry's raw value
 * bytes. It then loads the blocks named by each offset/count tag pair into that directory's blocks
 * map. save lays each directory out again from offset 8 and rewrites the block offsets to their
 * new places. It converts entry values and uncompressed samples when the output byte order differs
 * from the order a directory was read in. Entry.offset and Entry.written are filled only while
 * save writes that directory.
 */
package com.ixleza.imaging.codec.tiff;

import com.ixleza.imaging.codec.CodecException;

import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * The image directories of a TIFF file, read and written as they are: the
 * entries and the strip or tile data are copied without decoding.
 */
class TiffFile {
    // offset tags and the tags that hold the byte counts of the blocks they point to
    private static final int[][] DATA_TAGS = { { 273, 279 }, { 324, 325 }, { 513, 514 } };
    // tags pointing at structures that are not copied (free space, sub-directories, EXIF, GPS, interop)
    private static final int[] DROPPED_TAGS = { 288, 289, 330, 400, 34665, 34853, 40965 };
    /**
     * Bytes per value for each TIFF field type code, indexed by the code, with index 0 meaning no
     * type. An entry's value size is this times its count.
     */
    private static final int[] TYPE_SIZES = { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8, 4 };
    /**
     * Width of the unit that is swapped or read as one number, per type code. Rationals are two
     * 4-byte halves, so their unit is 4, not 8.
     */
    private static final int[] UNIT_SIZES = { 0, 1, 1, 2, 4, 4, 1, 1, 2, 4, 4, 4, 8, 4 };

    private final List<Directory> images = new ArrayList<Directory>();
    /**
     * Used by save only when no image was read; read overwrites it from the header.
     */
    private TiffByteOrder byteOrder = TiffByteOrder.MAC;

    public List<Directory> getImages() {
        return images;
    }

    /**
     * Reads every image directory of the stream, with its entries and data blocks.
     */
    public void read(ImageInputStream stream) throws IOException {
        // The header sits at offset 0: two order bytes, the number 42, then the offset of the
        // first directory.
        stream.seek(0);
        int order = stream.readUnsignedShort();
        if (order == 0x4949)
            byteOrder = TiffByteOrder.INTEL;
        else if (order == 0x4d4d)
            byteOrder = TiffByteOrder.MAC;
        else
            throw new CodecException("not a TIFF stream");
        // The byte order must be set before the 42 is read, because every later multi-byte read
        // depends on it.
        stream.setByteOrder(byteOrder == TiffByteOrder.MAC ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        if (stream.readUnsignedShort() != 42)
            throw new CodecException("not a TIFF stream");
        // Read as unsigned 32 bits. A next-directory offset of 0 ends the loop.
        long next = stream.readUnsignedInt();
        while (next != 0) {
            stream.seek(next);
            Directory dir = new Directory(byteOrder);
            int count = stream.readUnsignedShort();
            for (int i = 0; i < count; i++) {
                Entry e = new Entry();
                e.tag = stream.readUnsignedShort();
                e.type = stream.readUnsignedShort();
                e.count = (int) stream.readUnsignedInt();
                long valuePos = stream.getStreamPosition();
                // An unknown type code gives size 0, so nothing is read and the entry is left out.
                // Example: a SHORT with count 3 is 6 bytes, too large for the 4-byte field, so
                // that field holds an offset to the value.
                int size = e.type < TYPE_SIZES.length ? TYPE_SIZES[e.type] * e.count : 0;
                if (size > 4) {
                    stream.seek(stream.readUnsignedInt());
                }
                e.value = new byte[size];
                stream.readFully(e.value);
                // Every entry is 12 bytes, so the next one starts 4 bytes past the value field
                // whatever was read.
                stream.seek(valuePos + 4);
                if (size > 0 && !isDropped(e.tag))
                    dir.entries.add(e);
            }
            // The next offset follows the entries. It must be read before readBlocks moves the
            // stream elsewhere.
            next = stream.readUnsignedInt();
            for (int[] tags : DATA_TAGS)
                dir.readBlocks(stream, tags[0], tags[1]);
            images.add(dir);
        }
    }

    /**
     * Writes the images to the stream in the byte order of the first image.
     */
    public void save(ImageOutputStream stream) throws IOException {
        // With no images only the header is written, in the order last read or MAC.
        TiffByteOrder order = images.isEmpty() ? byteOrder : images.get(0).byteOrder;
        boolean mac = order == TiffByteOrder.MAC;
        stream.setByteOrder(mac ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        stream.writeShort(mac ? 0x4d4d : 0x4949);
        stream.writeShort(42);
        // The first directory always starts right after the 8-byte header.
        stream.writeInt(8);
        long pos = 8;
        for (int i = 0; i < images.size(); i++) {
            Directory dir = images.get(i);
            // lay out: directory, values that do not fit in an entry, then the data blocks
            for (Entry e : dir.entries)
                e.written = dir.blocks.get(e.tag) != null ? new byte[e.count * 4] : dir.convert(e, order);
            // Out-of-line data starts after the entry count (2), 12 bytes per entry and the next
            // offset (4). With 10 entries at pos 8 that is 134.
            long extra = pos + 2 + 12L * dir.entries.size() + 4;
            for (Entry e : dir.entries) {
                // Values of 4 bytes or less sit inside the entry itself.
                if (e.written.length > 4) {
                    e.offset = extra;
                    // Each value is padded to an even length, so 5 bytes take 6; writePadded adds
                    // the same byte later.
                    extra += (e.written.length + 1) & ~1;
                }
            }
            for (Entry e : dir.entries) {
                List<byte[]> blocks = dir.blocks.get(e.tag);
                if (blocks == null)
                    continue;
                for (int b = 0; b < blocks.size(); b++) {
                    // Each block's new position goes into the offset entry. Byte-count entries are
                    // written unchanged, because blocks keep their lengths.
                    putInt(e.written, 4 * b, (int) extra, mac);
                    extra += (blocks.get(b).length + 1) & ~1;
                }
            }
            // The next directory starts after this one's blocks; the last one points to 0.
            long next = i + 1 < images.size() ? extra : 0;
            stream.writeShort(dir.entries.size());
            for (Entry e : dir.entries) {
                stream.writeShort(e.tag);
                // Offset entries are written as LONG (type 4), because their buffer holds 4 bytes
                // per value whatever type they were read as.
                stream.writeShort(dir.blocks.get(e.tag) != null ? 4 : e.type);
                stream.writeInt(e.count);
                if (e.written.length > 4) {
                    stream.writeInt((int) e.offset);
                } else {
                    stream.write(e.written);
                    // A short value is zero-padded to fill the 4-byte field.
                    stream.write(new byte[4 - e.written.length]);
                }
            }
            stream.writeInt((int) next);
            // The writes below follow the same entry order as the layout loops above, so each item
            // lands at the offset computed for it.
            for (Entry e : dir.entries) {
                if (e.written.length > 4)
                    writePadded(stream, e.written);
            }
            for (Entry e : dir.entries) {
                List<byte[]> blocks = dir.blocks.get(e.tag);
                if (blocks != null)
                    for (byte[] block : blocks)
                        writePadded(stream, dir.samples(block, order));
                // Cleared so that no converted copy stays on the entry after its directory is
                // written.
                e.written = null;
            }
            pos = extra;
        }
        stream.flush();
    }

    private static void writePadded(ImageOutputStream stream, byte[] data) throws IOException {
        stream.write(data);
        if ((data.length & 1) != 0)
            stream.write(0);
    }

    private static boolean isDropped(int tag) {
        for (int t : DROPPED_TAGS)
            if (t == tag)
                return true;
        return false;
    }

    /**
     * Example: 0x01020304 goes out as 01 02 03 04 for MAC and as 04 03 02 01 for INTEL.
     */
    private static void putInt(byte[] data, int pos, int value, boolean mac) {
        for (int i = 0; i < 4; i++)
            data[pos + i] = (byte) (value >> (mac ? 24 - 8 * i : 8 * i));
    }

    /**
     * value holds the raw bytes in the order they were read. offset and written are scratch fields
     * used by save.
     */
    private static final class Entry {
        int tag;
        int type;
        int count;
        byte[] value;
        long offset;
        byte[] written;
    }

    /**
     * One image directory: its entries in the byte order they were read in, and
     * the data blocks its offset entries point to.
     */
    public static final class Directory {
        private final TiffByteOrder byteOrder;
        private final List<Entry> entries = new ArrayList<Entry>();
        /**
         * Keyed by offset tag, with one byte array per offset in that entry, in entry order.
         */
        private final Map<Integer, List<byte[]>> blocks = new HashMap<Integer, List<byte[]>>();

        Directory(TiffByteOrder byteOrder) {
            this.byteOrder = byteOrder;
        }

        private Entry find(int tag) {
            for (Entry e : entries)
                if (e.tag == tag)
                    return e;
            return null;
        }

        /**
         * Reads value number index as an unsigned number, most significant byte first. Example: an
         * INTEL SHORT stored as 34 12 gives 0x1234.
         */
        private long element(Entry e, int index) {
            int unit = UNIT_SIZES[e.type];
            long v = 0;
            for (int i = 0; i < unit; i++)
                v = (v << 8) | (e.value[index * unit + (byteOrder == TiffByteOrder.MAC ? i : unit - 1 - i)] & 0xff);
            return v;
        }

        /**
         * Does nothing unless both tags are present. Block i is element i of counts bytes, read
         * from position element i of offsets.
         */
        private void readBlocks(ImageInputStream stream, int offsetTag, int countTag) throws IOException {
            Entry offsets = find(offsetTag);
            Entry counts = find(countTag);
            if (offsets == null || counts == null)
                return;
            List<byte[]> list = new ArrayList<byte[]>();
            for (int i = 0; i < offsets.count; i++) {
                byte[] block = new byte[(int) element(counts, i)];
                stream.seek(element(offsets, i));
                stream.readFully(block);
                list.add(block);
            }
            blocks.put(offsetTag, list);
        }

        // the entry's value in the given byte order
        private byte[] convert(Entry e, TiffByteOrder order) {
            int unit = UNIT_SIZES[e.type];
            // When the order is unchanged or units are single bytes, the stored array itself is
            // returned without copying.
            if (order == byteOrder || unit == 1)
                return e.value;
            return swap(e.value, unit);
        }

        // a data block in the given byte order: uncompressed samples wider than a byte are swapped
        private byte[] samples(byte[] block, TiffByteOrder order) {
            Entry bits = find(258), compression = find(259);
            // Bits per sample come from the first value of tag 258, and a missing tag counts as 1
            // byte. The block is returned as is when it is compressed (tag 259 is not 1), its
            // samples are bytes, or the order is unchanged.
            int unit = bits == null ? 1 : (int) element(bits, 0) / 8;
            if (order == byteOrder || unit < 2 || (compression != null && element(compression, 0) != 1))
                return block;
            return swap(block, unit);
        }

        /**
         * Reverses each group of unit bytes in a copy; bytes after the last full group stay as
         * they were. Example with unit 2: 1 2 3 4 5 becomes 2 1 4 3 5.
         */
        private static byte[] swap(byte[] data, int unit) {
            byte[] out = data.clone();
            for (int i = 0; i + unit <= out.length; i += unit)
                for (int j = 0; j < unit; j++)
                    out[i + j] = data[i + unit - 1 - j];
            return out;
        }
    }
}
