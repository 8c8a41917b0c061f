/*
 * Renders a template's drawing list into one composite image input stream, then merges the
 * template's imported resources into the page's resource holder. render walks the drawing list
 * recursively through renderInto: iterable nodes are rendered child by child, nodes holding a
 * ready content stream are appended as they are, and all other nodes draw onto the shared graphics
 * of the ResourcePageRenderer. captureStream flushes whatever has been drawn so far into a new
 * in-memory segment and clears the graphics, so segments keep drawing order. A chain of parent
 * renderers lets the constructor refuse a template nested inside itself.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.io.MemoryImageOutputStream;
import com.ixleza.pdfdoc.PdfDocExceptions;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.generating.exporting.ResourceAggregator;
import com.ixleza.pdfdoc.generating.resourcehandling.templates.PdfTemplateResource;
import com.ixleza.pdfdoc.midlevel.CompositeImageInputStream;
import com.ixleza.pdfdoc.midlevel.GraphicsContentStream;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfResourceHolder;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/**
 * Fields are private and set only in the constructor.
 */
@AtalaInternal
public class TemplateRenderer {

    /**
     * Shared page renderer whose graphics collect drawing from plain nodes; render passes it to
     * every recursive call and to the resource aggregator.
     */
    private ResourcePageRenderer context;
    private PdfResourceHolder resources;
    private PdfTemplateResource template;
    /**
     * Renderer of the enclosing template, or null at the root; containsTemplate walks this chain.
     */
    private TemplateRenderer parent;
    private PdfDocumentWriter document;
    /**
     * Error texts filled by the static initializer; the constructor picks them by index, one per
     * failed check.
     */
    private static final String[] messages;

    public TemplateRenderer(
        PdfDocumentWriter document,
        ResourcePageRenderer context,
        PdfResourceHolder resources,
        String resourceID,
        PdfTemplateResource template,
        TemplateRenderer parent) {
        // Each required argument is checked in turn and a null one raises
        // IllegalArgumentException; only parent may be null.
        if (context == null) {
            throw new IllegalArgumentException(messages[4]);
        }
        if (resources == null) {
            throw new IllegalArgumentException(messages[3]);
        }
        if (resourceID == null) {
            throw new IllegalArgumentException(messages[0]);
        }
        if (template == null) {
            throw new IllegalArgumentException(messages[2]);
        }
        if (document == null) {
            throw new IllegalArgumentException(messages[5]);
        }
        // Refuses a template already in the parent chain: with renderers for A then B, a third
        // renderer for A throws PdfException with the resource ID appended to the message.
        if (parent != null) {
            if (parent.containsTemplate(template)) {
                throw new PdfException(messages[1] + resourceID);
            } else {
                this.parent = parent;
            }
        }
        this.context = context;
        this.resources = resources;
        this.template = template;
        this.document = document;
    }

    /**
     * Compares by reference, first against this renderer's template and then up through each
     * parent until the root returns false.
     */
    private boolean containsTemplate(PdfTemplateResource resource) {
        if (resource == template) {
            return true;
        }
        if (parent == null) {
            return false;
        }
        return parent.containsTemplate(resource);
    }

    public ImageInputStream render() {
        CompositeImageInputStream result = new CompositeImageInputStream();
        // The drawing list is rendered first; only then are the template's imported resources
        // merged into the page resources through the context.
        renderInto(context, template.getTemplate().getDrawingList(), result);
        new ResourceAggregator(document, resources.getResources(), template.getTemplate().getImportResourceInfo()).aggregate(context);
        return result;
    }

    private static void renderInto(ResourcePageRenderer context, PdfRenderable renderable, CompositeImageInputStream result) {
        try {
            Iterable iter;
            if (renderable instanceof Iterable) {
                iter = ((Iterable) renderable);
            } else {
                iter = null;
            }
            if (iter != null) {
                // preRender's return value is handed unchanged to postRender, and both are skipped
                // when the iterable is not a PdfRenderableContainer.
                PdfRenderableContainer container = ReflectionUtil.as(renderable, PdfRenderableContainer.class);
                Object data = (container != null) ? container.preRender(context) : null;
                for (PdfRenderable item : (Iterable<PdfRenderable>) iter) {
                    renderInto(context, item, result);
                }
                if (container != null) {
                    container.postRender(context, data);
                }
                // After the children and postRender, whatever they drew is flushed into one
                // segment, so drawing by a later sibling lands in a later segment.
                captureStream(context.getGraphics(), result);
            } else {
                ContentStreamRenderable contentNode = ReflectionUtil.as(renderable, ContentStreamRenderable.class);
                if (contentNode != null) {
                    // Pending drawing is flushed first so it stays ahead of the pre-built content;
                    // that content is then appended as its own stream.
                    captureStream(context.getGraphics(), result);
                    try {
                        result.getStreams().add(contentNode.getContent().acquire());
                    } catch (IOException e) {
                        PdfDocExceptions.exception(e);
                    }
                } else {
                    // Plain nodes only draw onto the shared graphics; their output becomes a
                    // segment at the next capture.
                    renderable.render(context);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves unwrapped through sneakyThrow, so callers see
            // the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    private static void captureStream(GraphicsContentStream graphics, CompositeImageInputStream result) {
        try {
            // The graphics are serialized into a fresh memory stream, added to result, then
            // rewound to position 0 so reading starts at its first byte.
            MemoryImageOutputStream captured = new MemoryImageOutputStream();
            graphics.internalToStream(captured);
            result.getStreams().add(captured);
            captured.seek(0);
            // Clearing keeps the same operators from being captured again in the next segment.
            graphics.clear();
        } catch (IOException e) {
            PdfDocExceptions.exception(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast checks nothing and the throwable passes through as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    // Decodes the message table.
    static {
        // Each pass of the outer loop turns one encoded string into a message: step starts at -1,
        // whose default branch fills slot 0, steps 0 to 3 fill slots 1 to 4, and step 4 fills slot
        // 5 before publishing the array as messages.
        String[] decoded = new String[6];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        outer:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            // Strings of length 0 or 1 start decoding at once; longer ones set decodeNext on the
            // first inner pass, so every character is processed either way.
            boolean decodeNext = length <= 1;
            while (true) {
                if (decodeNext && position < limit) {
                    char[] work = buffer;
                    int slot = position;
                    while (true) {
                        char c = work[slot];
                        int key;
                        // Each character is XORed with a key chosen by its position modulo 5, so
                        // the key sequence repeats every five characters.
                        switch (position % 5) {
                            case 0:
                                key = 113;
                                break;
                            case 1:
                                key = 112;
                                break;
                            case 2:
                                key = 34;
                                break;
                            case 3:
                                key = 84;
                                break;
                            default:
                                key = 45;
                                break;
                        }
                        work[slot] = (char) (c ^ key);
                        position++;
                        // With a non-empty buffer this breaks after one character, returning to
                        // the outer check with position advanced.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        slot = limit;
                    }
                    decodeNext = false;
                    continue;
                }
                // Once position reaches limit the whole buffer is decoded and interned, and
                // currentStep decides which slot it fills.
                if (limit <= position) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            messages = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                decodeNext = true;
            }
        }
    }
}
