/*
 * Maps a mouse x position on the slider to a zoom value, sets the slider to it and zooms the page
 * to that value.
 */
package org.jpedal.examples.viewer.gui.popups;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the slider, or a drag along it, sets its value and the zoom.
 */
class SliderClickListener extends MouseAdapter {

    private final SliderPanel slider;
    private final ZoomDialog owner;

    SliderClickListener(SliderPanel slider, ZoomDialog owner) {
        this.slider = slider;
        this.owner = owner;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        setFromX(e.getX());
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        setFromX(e.getX());
    }

    /** the value at x, where the slider's round is drawn (9 pixels in from each end) */
    private void setFromX(int x) {
        int width = slider.getWidth() - 2 * SliderPanel.padding;
        int max = ZoomDialog.MAXIMUM;
        // The track runs from padding to width minus padding; with width 320 and padding 9, x =
        // 160 gives 1 + round(151 * 399 / 302.0) = 1 + 200 = 201.
        int value = 1 + Math.round((x - SliderPanel.padding) * (max - 1) / (float) width);
        // Clamps positions past either end, as a drag can run outside the slider, into 1 to 400.
        value = Math.max(1, Math.min(max, value));
        slider.setValue(value);
        owner.zoomTo(value);
    }
}
