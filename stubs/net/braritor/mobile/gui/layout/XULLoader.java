/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.gui.layout;

import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import net.braritor.mobile.gui.ActionListener;
import net.braritor.mobile.gui.ButtonGroup;
import net.braritor.mobile.gui.components.Button;
import net.braritor.mobile.gui.components.Component;
import net.braritor.mobile.gui.components.Label;
import net.braritor.mobile.gui.components.Panel;
import net.braritor.mobile.gui.components.TextField;
import net.braritor.mobile.io.kxml2.KXmlParser;

/**
 * Builds components from XUL: panel, label, textfield, checkbox, button, menuitem and buttongroup.
 * Other elements are skipped.
 */
public class XULLoader {

    private final Hashtable names = new Hashtable();
    private final Hashtable groups = new Hashtable();
    private Component root;

    public void load(InputStream in, ActionListener listener) throws Exception {
        KXmlParser xmpp = new KXmlParser();
        xmpp.setInput(in, null);
        xmpp.nextTag();
        root = ((GridBagConstraints)readObject(xmpp, listener)).component;
    }

    public Component getRoot() {
        return root;
    }

    public Component find(String name) {
        return (Component)names.get(name);
    }

    public Hashtable getGroups() {
        return groups;
    }

    /**
     * Splits key=value pairs separated by ';'.
     */
    public Hashtable getProperties(String value) {
        Hashtable properties = new Hashtable();
        int start = 0;
        while (start<value.length()) {
            int end = value.indexOf(';', start);
            if (end<0) {
                end = value.length();
            }
            int eq = value.indexOf('=', start);
            if (eq>start && eq<end) {
                properties.put(value.substring(start, eq), value.substring(eq+1, end));
            }
            start = end+1;
        }
        return properties;
    }

    /**
     * Reads the element at the parser's start tag and leaves the parser at its end tag. Returns
     * the GridBagConstraints of the component read, or null for an element that makes none.
     */
    public Object readObject(KXmlParser xmpp, ActionListener action) throws Exception {
        String tag = xmpp.getName();
        if ("panel".equals(tag)) {
            return readUIObject(xmpp, readPanel(xmpp, new Panel(), action), action);
        }
        else if ("label".equals(tag)) {
            Label label = new Label();
            readLabel(xmpp, label);
            return readUIObject(xmpp, label, action);
        }
        else if ("textfield".equals(tag)) {
            TextField field = new TextField();
            readTextComponent(xmpp, field, action);
            return readUIObject(xmpp, field, action);
        }
        else if ("checkbox".equals(tag)) {
            return readUIObject(xmpp, readCheckbox(xmpp, action), action);
        }
        else if ("button".equals(tag) || "menuitem".equals(tag)) {
            Button button = new Button();
            readButton(xmpp, button, action);
            return readUIObject(xmpp, button, action);
        }
        if ("buttongroup".equals(tag)) {
            groups.put(xmpp.getAttributeValue(null, "name"), new ButtonGroup());
        }
        skipToEndTag(xmpp);
        return null;
    }

    /**
     * Reads the panel's name and its children, adding each, and leaves the parser at the panel's
     * end tag.
     */
    public Panel readPanel(KXmlParser xmpp, Panel panel, ActionListener action) throws Exception {
        readName(xmpp, panel);
        while (xmpp.nextTag()==XmlPullParser.START_TAG) {
            Object child = readObject(xmpp, action);
            if (child!=null) {
                panel.add(((GridBagConstraints)child).component);
            }
        }
        return panel;
    }

    public GridBagConstraints readUIObject(KXmlParser xmpp, Component obj, ActionListener action) throws Exception {
        if (xmpp.getEventType()==XmlPullParser.START_TAG) {
            readName(xmpp, obj);
            skipToEndTag(xmpp);
        }
        GridBagConstraints c = new GridBagConstraints();
        c.component = obj;
        return c;
    }

    public void readButton(KXmlParser xmpp, Button obj, ActionListener action) {
        obj.setText(xmpp.getAttributeValue(null, "text"));
        String command = xmpp.getAttributeValue(null, "action");
        if (command!=null) {
            obj.setActionCommand(command);
            obj.addActionListener(action);
        }
    }

    public void readLabel(KXmlParser xmpp, Label obj) {
        obj.setText(xmpp.getAttributeValue(null, "text"));
    }

    protected void readTextComponent(KXmlParser xmpp, Component obj, ActionListener action) {
        ((TextField)obj).setText(xmpp.getAttributeValue(null, "text"));
    }

    /**
     * Reads text, action, selected and the declared group it joins.
     */
    public Button readCheckbox(KXmlParser xmpp, ActionListener action) {
        Button obj = new Button();
        readButton(xmpp, obj, action);
        obj.setSelected("true".equals(xmpp.getAttributeValue(null, "selected")));
        String name = xmpp.getAttributeValue(null, "group");
        ButtonGroup group = name==null ? null : (ButtonGroup)groups.get(name);
        if (group!=null) {
            group.add(obj);
        }
        return obj;
    }

    private void readName(KXmlParser xmpp, Component obj) {
        String name = xmpp.getAttributeValue(null, "name");
        if (name!=null) {
            names.put(name, obj);
        }
    }

    private static void skipToEndTag(KXmlParser xmpp) throws Exception {
        int depth = xmpp.getDepth();
        while (xmpp.next()!=XmlPullParser.END_TAG || xmpp.getDepth()>depth) {
        }
    }
}
