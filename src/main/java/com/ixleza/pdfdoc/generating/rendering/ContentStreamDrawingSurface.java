/*
 * Writes vector paths, fills, strokes, clips, images, templates and marked content into the page
 * graphics of a ResourcePageRenderer. A depth counter tracks nested begin/end calls, and the
 * renderer is told only when the outermost pair opens and closes. Most drawing methods throw
 * unless begin has been called first. Each transformed operation applies its transform, emits its
 * operators and then applies the inverse, so the renderer's tracked CTM matches the stream. Line
 * style and dash settings are written only when they differ from the state the renderer keeps in
 * its GState.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.resourcehandling.images.PdfImageResource;
import com.ixleza.pdfdoc.generating.resourcehandling.templates.PdfTemplateResource;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.pdfdoc.geometry.PdfTransform;

import java.util.Arrays;

class ContentStreamDrawingSurface extends PdfDrawingSurface {
    /**
     * Renderer that supplies the graphics writer, the tracked graphics state and the global image
     * and template resources.
     */
    ResourcePageRenderer context;
    /**
     * Count of begin calls not yet matched by end; zero means the surface is inactive.
     */
    int depth;
    /**
     * Exception texts, looked up by fixed index and decoded once when the class loads.
     */
    private static final String[] messages;

	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", ""
		};
		messages = new String[encoded.length];
		// Decoding keeps each entry at its own index, so every throw site keeps reading the
		// message it expects.
		for (int i = 0; i < encoded.length; i++) {
			messages[i] = decode(encoded[i]);
		}
	}

	// Messages are stored XOR-encoded with a five-character repeating key.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key is chosen by position modulo five, so characters at positions 2 and 7 use
			// the same key; XOR with the same key a second time restores the input.
			switch (i % 5) {
			case 0:
				key = 56;
				break;
			case 1:
				key = 121;
				break;
			case 2:
				key = 105;
				break;
			case 3:
				key = 52;
				break;
			default:
				key = 78;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the canonical String instance for each decoded message.
		return new String(chars).intern();
	}
    
	public ContentStreamDrawingSurface(ResourcePageRenderer ctx) {
		context = ctx;
	}
	
	private boolean isActive(){
		return depth > 0;
	}
	
	@Override
	public void begin() {
		// Only the outermost begin notifies the renderer: begin, begin gives one
		// drawingSurfaceBegun call and depth 2.
		if (!isActive()) {
			context.drawingSurfaceBegun();
		}
		depth++;
	}
	
	private void checkActive() {
		// Shared guard that throws when no begin is outstanding.
		if (!isActive()) { throw new PdfException(messages[1]); }
	}
	
	@Override
	public void addPath(Iterable<PdfPathOperation> path) {
		if (path == null) {
			throw new IllegalArgumentException(messages[0]); 
		}
		
		checkActive();

		// The identity transform produces no transform operator, because applyTransformation
		// returns early for it.
		addPath(path, PdfTransform.identity());
	}
	
	@Override
	public void addPath(Iterable<PdfPathOperation> path, PdfPoint offset) {
		if (path == null) {
			throw new IllegalArgumentException(messages[17]); 
		}
		
		checkActive();

		addPath(path, PdfTransform.translate(offset.getX(), offset.getY()));
	}
	
	@Override
	public void addPath(Iterable<PdfPathOperation> path, PdfTransform transform) {
		if (path == null)
			throw new IllegalArgumentException(messages[10]);
		
		if (transform == null) {
			throw new IllegalArgumentException(messages[9]); 
		}
		
		checkActive();

		// A transform that cannot be inverted draws nothing and raises no error, because the
		// inverse is needed to restore the CTM afterwards; scale(0, 1) is one such case.
		if (!transform.isInvertable())
			return;
		PdfTransform inverse = transform.getInverse();
		// Path points are emitted in the transformed space, and the inverse applied at the end
		// returns the CTM to its state before the call.
		applyTransformation(transform);

		for (PdfPathOperation pathOp : path) {
			switch (pathOp.getAction()) {
			case CLOSE:
				context.getGraphics().closePath();
				break;
			case CURVE:
				// CURVE reads three points from the operation, while LINE and MOVE read only the
				// first point.
				context.getGraphics().curveTo(pathOp.getPoints().get(0).getX(), pathOp.getPoints().get(0).getY(),
					pathOp.getPoints().get(1).getX(), pathOp.getPoints().get(1).getY(),
					pathOp.getPoints().get(2).getX(), pathOp.getPoints().get(2).getY());
				break;
			case LINE:
				context.getGraphics().lineTo(pathOp.getPoints().get(0).getX(), pathOp.getPoints().get(0).getY());
				break;
			case MOVE:
				context.getGraphics().moveTo(pathOp.getPoints().get(0).getX(), pathOp.getPoints().get(0).getY());
				break;
			default:
				// Any action other than the four handled here aborts the path part-way; operators
				// already emitted stay in the stream.
				throw new PdfException(messages[8]); 
			}
		}

		// reset the transform
		applyTransformation(inverse);
	}
	
	@Override
	public void addRect(PdfBounds bounds) {
		checkActive();

		addRect(bounds, PdfTransform.identity());
	}
	
	@Override
	public void addRect(PdfBounds bounds, PdfPoint offset) {
		checkActive();
		
		addRect(bounds, PdfTransform.translate(offset.getX(), offset.getY()));
	}
	
	@Override
	public void addRect(PdfBounds bounds, PdfTransform transform) {
		if (transform == null) {
			throw new IllegalArgumentException(messages[11]); 
		}
		
		checkActive();

		if (!transform.isInvertable())
			return;
		PdfTransform inverse = transform.getInverse();
		applyTransformation(transform);

		// The rectangle is emitted from its lower-left corner with its width and height.
		context.getGraphics().rectangle(bounds.getLeft(), bounds.getBottom(), bounds.getWidth(), bounds.getHeight());

		// reset the transform
		applyTransformation(inverse);
	}
	
	@Override
	public void stroke(PdfLineStyle lineStyle, PdfColor strokeColor) {
		if (lineStyle == null) {
			throw new IllegalArgumentException(messages[20]); 
		}
		if (strokeColor == null) {
			throw new IllegalArgumentException(messages[21]); 
		}
		
		checkActive();

		// Line style and stroke colour are written before the stroke operator, so the stroke uses
		// them.
		applyLineStyle(lineStyle);
		context.applyStrokeColorToGraphics(strokeColor);

		context.getGraphics().stroke(false);
	}
	
	@Override
	public void fill(PdfFillMethod fillMethod, PdfColor fillColor) {
		if (fillColor == null) {
			throw new IllegalArgumentException(messages[7]); 
		}
		
		checkActive();

		context.applyFillColorToGraphics(fillColor);

		// The fill uses the even-odd rule only for EVEN_ODD; any other value, including null, uses
		// the non-zero rule.
		context.getGraphics().fill(fillMethod == PdfFillMethod.EVEN_ODD);
	}
	
	@Override
	public void fillAndStroke(PdfFillMethod fillMethod, PdfColor fillColor, PdfLineStyle lineStyle, PdfColor strokeColor) {
		if (lineStyle == null) {
			throw new IllegalArgumentException(messages[3]); 
		}
		if (fillColor == null) {
			throw new IllegalArgumentException(messages[4]); 
		}
		if (strokeColor == null) {
			throw new IllegalArgumentException(messages[2]); 
		}

		checkActive();

		// Both colours and the line style must be set before the combined operator, which applies
		// the same fill rule choice as fill.
		context.applyFillColorToGraphics(fillColor);
		applyLineStyle(lineStyle);
		context.applyStrokeColorToGraphics(strokeColor);

		context.getGraphics().fillStroke(false, fillMethod == PdfFillMethod.EVEN_ODD);
	}
	
	@Override
	public void clip(PdfFillMethod fillMethod) {
		// Delegates with mustBeReset set to false.
		clip(fillMethod, false);
	}
	
	@Override
	public void clip(PdfFillMethod fillMethod, boolean mustBeReset) {
		checkActive();

		context.getGraphics().clip(fillMethod == PdfFillMethod.EVEN_ODD, mustBeReset);
	}
	
	@Override
	public void end() {
		// Calling end without a matching begin throws; only the call that brings depth back to
		// zero notifies the renderer.
		if (!isActive()) { throw new PdfException(messages[5]); }
		
		depth--;
		if (!isActive()) {
			context.drawingSurfaceEnded();
		}
	}
	
	/**
	 * Each attribute is compared with the renderer's tracked line style and written only on
	 * change, so repeated strokes with one style add no operators. For example, if the tracked
	 * width is 1 and the style's width is 1, no width operator is written.
	 */
	private void applyLineStyle(PdfLineStyle style) {
		if (style == null) {
			throw new IllegalArgumentException(messages[13]); 
		}
		
		if (context.getGState().getLineStyle().getCapStyle() != style.getCapStyle()) {
			context.getGState().getLineStyle().setCapStyle(style.getCapStyle());
			context.getGraphics().setLineCap(style.getCapStyle().toMLLineCapStyle());
		}
		if (context.getGState().getLineStyle().getJoinStyle() != style.getJoinStyle()) {
			context.getGState().getLineStyle().setJoinStyle(style.getJoinStyle());
			context.getGraphics().setLineJoin(style.getJoinStyle().toMLLineJoinStyle());
		}
		if (context.getGState().getLineStyle().getMiterLimit() != style.getMiterLimit()) {
			context.getGState().getLineStyle().setMiterLimit(style.getMiterLimit());
			context.getGraphics().setMiterLimit(style.getMiterLimit());
		}
		if (context.getGState().getLineStyle().getWidth() != style.getWidth()) {
			context.getGState().getLineStyle().setWidth(style.getWidth());
			context.getGraphics().setLineWidth(style.getWidth());
		}
		// The dash pattern is an array, so it needs an element-by-element comparison rather than a
		// simple inequality test.
		applyDashPattern(style.getDashPattern(), style.getDashPhase());
	}
	
	private void applyDashPattern(double[] dashPattern, int dashPhase) {
		// Nothing is written when both the phase and every pattern element match the tracked
		// state.
		if (context.getGState().getLineStyle().getDashPhase() == dashPhase &&
			!dashPatternsDiffer(dashPattern, context.getGState().getLineStyle().getDashPattern()))
			return;

		// Copying keeps later changes to the caller's array out of the tracked state; the same
		// copy goes to both the stream and the state.
		double[] newDash = Arrays.copyOf(dashPattern, dashPattern.length);
		context.getGraphics().setDashPattern(newDash, dashPhase);

		context.getGState().getLineStyle().setDashPhase(dashPhase);
		context.getGState().getLineStyle().setDashPattern(newDash);
	}
	
	/**
	 * Patterns differ if their lengths differ or any element differs: {3, 2} against {3, 2, 1} is
	 * true, {3, 2} against {3, 2} is false.
	 */
	private boolean dashPatternsDiffer(double[] p1, double[] p2) {
		if (p1.length != p2.length)
			return true;
		for (int i = 0; i < p2.length; ++i) {
			if (p1[i] != p2[i])
				return true;
		}
		return false;
	}
	
	@Override
	public void applyTransformation(PdfTransform t) {
		// Identity transforms are skipped; any other transform is both written to the stream and
		// concatenated onto the tracked CTM, keeping the two in step.
		if (t.isIdentity())
			return;
		context.getGraphics().transform(t);
		context.getGState().getCTM().concat(t); 
	}
	
	@Override
	public void placeImage(String imageId, String colorSpace, PdfPoint location) {
		// Resolve the resource here to validate the id.
		PdfImageResource imageRes = context.getGlobalResources().getImages().get(imageId);
		if (imageRes == null) {
			throw new PdfException(messages[18] + imageId); 
		}

		// Without explicit bounds, the image is placed at its native width and height from its
		// image info.
		placeImage(imageId, colorSpace, new PdfBounds(location.getX(), location.getY(), imageRes.getImageInfo().getWidth(), imageRes.getImageInfo().getHeight()));
	}
	
	@Override
	public void placeImage(String imageId, String colorSpace, PdfBounds bounds) {
		// Resolve the resource here to validate the id.
		PdfImageResource imageRes = context.getGlobalResources().getImages().get(imageId);
		if (imageRes == null) {
			throw new PdfException(messages[14] + imageId); 
		}
		
		// PDF draws an image into the unit square, so it is scaled to the target size and then
		// translated through matrix entries 4 and 5. For example, left 10, bottom 20, width 100
		// and height 50 give [100 0 0 50 10 20].
		PdfTransform t = PdfTransform.scale(bounds.getWidth(), bounds.getHeight());
		t.getMatrix()[4] = bounds.getLeft();
		t.getMatrix()[5] = bounds.getBottom();
		
		drawImage(imageId, imageRes, colorSpace, t);
	}
	
	@Override
	public void placeImage(String imageId, String colorSpace, PdfTransform imageTransform) {
		// Resolve the resource here to validate the id.
		PdfImageResource imageRes = context.getGlobalResources().getImages().get(imageId);
		if (imageRes == null) {
			throw new PdfException(messages[15] + imageId); 
		}

		drawImage(imageId, imageRes, colorSpace, imageTransform);
	}
	
	private void drawImage(String imageId, PdfImageResource imageRes, String colorSpace, PdfTransform imageTransform) {
		if (!imageTransform.isInvertable()) {
			return;
		}
		// The inverse is taken before the transform is applied, so the CTM can be restored after
		// the XObject is drawn.
		PdfTransform undo = imageTransform.getInverse();
		
		applyTransformation(imageTransform);

		// The colour space and the image are both registered with the renderer before the XObject
		// is invoked by the name it returns.
		context.referToColorSpace(colorSpace);
		String name = context.referToImage(imageId);

		context.getGraphics().xObject(name);
		
		applyTransformation(undo); 
	}
	
	@Override
	public void placeTemplate(String templateId, PdfPoint location) {
		PdfTemplateResource templateRes = context.getGlobalResources().getTemplates().get(templateId);
		if (templateRes == null) {
			throw new PdfException(messages[19]+templateId); 
		}

		// Without explicit bounds, the template keeps the width and height of its own bounds.
		placeTemplate(templateId, new PdfBounds(location.getX(), location.getY(), templateRes.getTemplate().getBounds().getWidth(), templateRes.getTemplate().getBounds().getHeight()));
	}
	
	@Override
	public void placeTemplate(String templateId, PdfBounds bounds) {
		// If a bounds is specified, we're going to compute the transform for the user.
		PdfTemplateResource templateRes = context.getGlobalResources().getTemplates().get(templateId);
		if (templateRes == null) {
			throw new PdfException(messages[6]+templateId); 
		}
		
		PdfBounds b = templateRes.getTemplate().getBounds();
		// The scale is a ratio to the template's own size: a 200 by 100 template placed into 400
		// by 100 bounds gets scale factors 2 and 1. Its lower-left corner then moves to the bounds
		// origin.
		PdfTransform t = PdfTransform.scale(bounds.getWidth() / b.getWidth(), bounds.getHeight() / b.getHeight());
		// lower left-hand corner is translated to the bounds origin
		t.getMatrix()[4] = bounds.getLeft();
		t.getMatrix()[5] = bounds.getBottom();
		
		drawTemplate(templateId, templateRes, t);
	}
	
	@Override
	public void placeTemplate(String templateId, PdfTransform templateTransform) {
		PdfTemplateResource templateRes = context.getGlobalResources().getTemplates().get(templateId);
		if (templateRes == null) {
			throw new PdfException(messages[12]+templateId); 
		}
		
		drawTemplate(templateId, templateRes, templateTransform);
	}
	
	private void drawTemplate(String templateId, PdfTemplateResource templateRes, PdfTransform templateTransform) {
		if (!templateTransform.isInvertable()) {
			return;
		}
		PdfTransform undo = templateTransform.getInverse();
		applyTransformation(templateTransform);
		
		// The renderer returns the resource name under which the template is invoked.
		String name = context.referToTemplate(templateId);
		
		context.getGraphics().xObject(name);
		
		applyTransformation(undo);
	}
	
	@Override
	public void beginMarkedContent(String tag) {
		if (tag == null) {
			throw new IllegalArgumentException(messages[16]); 
		}
		// No active check is made here, and nothing pairs BMC with EMC; callers must balance
		// beginMarkedContent with endMarkedContent.
		context.getGraphics().BMC(tag);
	}
	
	@Override
	public void endMarkedContent() {
		context.getGraphics().EMC();
	}
}
