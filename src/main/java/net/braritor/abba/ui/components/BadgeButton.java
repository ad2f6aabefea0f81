package net.braritor.abba.ui.components;

import net.braritor.mobile.gui.components.Label;

/**
 * A feature button with a badge label, styled by the badge plaf name, whose text the caller sets.
 */
public class BadgeButton extends FeatureButton {

    private final Label indicator = new Label();

    public BadgeButton(String text, String badgePlafName) {
        setText(text);
        indicator.setName(badgePlafName);
    }

    public Label getIndicator() {
        return indicator;
    }
}
