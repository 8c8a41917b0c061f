/*
 * Non-modal, ownerless dialog holding the zoom slider, which starts at the current scaling. The
 * slider's listeners call zoomTo, which applies the chosen percentage to the current page of the
 * document in front and redraws it.
 */
package org.jpedal.examples.viewer.gui.popups;

import java.awt.Dimension;

import javax.swing.JDialog;

import org.jpedal.gui.ViewerController;

/**
 * The zoom slider: sets the scaling of the page in front, from 1 to 400 per cent.
 */
public class ZoomDialog extends JDialog {

    /**
     * Shared with SliderClickListener as the top of the value range.
     */
    static final int MAXIMUM = 400;

    private final ViewerController controller;
    final SliderPanel slider = new SliderPanel(this);

    public ZoomDialog(ViewerController controller) {
        super((java.awt.Frame) null, "Zoom", false);
        this.controller = controller;
        slider.setPreferredSize(new Dimension(320, 40));
        add(slider);
        pack();
        // The maximum goes in before the value so values up to 400 fit; scaling 1.5 gives 150.
        slider.setMaximum(MAXIMUM);
        slider.setValue(Math.round(controller.getDecoder().getScaling() * 100));
    }

    /** shows the page at the slider's value */
    void zoomTo(int percent) {
        // 250 per cent becomes scaling 2.5 on the page being shown.
        controller.getDecoder().setPageParameters(percent / 100f, controller.getViewerValues().getCurrentPage());
        controller.getDecoder().getDisplay().refresh();
    }

    /** a new maximum has put the slider back to 1: draw it again */
    static void maximumChanged(ZoomDialog owner) {
        owner.slider.repaint();
    }
}
