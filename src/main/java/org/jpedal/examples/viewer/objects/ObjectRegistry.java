/*
 * Stores one reference per integer type code and returns it on request, implementing the
 * ExternalHandlerStore lookup. addExternalHandler writes the fields that getExternalHandler reads.
 * The exception is code 26, which is passed straight to SwingHelper and cannot be read back.
 * Unknown codes throw an IllegalArgumentException whose message is a table entry followed by the
 * code.
 */
package org.jpedal.examples.viewer.objects;

import org.jpedal.examples.viewer.gui.ViewerGUI;
import org.jpedal.examples.viewer.gui.swing.SwingHandler;
import org.jpedal.examples.viewer.gui.swing.SwingHelper;
import org.jpedal.external.DataHandler;
import org.jpedal.external.ExternalHandlerStore;
import org.jpedal.io.PdfFileReader;

public class ObjectRegistry implements ExternalHandlerStore {

    org.jpedal.external.ExternalHandler handler;
    private DataHandler dataHandler;
    private ViewerGUI viewer;
    private PdfFileReader reader;

    /**
     * Retrieve object of clas requested
     */
    @Override
    public Object getExternalHandler(int type) {

        try {

            // Returns whatever was last stored for the code, or null if nothing was stored. Code
            // 26 and any unlisted code reach the default case and throw.
            switch (type) {
                case 25:
                    return handler;

                case 33:
                    return viewer;

                case 30:
                    return dataHandler;

                case 32:
                    return reader;

                default:
                    throw new IllegalArgumentException(errorMessages[1] + type);
            }
        } catch (final IllegalArgumentException e) {
            // The exception is rethrown unchanged, so callers see the same exception they would
            // see without the try.
            throw e;
        }

    }

    /**
     * Save object reference passed
     */
    @Override
    public void addExternalHandler(final Object ref, final int type) {

        try {

            switch (type) {

                case 25:
                    // This is a direct cast: a ref of the wrong type raises ClassCastException,
                    // and null clears the stored handler. Case 33 behaves the same way.
                    this.handler = (org.jpedal.external.ExternalHandler) ref;
                    break;

                case 33:
                    this.viewer = (ViewerGUI) ref;

                    break;

                case 26:
                    SwingHelper.setHandler((SwingHandler) ref);

                    break;

                case 30:

                    // The instanceof check means a null or wrong-typed ref is ignored and the
                    // earlier reference is kept. Case 32 works the same way.
                    if (ref instanceof DataHandler)
                        this.dataHandler = (DataHandler) ref;

                    break;

                case 32:

                    if (ref instanceof PdfFileReader)
                        this.reader = (PdfFileReader) ref;

                    break;

                default:
                    throw new IllegalArgumentException(
                            errorMessages[0] + type);

            }
        } catch (final IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * error messages for unsupported types, stored XOR-encoded
     */
    private static final String[] errorMessages = {decode(""), decode("")};

    /**
     * Uses the same XOR step as the settings class, but with keys 1, 68, 89, 97 and 121 chosen by
     * index mod 5. errorMessages is static final, so it is filled during class initialisation,
     * before any instance method can use it.
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


}
