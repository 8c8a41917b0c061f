/*
 * Wraps an existing focus traversal policy and changes only where focus starts. Moving forward or
 * back and finding the first or last component all pass straight to the wrapped policy, so the tab
 * order stays as it was. The default and the initial component are both the given button, so a
 * window opening with this policy puts focus on that button.
 */
package org.jpedal.examples.viewer.gui.popups;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JButton;

/**
 * The dialog's focus order, with the OK button focused first.
 */
class ButtonFocusPolicy extends FocusTraversalPolicy {

    private final FocusTraversalPolicy policy;
    private final JButton button;

    ButtonFocusPolicy(FocusTraversalPolicy policy, JButton button) {
        this.policy = policy;
        this.button = button;
    }

    @Override
    public Component getComponentAfter(Container root, Component component) {
        return policy.getComponentAfter(root, component);
    }

    @Override
    public Component getComponentBefore(Container root, Component component) {
        return policy.getComponentBefore(root, component);
    }

    @Override
    public Component getFirstComponent(Container root) {
        return policy.getFirstComponent(root);
    }

    @Override
    public Component getLastComponent(Container root) {
        return policy.getLastComponent(root);
    }

    @Override
    public Component getDefaultComponent(Container root) {
        // Within the focus cycle the button is the default, however the wrapped policy orders
        // things.
        return button;
    }

    @Override
    public Component getInitialComponent(java.awt.Window window) {
        return button;
    }
}
