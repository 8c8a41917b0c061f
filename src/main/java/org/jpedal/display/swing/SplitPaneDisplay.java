/*
 * Hosts the decoder's page view inside the right side of a split pane and hands most viewing work
 * to the shared display object. The constructor wires mouse, wheel and page-number listeners and
 * clears the decoder panel. It then sizes that panel from the split pane and adds this component
 * to it under a layout constraint taken from the decoded string table. Page rendering, refresh and
 * scale changes forward to display methods. Many other callbacks have empty bodies or return zero,
 * null, false or an empty array, and several throw UnsupportedOperationException.
 */
package org.jpedal.display.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javafx.scene.layout.Pane;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.jpedal.PdfDecoder;
import org.jpedal.PdfDecoderPanel;
import org.jpedal.display.PageRenderState;
import org.jpedal.gui.ViewerController;
import org.jpedal.objects.acroforms.FormRenderer;
import org.jpedal.render.RenderContext;
import org.jpedal.text.TextSelection;
import org.jpedal.utils.Messages;
import org.jpedal.display.DisplayCallback;
import org.jpedal.display.PageChangeListener;
import org.jpedal.display.PageRequest;

public class SplitPaneDisplay extends BaseDisplay implements DisplayCallback{

	/**
	 * Decoded once in the static block: entry 2 is the BorderLayout constraint, entry 1 a message
	 * key, and the rest are texts for UnsupportedOperationException.
	 */
	private static final String[] messages;

	static {
		// decode the string table with a rotating xor key
		final String[] encoded = {"", "", "", "", "", "", "", ""};
		// Each decoded entry keeps the index of its encoded source, so the indexes used below
		// refer to the same positions.
		final String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			final char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				final int key;
				// The key cycles through five values by position, so for example the character at
				// position 7 uses 7 % 5 = 2 and is xored with 117; applying the same xor again
				// restores the input.
				switch (pos % 5) {
					case 0 : key = 90; break;
					case 1 : key = 15; break;
					case 2 : key = 117; break;
					case 3 : key = 75; break;
					default : key = 24; break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			// Interning lets equal decoded strings share one instance with matching literals.
			decoded[index] = new String(chars).intern();
		}
		messages = decoded;
	}
	
	public SplitPaneDisplay(final ViewerController viewerController, final PdfDecoder decode_pdf){
		super(decode_pdf);

		// Both listeners receive this component and the controller, so pointer events on the page
		// can reach the viewer.
		addMouseMotionListener(new DisplayMouseMotionListener(this, viewerController));
		addMouseWheelListener(new DisplayMouseWheelListener(this, viewerController));
		display.pageNumberProperty().addListener(new PageNumberListener(this,viewerController));

		// Cursor ids 1 and 2 are read from the controller's cursor set and handed to the display.
		display.setCursors(viewerController.getGuiCursor().getCursor(1),viewerController.getGuiCursor().getCursor(2));

		((PdfDecoderPanel) decode_pdf).removeAll();

		((JSplitPane) viewerController.getDisplayPane()).getRightComponent().addComponentListener(new SplitPaneResizeListener(this,viewerController,decode_pdf));

		// The casts require the controller's display pane to be a JSplitPane, and the size is read
		// from its right component at construction time.
		Dimension ourSize=((JSplitPane) viewerController.getDisplayPane()).getRightComponent().getSize();
		// Two pixels are taken off the width only, so an 800 by 600 right pane gives a 798 by 600
		// panel.
		ourSize.setSize(ourSize.getWidth()-2,ourSize.getHeight());  //make a bit less than the split pane

		/**
		 * set the outer panel of the decoder
		 */
		((PdfDecoderPanel) decode_pdf).setSize(ourSize);
		((PdfDecoderPanel) decode_pdf).setLayout(new BorderLayout());

		// BorderLayout rejects an unknown constraint string with IllegalArgumentException, which
		// leads to the fallback below.
		try{
			((PdfDecoderPanel) decode_pdf).add(messages[2], this);
		}catch(IllegalArgumentException e){
			try {
				// The user sees the localised message followed by the exception text.
				viewerController.showMessage( Messages.getMessage(messages[1])+' '+e);

				// setDisplayView is called directly on the event dispatch thread; from any other
				// thread the reset is queued through ViewResetTask.
				if(SwingUtilities.isEventDispatchThread())
					viewerController.setDisplayView(1, 2);
				else
					SwingUtilities.invokeLater(new ViewResetTask(this, viewerController));
			} catch (IllegalArgumentException e1) {
				throw e1;
			}
		}
	}

