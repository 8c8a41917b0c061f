/*
 * Holds a PDF destination: a target page, a fit mode, and the coordinates and zoom that the mode
 * uses. It also converts the destination to and from the mid-level MLPdfDestination. The static
 * factories set the fit mode and its coordinates, and each matching *Action factory also attaches
 * a PdfIndexedPageReference and wraps the result in a PdfGoToViewAction. toMLPdfDestination
 * validates first, then resolves the page reference through a PdfPageProxyMap.
 * fromMLPdfDestination resolves named destinations through the document catalog and turns the page
 * proxy back into an index.
 */
package com.ixleza.pdfdoc.actions;

import com.ixleza.pdfdoc.PdfIndexedPageReference;
import com.ixleza.pdfdoc.PdfPageFitMode;
import com.ixleza.pdfdoc.PdfPageProxyMap;
import com.ixleza.pdfdoc.PdfPageReference;
import com.ixleza.pdfdoc.midlevel.MLPdfDestination;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A destination as described in the PDF spec
 */
public class PdfDestination {
	private PdfPageReference page;
	/**
	 * A destination made with new and no setters is POINT_ZOOM with top, left and zoom at 0, and
	 * it passes validation once a page is set.
	 */
	private PdfPageFitMode pageFitMode = PdfPageFitMode.POINT_ZOOM;
	private Double top = new Double(0);
	private Double left = new Double(0);
	/**
	 * bottom and right start null; only fitRectangle and the FIT_RECTANGLE branch of
	 * fromMLPdfDestination set them, and validate requires them only in that mode.
	 */
	private Double bottom;
	private Double right;
	private Double zoom = new Double(0);

	/**
	 * Takes the point's Y as top and its X as left; no page is set, so the caller must set one
	 * before toMLPdfDestination or validation throws.
	 */
	public static PdfDestination pointZoom(Point2D.Float pointTopLeft, double zoom) {
		PdfDestination dest = new PdfDestination();
		dest.setPageFitMode(PdfPageFitMode.POINT_ZOOM);
		dest.setTop(new Double(pointTopLeft.getY()));
		dest.setLeft(new Double(pointTopLeft.getX()));
		dest.setZoom(new Double(zoom));
		return dest;
	}

	/**
	 * Each *Action factory builds the destination with its plain factory, points it at pageNumber
	 * through a PdfIndexedPageReference and wraps it in a go-to-view action.
	 */
	public static PdfGoToViewAction pointZoomAction(
			int pageNumber, Point2D.Float pointTopLeft, double zoom)
	{
		PdfDestination dest = PdfDestination.pointZoom(pointTopLeft, zoom);
		dest.setPage(new PdfIndexedPageReference(pageNumber));
		return new PdfGoToViewAction(dest);
	}

	/**
	 * Only the mode changes; top, left and zoom keep their default 0 and are still copied out by
	 * toMLPdfDestination.
	 */
	public static PdfDestination fitPage() {
		PdfDestination dest = new PdfDestination();
		dest.setPageFitMode(PdfPageFitMode.FIT_PAGE);
		return dest;
	}

	public static PdfGoToViewAction fitPageAction(int pageNumber) {
		PdfDestination dest = PdfDestination.fitPage();
		dest.setPage(new PdfIndexedPageReference(pageNumber));
		return new PdfGoToViewAction(dest);
	}

	/**
	 * top is stored as given and may be null, since validate checks coordinates only for
	 * FIT_RECTANGLE; left and zoom stay at 0.
	 */
	public static PdfDestination fitWidth(Double top) {
		PdfDestination dest = new PdfDestination();
		dest.setPageFitMode(PdfPageFitMode.FIT_WIDTH);
		dest.setTop(top);
		return dest;
	}

	public static PdfGoToViewAction fitWidthAction(int pageNumber, Double top) {
		PdfDestination dest = PdfDestination.fitWidth(top);
		dest.setPage(new PdfIndexedPageReference(pageNumber));
		return new PdfGoToViewAction(dest);
	}

	public static PdfDestination fitHeight(Double left) {
		PdfDestination dest = new PdfDestination();
		dest.setPageFitMode(PdfPageFitMode.FIT_HEIGHT);
		dest.setLeft(left);
		return dest;
	}

	public static PdfGoToViewAction fitHeightAction(
			int pageNumber, Double left)
	{
		PdfDestination dest = PdfDestination.fitHeight(left);
		dest.setPage(new PdfIndexedPageReference(pageNumber));
		return new PdfGoToViewAction(dest);
	}

