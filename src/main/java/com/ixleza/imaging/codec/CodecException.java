/*
 * A checked exception, since it is an IOException, so codec failures reach callers through the
 * same handlers as read and write errors.
 */
package com.ixleza.imaging.codec;

import java.io.IOException;

/**
 * Thrown when a codec meets data it cannot decode or encode.
 */
public class CodecException extends IOException {
    private static final long serialVersionUID = 1L;

    public CodecException(String message) {
        super(message);
    }
}
