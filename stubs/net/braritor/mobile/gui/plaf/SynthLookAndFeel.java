/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui.plaf;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.xmlpull.v1.XmlPullParser;

import net.braritor.mobile.gui.Icon;
import net.braritor.mobile.io.kxml2.KXmlParser;

/**
 * Reads a skin: imagePainter paths are fetched and decoded when found, imageIcon paths become
 * icons of the given region.
 */
public abstract class SynthLookAndFeel {

    public void load(InputStream in) throws Exception {
        KXmlParser xmpp = new KXmlParser();
        xmpp.setInput(in, null);
        for (int ev = xmpp.next(); ev!=XmlPullParser.END_DOCUMENT; ev = xmpp.next()) {
            if (ev!=XmlPullParser.START_TAG) {
                continue;
            }
            String path = xmpp.getAttributeValue(null, "path");
            if ("imagePainter".equals(xmpp.getName())) {
                InputStream image = getResourceAsStream(path);
                if (image!=null) {
                    Image.createImage(image);
                }
            }
            else if ("imageIcon".equals(xmpp.getName())) {
                getIcon(path, number(xmpp, "x"), number(xmpp, "y"), number(xmpp, "w"), number(xmpp, "h"));
            }
        }
    }

    private static int number(KXmlParser xmpp, String attribute) {
        String value = xmpp.getAttributeValue(null, attribute);
        return value==null ? 0 : Integer.parseInt(value);
    }

    protected abstract InputStream getResourceAsStream(String resourceName);

    protected abstract Icon getIcon(String resource, int x, int y, int width, int height);
}
