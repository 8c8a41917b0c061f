package com.ixleza.imaging.codec.png;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

class PngChunk {
    int dataSize;
    int type;
    int crc;
    
    long position;
    long dataPosition;
    private byte[] data;

    private static final String[] messages = {
        decode(""),
        decode(""),
        decode("")
    };
    
    /**
     * Constructor that initializes all data as needed.  The data array
     * is assumed to become owned by this object, and should not be 
     * used elsewhere.
     * @param type the chunk type
     * @param data the chunk data
     */
    public PngChunk(final int type, final byte[] data) {
        this.data = data;
        dataSize = data.length;
        this.type = type;
        this.crc = CrcCalculator.getCrc(this.type, this.data);
    }
    
    /**
     * Constructor that retrives all data possible from a stream.
     * @param stream the stream to read from
     * @throws IOException if there was an error reading data from the stream
     */
    public PngChunk(final ImageInputStream stream) throws IOException {
        this.position = stream.getStreamPosition();
        this.dataSize = stream.readInt();
        this.type = stream.readInt();
        if (this.dataSize < 0) {
            throw new IOException("Invalid chunk length: " + this.dataSize);
        }
        
        this.dataPosition = stream.getStreamPosition();
        // 1229209940 is IDAT, 1229278788 is IEND
        if (this.dataPosition + this.dataSize > stream.length()
                && this.type == 1229209940) {
            this.dataSize = (int)(stream.length() - this.dataPosition);
            this.crc = 0;
        } else if (this.type == 1229278788) {
            this.crc = 0;
        } else {
            stream.seek(this.dataPosition + this.dataSize);
            this.crc = stream.readInt();
        }
        // we skip the data block
    }
    
    /**
     * Writes the chunk data to the stream.
     * @param stream the stream to write located at the chunk header location.
     * @throws IOException if the stream could not be written to
     */
    public final void toStream(final ImageOutputStream stream)
        throws IOException {
        stream.writeInt(this.dataSize);
        stream.writeInt(this.type);
        stream.write(this.data, 0, this.dataSize);
        stream.writeInt(this.crc);
        dropData();
    }
    
    /**
     * Reads the next chunk if there is one.
     * @param stream the stream to read from
     * @return the next chunk if there is one, null otherwise
     * @throws IOException if there was an error reading from the stream
     */
    public static PngChunk fromStream(final ImageInputStream stream)
        throws IOException {
        if (stream.getStreamPosition() >= stream.length()) {
            return null;
        }
        return new PngChunk(stream);
    }
    
    /**
     * Gets the chunk type.
     * @return the chunk type
     */
    public final int getType() {
        return this.type;
    }
    
    /**
     * Gets a value indicating whether the chunk is one of the standard
     * types.
     * @return true if it is one of the standard types, false if not
     */
    public final boolean isStandardType() {
        return ChunkTypes.isStandardChunkType(this.type);
    }
    
    /**
     * Gets the position in the stream where the chunk header begins.
     * @return the starting position of the header within the stream
     */
    public final long getPosition() {
        return this.position;
    }
    
    /**
     * Gets the position in the stream where the chunk data begins.
     * @return the starting position of the data within the stream
     */
    public final long getDataPosition() {
        return this.dataPosition;
    }
    
    /**
     * Gets the number of bytes of data within the stream.
     * @return the number of bytes of data in the chunk
     */
    public final int getDataSize() {
        return this.dataSize;
    }
    
    /**
     * Gets the CRC data for the chunk.
     * @return the CRC for the chunk
     */
    public final int getCrc() {
        return this.crc;
    }

    /**
     * Reads the entire chunk data and returns it as a byte array.  It optionally
     * checks the CRC on the data against the chunk CRC.
     * @param stream the stream to read from
     * @param validateCrc true if the CRC should be validated, false otherwise
     * @return the data from the chunk
     * @throws IOException if there was an error reading from the stream
     */
    public byte[] readChunkData(final ImageInputStream stream, final boolean validateCrc)
        throws IOException {
        byte[] dataBuffer = null;
        if (this.data != null) {
            dataBuffer = this.data;
        } else {
            if (this.dataSize > 0) {
                long streamLength = stream.length();
                if (streamLength >= 0
                        && this.dataPosition + this.dataSize > streamLength) {
                    throw new IOException(
                            messages[0]
                                    + dataSize
                                    + messages[1]
                                    + ChunkTypes.toString(type));
                }
                stream.seek(this.dataPosition);
                dataBuffer = new byte[this.dataSize];
                int bytesRead = 0;
                int count;
                while (bytesRead < this.dataSize
                        && (count = stream.read(dataBuffer, bytesRead, this.dataSize - bytesRead)) > 0) {
                    bytesRead += count;
                }
                if (bytesRead != this.dataSize) {
                    throw new IOException(
                            messages[0]
                                    + dataSize
                                    + messages[1]
                                    + ChunkTypes.toString(type));
                }
            }
            if (validateCrc) {
                int crcValue = CrcCalculator.getCrc(this.type, dataBuffer);
                if (crcValue != this.crc) {
                    throw new IOException(messages[2]);
                }
            }
        }
        this.data = dataBuffer;
        return dataBuffer;
    }
    
    /**
     * Reads the chunk data into a byte array.
     * @param stream the stream to read from
     * @return the chunk data read from the stream
     * @throws IOException if there was an error reading from the stream
     */
    public byte[] readChunkData(final ImageInputStream stream) throws IOException {
        return readChunkData(stream, false);
    }
    
    /**
     * Drops all the data used by the chunk data field.
     */
    public void dropData() {
        this.data = null;
    }

    // messages are stored XOR-masked and unmasked when the class loads
    private static String decode(final String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
            case 0:
                key = 36;
                break;
            case 1:
                key = 117;
                break;
            case 2:
                key = 79;
                break;
            case 3:
                key = 110;
                break;
            default:
                key = 19;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