	/**
	 * Takes top from the rectangle's minimum Y and bottom from its maximum Y; for x=10, y=20,
	 * width=100, height=50 this gives left 10, top 20, right 110, bottom 70.
	 */
	public static PdfDestination fitRectangle(Rectangle2D.Float rect) {
		PdfDestination dest = new PdfDestination();
		dest.setPageFitMode(PdfPageFitMode.FIT_RECTANGLE);
		dest.setTop(new Double(rect.getMinY()));
		dest.setLeft(new Double(rect.getMinX()));
		dest.setBottom(new Double(rect.getMaxY()));
		dest.setRight(new Double(rect.getMaxX()));
		return dest;
	}

	public static PdfGoToViewAction fitRectangleAction(
			int pageNumber, Rectangle2D.Float rect)
	{
		PdfDestination dest = PdfDestination.fitRectangle(rect);
		dest.setPage(new PdfIndexedPageReference(pageNumber));
		return new PdfGoToViewAction(dest);
	}

	public static PdfDestination fitBounds() {
		PdfDestination dest = new PdfDestination();
		dest.setPageFitMode(PdfPageFitMode.FIT_BOUNDS);
		return dest;
	}

	public static PdfGoToViewAction fitBoundsAction(int pageNumber) {
		PdfDestination dest = PdfDestination.fitBounds();
		dest.setPage(new PdfIndexedPageReference(pageNumber));
		return new PdfGoToViewAction(dest);
	}

	public static PdfDestination fitBoundsWidth(Double top) {
		PdfDestination dest = new PdfDestination();
		dest.setPageFitMode(PdfPageFitMode.FIT_BOUNDS_WIDTH);
		dest.setTop(top);
		return dest;
	}

	public static PdfGoToViewAction fitBoundsWidthAction(
			int pageNumber, Double top)
	{
		PdfDestination dest = PdfDestination.fitBoundsWidth(top);
		dest.setPage(new PdfIndexedPageReference(pageNumber));
		return new PdfGoToViewAction(dest);
	}

	/**
	 * The page stays null until setPage or one of the *Action factories assigns it, and validate
	 * rejects a null page.
	 */
	public final PdfPageReference getPage() { return page; }
	public final void setPage(PdfPageReference value) {
		page = value;
	}

	public final PdfPageFitMode getPageFitMode() { return pageFitMode; }
	public final void setPageFitMode(PdfPageFitMode value) {
		pageFitMode = value;
	}

	public final Double getTop() { return top; }
	public final void setTop(Double value) {
		top = value;
	}

	public final Double getLeft() { return left; }
	public final void setLeft(Double value) {
		left = value;
	}

	public final Double getBottom() { return bottom; }
	public final void setBottom(Double value) {
		bottom = value;
	}

	public final Double getRight() { return right; }
	public final void setRight(Double value) {
		right = value;
	}

	public final Double getZoom() { return zoom; }
	public final void setZoom(Double value) {
		zoom = value;
	}

	/**
	 * Throws PdfException when value is null; the message joins strings[2], the fit mode's text,
	 * strings[0], the field name and strings[1] in that order.
	 */
	private void requireField(String name, Object value) {
		if (value == null)
		{
			throw new com.ixleza.pdfdoc.PdfException(strings[2] + getPageFitMode().toString() + strings[0] + name + strings[1]);
		}
	}

	private void validate() {
		// A missing page always fails, because requireField is reached only with a null value; the
		// four edges are checked only in FIT_RECTANGLE mode, so other modes accept null top, left,
		// bottom or right.
		if (getPage() == null)
			this.requireField(strings[4], this.getPage());
		if (getPageFitMode() == PdfPageFitMode.FIT_RECTANGLE)
		{
			this.requireField(strings[7], this.getTop());
			this.requireField(strings[3], this.getLeft());
			this.requireField(strings[6], this.getRight());
			this.requireField(strings[5], this.getBottom());
		}
	}

	@com.ixleza.products.AtalaInternal
	public MLPdfDestination toMLPdfDestination(PdfPageProxyMap pageProxyMap) {
		// Validation runs first, so a missing page or rectangle edge throws before the page is
		// looked up in pageProxyMap.
		this.validate();
		MLPdfDestination mlDest = new MLPdfDestination();
		mlDest.setPage(pageProxyMap.get(this.getPage()));
		mlDest.setFitMode(getPageFitMode().toMLFitMode());
		// Every value is wrapped as it stands, whatever the fit mode, including null bottom and
		// right and the default zeros.
		mlDest.setTop(new com.ixleza.pdfdoc.internals.PdfValueHolder<>(this.getTop()));
		mlDest.setLeft(new com.ixleza.pdfdoc.internals.PdfValueHolder<>(this.getLeft()));
		mlDest.setBottom(new com.ixleza.pdfdoc.internals.PdfValueHolder<>(this.getBottom()));
		mlDest.setRight(new com.ixleza.pdfdoc.internals.PdfValueHolder<>(this.getRight()));
		mlDest.setZoom(new com.ixleza.pdfdoc.internals.PdfValueHolder<>(this.getZoom()));
		return mlDest;
	}