	@Override
	public final void onSizeChanged(int width, int height){}

	@Override
	public void renderPage(float scaling, int pageIndex,int rotation, RenderContext additionalInfo, boolean ignored) {
		// Only the page index is used; scaling, rotation and the render context do not affect what
		// is shown.
		display.showPage(pageIndex);
	}

	@Override
	public void paintForms(final Graphics2D g2, final FormRenderer renderer, final TextSelection textSelection){

	}

	@Override
	public int[] getViewSize(int id)
	{
		// Index 0 holds the decoder panel width and index 1 its height; the id argument is not
		// consulted.
		int[] sizes = new int[2];
		sizes[0] = ((PdfDecoderPanel)display.getDecoder()).getSize().width;
		sizes[1] = ((PdfDecoderPanel)display.getDecoder()).getSize().height;
		return sizes;
	}

	@Override
	public void refreshView() {
		display.refresh();
	}

	@Override
	public void applyScale(float newScale) {
		try {
			// The int page number is compared with the property's double value, and goTo runs only
			// when they differ, so newScale itself is not applied here.
			if(display.getDecoder().getPageNumber()!=display.pageNumberProperty().doubleValue())
				display.goTo(display.getDecoder().getPageNumber());
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}

	@Override
	public void clearView() {

	}

	@Override
	public int getPageWidth(int page) {
		// Reports zero for every page, as getPageHeight and getOffset do.
		return 0;
	}

	@Override
	public int getPageHeight(int page) {
		return 0;
	}

	@Override
	public int getOffset(int offset_x, float newScale) {
		return 0;
	}

	@Override
	public void onShow() {

	}

	@Override
	public void setChangeListener(PageChangeListener listener) {

	}

	@Override
	public void setEnabledState(boolean enabled) {

	}

	@Override
	public void setFitWidth(boolean isWidth) {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void updateLayout() {
		
	}

	@Override
	public void setCursor(int cursorID) {

	}

	@Override
	public void setDisplayMode(boolean singleContPair, PageRenderState state) {

	}

	@Override
	public void setOption(int key, Object value) {

	}

	@Override
	public int[] getVisibleArea() {
		// An empty array means no visible area coordinates are reported.
		return new int[0];
	}

	@Override
	public void setPageBounds(int[] bounds) {

	}

	@Override
	public float getScale() {
		return 0;
	}

	@Override
	public boolean isAvailable(PageRequest request) {
		// Every request is reported as unavailable.
		return false;
	}

	@Override
	public void setPageState(PageRequest request, boolean avail) {

	}

	@Override
	public double getZoomFactor() {
		// Callers must not ask this view for zoom, viewport, scroll position or display rectangle,
		// since each of these throws.
		throw new UnsupportedOperationException(messages[4]);
	}

	@Override
	public Rectangle getViewport() {
		throw new UnsupportedOperationException(messages[6]);
	}

	@Override
	public int[] getScrollPosition() {
		throw new UnsupportedOperationException(messages[5]);
	}

	@Override
	public void scrollToRect(Rectangle box, boolean isTopLeft) {
		throw new UnsupportedOperationException(messages[0]);
	}

	@Override
	public void repaintAll() {

	}

	@Override
	public void setPageIndex(int index) {

	}

	@Override
	public void drawHighlight(Rectangle bounds, Color border, int dotSize, int type, int pageNumber) {

	}

	@Override
	public void drawBox(int[] box, int pageNumber, int borderColor, int fillColor, int type) {

	}

	@Override
	public void paintOverlay(Graphics g, float scaling) {

	}

	@Override
	public AffineTransform getPageTransform(Rectangle box) {
		// Both transform getters return null, so callers receive no page transform from this view.
		return null;
	}

	@Override
	public AffineTransform getTransformForBounds(int[] bounds) {
		return null;
	}

	@Override
	public void disposeView() {

	}

	@Override
	public void scrollIntoView(Rectangle box){

	}

	@Override
	public void paintFxForms(final Pane components, final FormRenderer renderer, final TextSelection textSelection){
		throw new UnsupportedOperationException(messages[3]);
	}

	@Override
	public Rectangle getDisplayRect() {
		throw new UnsupportedOperationException(messages[7]);
	}
}
