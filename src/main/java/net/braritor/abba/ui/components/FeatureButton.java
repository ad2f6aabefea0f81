package net.braritor.abba.ui.components;

import net.braritor.abba.permissions.GateKeeper;
import net.braritor.mobile.gui.Icon;
import net.braritor.mobile.gui.components.Button;

/**
 * A button that is enabled only while its gate keeper allows its feature. While it is not, it
 * shows the disabled image.
 */
public class FeatureButton extends Button {

    private String featureKey;
    private GateKeeper gateKeeper;
    private Icon disabledImage;

    public void setFeatureKey(String featureKey) {
        this.featureKey = featureKey;
    }

    public void setGateKeeper(GateKeeper gateKeeper) {
        this.gateKeeper = gateKeeper;
    }

    public void setDisabledImage(Icon disabledImage) {
        this.disabledImage = disabledImage;
    }

    public boolean isEnabled() {
        return super.isEnabled() && (gateKeeper==null || featureKey==null || gateKeeper.isAllowed(featureKey));
    }

    public Icon getIcon() {
        return (!isEnabled() && disabledImage!=null) ? disabledImage : super.getIcon();
    }
}
