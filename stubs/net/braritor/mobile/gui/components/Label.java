/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui.components;

import net.braritor.mobile.gui.Icon;

public class Label extends Component {

    private String text;
    private Icon icon;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public int getPreferredWidth() {
        Icon i = getIcon();
        return i==null ? 0 : i.getIconWidth();
    }

    public int getPreferredHeight() {
        Icon i = getIcon();
        return i==null ? 0 : i.getIconHeight();
    }
}
