/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui.layout;

import net.braritor.mobile.gui.components.Component;

public class GridBagConstraints {

    /**
     * The component that was read, for the parent panel to add.
     */
    public Component component;
}
