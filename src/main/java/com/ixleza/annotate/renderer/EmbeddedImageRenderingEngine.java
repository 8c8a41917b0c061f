/*
 * Renders an EmbeddedImageData annotation. The public renderAnnotation casts and stores the data,
 * then passes control to the base class. The shadow is a rectangle at the image location plus the
 * shadow offset. The main drawing converts the stored image to a BufferedImage and draws it at the
 * location, truncated to whole pixels. getAnnotationImageTypes maps the image's pixel format to a
 * BufferedImage type.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.EmbeddedImageData;
import com.ixleza.imaging.AtalaImage;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

public class EmbeddedImageRenderingEngine extends AnnotationRenderingEngine {
	protected EmbeddedImageData _data;
	
	@Override
	public void renderAnnotation(AnnotationData annotation, RenderEnvironment env)
			throws IOException {
		try {
			_data = ((EmbeddedImageData) annotation);
		} catch (ClassCastException e) {
			// Any annotation that is not EmbeddedImageData is reported as IllegalArgumentException
			// carrying the decoded message.
			throw new IllegalArgumentException(lookupStrings);
		}
		super.renderAnnotation(annotation, env);
	}

	@Override
	protected void renderShadow() {
		  
		if( _data.getShadow() == null || 
			_data.getShadowOffset() == null
			) return;
		
		// With location (50,60), offset (4,4) and size 100 by 80, the shadow fills the rectangle
		// from (54,64) to (154,144).
		Shape shape = new Rectangle2D.Double(			   
			   _data.getLocation().x + _data.getShadowOffset().x,
			   _data.getLocation().y + _data.getShadowOffset().y,
			   _data.getWidth(), _data.getHeight());
	    
		drawFill(shape, _data.getShadow());
	}

	@Override
	protected void renderAnnotation() throws IOException {
		BufferedImage img = _data.getImage().getImage().toBufferedImage();
		// The (int) casts truncate toward zero, so a location of 12.9 draws at x = 12.
		drawImage(img, (int)_data.getLocation().getX(), (int)_data.getLocation().getY());
	}

	@Override
	protected int[] getAnnotationImageTypes() {
		try{
			AtalaImage aimg = _data.getImage().getImage();
			// caseIndex maps the format's ordinal to a case number. Case 1 gives binary, cases 2
			// to 4 gray, cases 5 to 7 three-byte BGR, and any other value falls through to
			// four-byte ABGR below.
			switch(PixelFormatSwitchMap.caseIndex[aimg.getPixelFormat().ordinal()]){
				case 1:
					return new int[] { BufferedImage.TYPE_BYTE_BINARY };
				case 2:
				case 3:
				case 4:
					return new int[] { BufferedImage.TYPE_BYTE_GRAY };
				case 5:
				case 6:
				case 7:
					return new int[] { BufferedImage.TYPE_3BYTE_BGR };		
			}
		}catch(ClassCastException e){
			throw e;
		}
		return new int[] { BufferedImage.TYPE_4BYTE_ABGR };
	}
	
	private final static String lookupStrings;
	// Decodes the lookup string.
	static
	{
		// A single message string, XORed per character with five keys cycled by position mod 5.
		char[] chars = ""
				.toCharArray();
		int length = chars.length;
		int pos = 0;
		int limit = length;
		char[] buffer = chars;
		int phase;
		if (length == 1) {
			phase = 0;
		} else {
			phase = 1;
		}
		while (true) {
			if (phase == 0) {
				char[] work = buffer;
				int index = pos;
				while (true) {
					char ch = work[index];
					int key;
					switch (pos % 5) {
						case 0:
							key = 57;
							break;
						case 1:
							key = 102;
							break;
						case 2:
							key = 32;
							break;
						case 3:
							key = 50;
							break;
						default:
							key = 88;
							break;
					}
					work[index] = (char) (ch ^ key);
					pos++;
					if (limit != 0) {
						break;
					}
					work = buffer;
					index = limit;
				}
				phase = 1;
				continue;
			}
			if (limit <= pos) {
				String value = new String(buffer).intern();
				lookupStrings = value;
				break;
			}
			phase = 0;
		}
	}
}
