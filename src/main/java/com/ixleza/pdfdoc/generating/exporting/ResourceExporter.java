/*
 * Turns global font, image and template resources into file objects and files them into one
 * resource dictionary under local names. Each export looks the resource up in a caller-owned map
 * first and builds the object only on a miss, storing it back, so the map keeps one object per
 * resource across calls. Templates are rendered through a TemplateRenderer into a form XObject
 * that keeps its own resource dictionary.
 */
package com.ixleza.pdfdoc.generating.exporting;

import com.ixleza.io.ByteArrayImageInputStream;
import com.ixleza.pdfdoc.generating.importing.ImportResourceInfo;
import com.ixleza.pdfdoc.generating.rendering.ResourcePageRenderer;
import com.ixleza.pdfdoc.generating.rendering.TemplateRenderer;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.LocalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontResource;
import com.ixleza.pdfdoc.generating.resourcehandling.images.PdfImageResource;
import com.ixleza.pdfdoc.generating.resourcehandling.templates.PdfTemplateResource;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.midlevel.PdfArray;
import com.ixleza.pdfdoc.midlevel.PdfDictionary;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfName;
import com.ixleza.pdfdoc.midlevel.PdfNumber;
import com.ixleza.pdfdoc.midlevel.PdfObject;
import com.ixleza.pdfdoc.midlevel.PdfResourceHolder;
import com.ixleza.pdfdoc.midlevel.PdfResources;
import com.ixleza.pdfdoc.midlevel.PdfStreamObject;
import com.ixleza.pdfdoc.midlevel.ResourceKey;
import com.ixleza.products.AtalaInternal;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.stream.ImageInputStream;

/**
 * Puts global resources into a page's or form's resource dictionary under their local names, making
 * the file object of each global resource once per document.
 */
@AtalaInternal
public class ResourceExporter {
	private final PdfDocumentWriter writer;
	private final PdfResources resources;
	private final ImportResourceInfo importInfo;

	public ResourceExporter(PdfDocumentWriter writer, PdfResources resources, ImportResourceInfo importInfo) {
		this.writer = writer;
		this.resources = resources;
		this.importInfo = importInfo;
	}

	/** Exports the font and returns its local name. */
	public String aggregateFont(LocalResources local, GlobalResources global, String fontName) {
		// The local name comes from the page's font table for this global font; the font is
		// exported under it and the name returned for use in content.
		String localName = local.getFonts().localResourceNameForGlobalResource(fontName, global);
		exportFont(local.getDocumentResourceMap(), global.getFonts().get(fontName), localName);
		return localName;
	}

	final void exportFont(Map<Object, Object> made, PdfFontResource font, String localName) {
		PdfObject object = (PdfObject) made.get(font);
		if (object == null) {
			PdfDictionary dict = new PdfDictionary();
			dict.put("Type", new PdfName("Font"));
			// Every font is written as a Type1 font with WinAnsiEncoding, naming only the
			// resource's base font; no widths or font file are added.
			dict.put("Subtype", new PdfName("Type1"));
			dict.put("BaseFont", new PdfName(font.getFont().getBaseFont()));
			dict.put("Encoding", new PdfName("WinAnsiEncoding"));
			object = dict;
			made.put(font, object);
		}
		// Runs on hits too, so the shared object is filed under this dictionary's local name even
		// when it was made for another.
		resources.putResource(ResourceKey.FONT, localName, object);
	}

	final void exportImage(Map<Object, Object> made, PdfImageResource image, String localName) {
		PdfObject object = (PdfObject) made.get(image);
		if (object == null) {
			BufferedImage bitmap = image.getImage();
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Three bytes per pixel, rows top to bottom and left to right; a 4 by 2 image needs 24
			// bytes.
			byte[] samples = new byte[width * height * 3];
			for (int y = 0, i = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int rgb = bitmap.getRGB(x, y);
					// getRGB packs each pixel as alpha, red, green, blue; shifting by 16 and 8 and
					// casting to byte keeps red, green and blue, and the alpha byte is not
					// written.
					samples[i++] = (byte) (rgb >> 16);
					samples[i++] = (byte) (rgb >> 8);
					samples[i++] = (byte) rgb;
				}
			}
			PdfStreamObject stream = new PdfStreamObject(new ByteArrayImageInputStream(samples));
			stream.put("Type", new PdfName("XObject"));
			stream.put("Subtype", new PdfName("Image"));
			stream.put("Width", new PdfNumber(width));
			stream.put("Height", new PdfNumber(height));
			stream.put("ColorSpace", new PdfName("DeviceRGB"));
			// 8 bits per component matches the one byte written per channel above.
			stream.put("BitsPerComponent", new PdfNumber(8));
			object = stream;
			made.put(image, object);
		}
		resources.putResource(ResourceKey.X_OBJECT, localName, object);
	}

	final void exportTemplate(Map<Object, Object> made, ResourcePageRenderer context, PdfTemplateResource template,
			String localName) {
		PdfObject object = (PdfObject) made.get(template);
		if (object == null) {
			FormXObject form = new FormXObject();
			ResourcePageRenderer formContext = (ResourcePageRenderer) context.makeDrawingTemplateRenderer(
					template.getTemplate());
			// The form is handed to the TemplateRenderer as a PdfResourceHolder, the type that
			// exposes formResources, which toStream later attaches as the form's Resources.
			ImageInputStream content = new TemplateRenderer(writer, formContext, form, localName, template, null)
					.render();
			// Content must be set before toStream, which wraps whatever bytes are held at that
			// moment.
			form.setContent(readAll(content));
			PdfBounds b = template.getTemplate().getBounds();
			form.put("Type", new PdfName("XObject"));
			form.put("Subtype", new PdfName("Form"));
			// BBox is written as left, bottom, right, top, taken from the template's bounds.
			form.put("BBox", new PdfArray(new PdfObject[] { new PdfNumber(b.getLeft()), new PdfNumber(b.getBottom()),
					new PdfNumber(b.getRight()), new PdfNumber(b.getTop()) }));
			object = form.toStream();
			made.put(template, object);
		}
		resources.putResource(ResourceKey.X_OBJECT, localName, object);
	}

	/**
	 * Copies the stream into a byte array in 4096-byte reads until read returns 0 or less; an
	 * IOException becomes an IllegalStateException carrying it.
	 */
	private static byte[] readAll(ImageInputStream in) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer, 0, buffer.length)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A form XObject being made: its resource dictionary and entries, then its stream. */
	private static final class FormXObject implements PdfResourceHolder {
		private final PdfResources formResources = new PdfResources();
		/**
		 * Entries are gathered in a plain dictionary because the stream object can only be made
		 * once the content bytes exist.
		 */
		private final PdfDictionary entries = new PdfDictionary();
		private byte[] content;

		@Override
		public PdfResources getResources() {
			return formResources;
		}

		void put(String key, PdfObject value) {
			entries.put(key, value);
		}

		void setContent(byte[] value) {
			content = value;
		}

		PdfStreamObject toStream() {
			PdfStreamObject stream = new PdfStreamObject(new ByteArrayImageInputStream(content));
			for (Map.Entry<PdfName, PdfObject> e : entries.getValue().entrySet()) {
				stream.put(e.getKey(), e.getValue());
			}
			stream.getExtraEntries().put("Resources", formResources);
			return stream;
		}
	}
}
