package com.ixleza.imaging.codec;

/**
 * The base of a codec's compression options.
 */
public abstract class CodecCompression {
}
