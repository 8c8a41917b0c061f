/*
 * Declares only abstract methods with no defaults, so every display mode that implements it must
 * supply all of them.
 */
package org.jpedal.display;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javafx.scene.layout.Pane;

import org.jpedal.objects.acroforms.FormRenderer;
import org.jpedal.render.RenderContext;
import org.jpedal.text.TextSelection;

/**
 * Stand-in for the outside PDF engine's contract of a page display mode.
 */
public interface DisplayCallback {
    void onSizeChanged(int width, int height);
    void renderPage(float scaling, int pageIndex, int rotation, RenderContext additionalInfo, boolean ignored);
    void paintForms(Graphics2D g2, FormRenderer renderer, TextSelection textSelection);
    int[] getViewSize(int id);
    void refreshView();
    void applyScale(float newScale);
    void clearView();
    int getPageWidth(int page);
    int getPageHeight(int page);
    int getOffset(int offset_x, float newScale);
    void onShow();
    void setChangeListener(PageChangeListener listener);
    void setEnabledState(boolean enabled);
    void setFitWidth(boolean isWidth);
    void onHide();
    void updateLayout();
    void setCursor(int cursorID);
    void setDisplayMode(boolean singleContPair, PageRenderState state);
    void setOption(int key, Object value);
    int[] getVisibleArea();
    void setPageBounds(int[] bounds);
    float getScale();
    boolean isAvailable(PageRequest request);
    void setPageState(PageRequest request, boolean avail);
    double getZoomFactor();
    Rectangle getViewport();
    int[] getScrollPosition();
    void scrollToRect(Rectangle box, boolean isTopLeft);
    void repaintAll();
    void setPageIndex(int index);
    void drawHighlight(Rectangle bounds, Color border, int dotSize, int type, int pageNumber);
    void drawBox(int[] box, int pageNumber, int borderColor, int fillColor, int type);
    void paintOverlay(Graphics g, float scaling);
    AffineTransform getPageTransform(Rectangle box);
    AffineTransform getTransformForBounds(int[] bounds);
    void disposeView();
    void scrollIntoView(Rectangle box);
    void paintFxForms(Pane components, FormRenderer renderer, TextSelection textSelection);
    Rectangle getDisplayRect();
}