	@com.ixleza.products.AtalaInternal
	public static PdfDestination fromMLPdfDestination(PdfDocument2 document, MLPdfDestination mlDest) {
		// A named destination is replaced by the one it resolves to in the catalog; if it does not
		// resolve, no destination is returned.
		if (mlDest.getDestName() != null) {
			mlDest = mlDest.flattenNamedDestination(document.getCatalog());
			if (mlDest == null) {
				return null;
			}
		}

		PdfDestination dest = null;
		// POINT_ZOOM and FIT_RECTANGLE are built field by field because their factories take a
		// Point2D.Float or Rectangle2D.Float rather than the separate Double values held here; a
		// mode not listed leaves dest null and null is returned.
		switch (mlDest.getFitMode()) {
		case POINT_ZOOM:
			dest = new PdfDestination();
			dest.setPageFitMode(PdfPageFitMode.POINT_ZOOM);
			dest.setTop(mlDest.getTop().get());
			dest.setLeft(mlDest.getLeft().get());
			dest.setZoom(mlDest.getZoom().get());
			break;
		case FIT_PAGE:
			dest = PdfDestination.fitPage();
			break;
		case FIT_BOUNDS:
			dest = PdfDestination.fitBounds();
			break;
		case FIT_WIDTH:
			dest = PdfDestination.fitWidth(mlDest.getTop().get());
			break;
		case FIT_HEIGHT:
			dest = PdfDestination.fitHeight(mlDest.getLeft().get());
			break;
		case FIT_RECTANGLE:
			dest = new PdfDestination();
			dest.setPageFitMode(PdfPageFitMode.FIT_RECTANGLE);
			dest.setTop(mlDest.getTop().get());
			dest.setLeft(mlDest.getLeft().get());
			dest.setBottom(mlDest.getBottom().get());
			dest.setRight(mlDest.getRight().get());
			break;
		case FIT_BOUNDS_WIDTH:
			dest = PdfDestination.fitBoundsWidth(mlDest.getTop().get());
			break;
		default:
			break;
		}
		if (dest == null) {
			return null;
		}

		// The page proxy is turned back into its index in the catalog; a destination with no page
		// points at index 0.
		if (mlDest.getPage() != null) {
			int idx = document.getCatalog().getPageIndexFromProxy(
					mlDest.getPage());
			// Fall back to the first page when the proxy isn't found.
			idx = idx < 0 ? 0 : idx;
			dest.setPage(new PdfIndexedPageReference(idx));
		} else {
			dest.setPage(new PdfIndexedPageReference(0));
		}
		return dest;
	}



	/**
	 * Eight message fragments read by requireField and validate; the static initializer below
	 * assigns them once.
	 */
	private static final String[] strings;

	// Decodes the message fragments used by the validation errors.
	static {
		// The first pass (stage -1, the default case) fills slot 0, and stage k fills slot k+1, so
		// all eight slots are set by stage 6; only then is the table published to strings.
		String[] table = new String[8];
		String[] target = table;
		int index = 0;
		String encoded = "";
		int nextStage = -1;
		stages: while (true) {
			int stage = nextStage;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length <= 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0 && pos < limit) {
					char[] work = buffer;
					int slot = pos;
					while (true) {
						char ch = work[slot];
						int key;
						switch (pos % 5) {
						case 0:
							key = 2;
							break;
						case 1:
							key = 66;
							break;
						case 2:
							key = 15;
							break;
						case 3:
							key = 15;
							break;
						default:
							key = 36;
							break;
						}
						work[slot] = (char) (ch ^ key);
						pos++;
						if ((limit = limit) != 0) {
							break;
						}
						work = buffer;
						slot = limit;
					}
					state = 1;
					continue;
				}
				if ((limit = limit) <= pos) {
					String value = new String(buffer).intern();
					int slot = limit;
					switch (stage) {
					case 0:
						target[index] = value;
						target = table;
						index = 2;
						encoded = "";
						nextStage = 1;
						continue stages;
					case 1:
						target[index] = value;
						target = table;
						index = 3;
						encoded = "";
						nextStage = 2;
						continue stages;
					case 2:
						target[index] = value;
						target = table;
						index = 4;
						encoded = "";
						nextStage = 3;
						continue stages;
					case 3:
						target[index] = value;
						target = table;
						index = 5;
						encoded = "";
						nextStage = 4;
						continue stages;
					case 4:
						target[index] = value;
						target = table;
						index = 6;
						encoded = "";
						nextStage = 5;
						continue stages;
					case 5:
						target[index] = value;
						target = table;
						index = 7;
						encoded = "";
						nextStage = 6;
						continue stages;
					case 6:
						target[index] = value;
						strings = table;
						break stages;
					default:
						target[index] = value;
						target = table;
						index = 1;
						encoded = "";
						nextStage = 0;
						continue stages;
					}
				}
				state = 0;
			}
		}
	}

}
