/*
 * Pairs an image codec with its codec details and chooses a compression object from a PDF image's
 * filter chain. The constructor is protected and rejects null details, so each subclass supplies
 * its own codec and details. createCompression reads the spec's filter list: an empty list means
 * no compression, more than two filters is an error, and otherwise the type of the last filter
 * picks the subclass. MLFilterTypeFromFilterItem converts a filter entry into a FilterType,
 * whether the entry is a FilterItem, a name string or already a FilterType.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.midlevel.FilterItem;
import com.ixleza.pdfdoc.midlevel.FilterType;
import com.ixleza.pdfdoc.midlevel.ImageFilterSpec;
import com.ixleza.products.AtalaInternal;

public class PdfImageCompression {
    private PdfImageCodec codec;
    private PdfImageCodecDetails details;
    /**
     * Index 0 is the null-details message, index 1 the too-many-filters message, and index 2 the
     * prefix of the unsupported-filter message.
     */
    private static final String[] errorMessages;
    static {
        // Decodes the message constants with a repeating five-value XOR key.
        String[] messages = new String[3];
        String[] store = messages;
        int slot = 0;
        String encoded = "";
        int nextStage = -1;
        decoding:
        while (true) {
            int stage = nextStage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            int count = length;
            char[] buffer = chars;
            boolean decodePending;
            if (length <= 1) {
                decodePending = true;
            } else {
                decodePending = false;
            }
            while (true) {
                if (decodePending && index < count) {
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char current = target[position];
                        int key;
                        switch (index % 5) {
                            case 0:
                                key = 47;
                                break;
                            case 1:
                                key = 25;
                                break;
                            case 2:
                                key = 23;
                                break;
                            case 3:
                                key = 103;
                                break;
                            default:
                                key = 13;
                                break;
                        }
                        target[position] = (char) (current ^ key);
                        index++;
                        if (count != 0) {
                            break;
                        }
                        target = buffer;
                        position = count;
                    }
                    decodePending = false;
                    continue;
                }
                if (count <= index) {
                    String decoded = new String(buffer).intern();
                    // The passes run with stage -1, then 0, then 1, filling slots 0, 1 and 2 in
                    // that order; the stage-1 pass ends the loop.
                    switch (stage) {
                        case 0:
                            store[slot] = decoded;
                            store = messages;
                            slot = 2;
                            encoded = "";
                            nextStage = 1;
                            continue decoding;
                        case 1:
                            store[slot] = decoded;
                            break decoding;
                        default:
                            store[slot] = decoded;
                            store = messages;
                            slot = 1;
                            encoded = "";
                            nextStage = 0;
                            continue decoding;
                    }
                }
                decodePending = true;
            }
        }
        errorMessages = messages;
    }
    protected PdfImageCompression(PdfImageCodec codec, PdfImageCodecDetails details) {
        // Only details is validated; a null codec is stored as given.
        if (details == null) 
            throw new IllegalArgumentException(errorMessages[0]);
        this.setCodec(codec);
        this.setDetails(details);
    }
    public final PdfImageCodec getCodec() {
        return this.codec;
    }
    private final void setCodec(PdfImageCodec value) {
        this.codec = value;
    }
    public final PdfImageCodecDetails getDetails() {
        return this.details;
    }
    private final void setDetails(PdfImageCodecDetails value) {
        this.details = value;
    }
    @AtalaInternal
    static PdfImageCompression createCompression(ImageFilterSpec spec) {
        // A null filter list and an empty one both give the no-compression object.
        if (spec.getFilter() == null || spec.getFilter().size() == 0) 
            return new PdfNoneImageCompression();
        // One or two filters are accepted; a list of three or more throws.
        if (spec.getFilter().size() > 2) 
            throw new PdfException(errorMessages[1]);
        // The last filter in the chain determines the image compression.
        int lastIndex = spec.getFilter().size() - 1;
        FilterType filterType = MLFilterTypeFromFilterItem(spec.getFilter().get(lastIndex));
        switch (filterType) {
            case DCT_DECODE: {
                // A filter read from a spec carries no quality, so the highest allowed value, 100,
                // is used.
                return new PdfDctImageCompression(100);
            }
            case CCITT_FAX_DECODE: {
                return new PdfCCITTGroup4ImageCompression();
            }
            case LZW_DECODE: {
                return new PdfLzwImageCompression();
            }
            case JBIG_2_DECODE: {
                return new PdfJbig2ImageCompression();
            }
            case JPX_DECODE: {
                return new PdfJpxImageCompression();
            }
            case FLATE_DECODE: {
                return new PdfFlateImageCompression();
            }
            default: {
                // Any filter type without a case here throws, with the type's name appended to the
                // message.
                throw new PdfException(errorMessages[2] + filterType.toString());
            }
        }
    }
    @AtalaInternal
    public static FilterType MLFilterTypeFromFilterItem(Object item) {
        // Each conversion is tried in turn, and whatever remains is cast to FilterType, so an item
        // of any other type makes the cast throw a ClassCastException.
        FilterItem filterItem = ReflectionUtil.as(item, FilterItem.class);
        if (filterItem != null) 
            return FilterType.valueof(filterItem.getName());
        String filterName = ReflectionUtil.as(item, String.class);
        if (filterName != null) 
            return FilterType.valueof(filterName);
        return (FilterType) item;
    }
}
