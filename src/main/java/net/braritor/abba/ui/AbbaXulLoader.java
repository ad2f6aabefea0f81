/*
 * XUL loader that reads a "property" attribute on each element and uses its entries to build
 * custom components and register validation rules. A plafname of Form creates a ValidatorPanel
 * together with a fresh Validator and date-part table, and the labels, text fields and checkboxes
 * read afterwards register their rules on that validator. Buttons carrying a featureId are gated
 * through the GateKeeper, and badge buttons record their indicators so that find can resolve a
 * badge name to its indicator. The validator stays set after its Form ends, until the next Form
 * replaces it.
 */
package net.braritor.abba.ui;

import java.util.Hashtable;
import java.util.Vector;

import net.braritor.abba.permissions.GateKeeper;
import net.braritor.abba.persistence.AbbaRepository;
import net.braritor.abba.ui.components.BadgeButton;
import net.braritor.abba.ui.components.DropDownButton;
import net.braritor.abba.ui.components.FeatureButton;
import net.braritor.abba.ui.components.FocusedPanel;
import net.braritor.abba.ui.components.SequenceTextField;
import net.braritor.abba.ui.components.ValidatorPanel;
import net.braritor.abba.ui.components.validation.Validator;
import net.braritor.mobile.gui.ActionListener;
import net.braritor.mobile.gui.ButtonGroup;
import net.braritor.mobile.gui.Icon;
import net.braritor.mobile.gui.components.Button;
import net.braritor.mobile.gui.components.Component;
import net.braritor.mobile.gui.components.Label;
import net.braritor.mobile.gui.components.Panel;
import net.braritor.mobile.gui.layout.GridBagConstraints;
import net.braritor.mobile.gui.layout.XULLoader;
import net.braritor.mobile.io.kxml2.KXmlParser;

public class AbbaXulLoader extends XULLoader {

    private final AbbaRepository repository;
    private final GateKeeper gateKeeper;

    /**
     * Attribute whose value getProperties parses into a table of named entries.
     */
    private static final String ATTRIBUTES_PROPERTY = "property";
    private static final String PROPERTIES_PLAFNAME = "plafname";

    private static final String STYLES_FORM = "Form";
    private static final String SEQUENCE_TEXT_FIELD = "SequenceTextField";

    /**
     * Property keys that turn a button or menuitem into a gated FeatureButton or a BadgeButton.
     */
    private static final String FEATURE_ID = "featureId";
    private static final String BADGE      = "badge";

    private static final String BADGE_PLAFNAME = "badgeplafname";
    
    /**
     * Null until the first Form is read; rules requested while it is null are skipped.
     */
    private Validator validator;
    private Hashtable dateParts;
    /**
     * Maps a badge name to the indicator component of its BadgeButton; created lazily when the
     * first badge is read.
     */
    private Hashtable badges;

    /**
     * A badge name is looked up before the base loader's names, so it resolves to the indicator.
     */
    @Override
    public Component find(String name) {
        if (badges==null) {
            return super.find(name);
        }
        Component indicator = (Component)badges.get(name);
        return indicator==null ? super.find(name) : indicator;
    }

    public AbbaXulLoader(AbbaRepository repository,GateKeeper gate) {
        this.repository = repository;
        this.gateKeeper = gate;
    }

    /**
     * Rule id -1 with no message; skipped while no Form has created a validator.
     */
    private void addRemoteValidationRule(Component com) {
        if (validator!=null) {
            validator.addComponentValidationRule( com, -1, null ); // remote rule
        }
    }

    /**
     * The branches are checked in order, so plafname Form wins over any tag, and a textfield with
     * plafname SequenceTextField takes the earlier branch and not the hint branch.
     */
    @Override
    public Object readObject(KXmlParser xmpp, ActionListener action) throws Exception {

        String tag = xmpp.getName();

        String plafname = null;
        String featureId = null;
        String badge = null;

        Hashtable property = null;

        final int count = xmpp.getAttributeCount();
        // If an element carried several property attributes, the values from the last one would be
        // used.
        for(int i=0; i<count; i++) {

                String name = xmpp.getAttributeName(i);
                String value = xmpp.getAttributeValue(i);

                if(name.equals(ATTRIBUTES_PROPERTY)) {

                    property = getProperties(value);

                    plafname = (String) property.get(PROPERTIES_PLAFNAME);
                    featureId = (String) property.get(FEATURE_ID);
                    badge = (String) property.get(BADGE);
                }

        }

        if (property==null) {
            // incase there are no properties we dont want to be checking for null later
            // so lets use an empty table
            property = new Hashtable(0);
        }

        if(STYLES_FORM.equals(plafname)) {

            ValidatorPanel panel=new ValidatorPanel();
            // Each Form replaces the validator and the date parts. It is created before readPanel
            // so that the children read inside register their rules on it.
            validator=new Validator();
            dateParts=null;
            validator.addListener(panel);
            // The panel is filled from its children first, then readUIObject reads its layout;
            // setupErrorFields runs only after all children have registered their rules.
            Panel validationPanel= readPanel(xmpp, panel, action);
            Object ret = readUIObject(xmpp, validationPanel, action);
            panel.setupErrorFields();
            String showError = (String) property.get("showFocus");
            // showFocus is applied only when present; any value other than "true", ignoring case,
            // sets it false.
            if (showError!=null) {
                panel.setShowFocus( "true".equalsIgnoreCase(showError) );
            }

            return ret;

        }
        else if ("panel".equals(tag) && ("Transparent".equals(plafname) || "Underline".equals(plafname))) {
            // Transparent and Underline panels become FocusedPanel instances; other panels fall
            // through to the base loader.
            Panel myP = new FocusedPanel();
            myP = readPanel(xmpp, myP, action);

            return readUIObject(xmpp, myP, action);

        }
        else if (SEQUENCE_TEXT_FIELD.equals(plafname)) {
            SequenceTextField mySTFD = new SequenceTextField();
            readTextComponent(xmpp, mySTFD, action);

            return readUIObject(xmpp, mySTFD, action);
        }
        else if (tag.equals("textfield")) {
            // Only the presence of hint is checked; the field's own text becomes the hint.
            // Example: text "Name" with a hint property shows "Name" as a hint over an empty
            // field.
            String hint = (String) property.get("hint");
            if (hint != null) {
                // if there is a hint you want to display in the background
                SequenceTextField mySTFD = new SequenceTextField();
                readTextComponent(xmpp, mySTFD, action);
                String txt=mySTFD.getText();
                if (txt!=null && txt.length()>0) {
                    mySTFD.setTextHint(txt);
                    mySTFD.setText("");
                }
                
                return readUIObject(xmpp, mySTFD, action);
            }
            else {
                return super.readObject(xmpp, action);
            }
        }
        else if ( ( "button".equals(tag) || "menuitem".equals(tag) ) && ( (featureId!=null) || (badge!=null) ) ) {

            FeatureButton button;
            // A badge takes precedence over featureId for the button type, and the two can be
            // combined.
            if (badge!=null) {
                button = new BadgeButton("",(String) property.get(BADGE_PLAFNAME));
                if (badges==null) {
                    badges = new Hashtable();
                }
                // A later button with the same badge name replaces the earlier indicator in the
                // table.
                badges.put(badge, ((BadgeButton)button).getIndicator());
            }
            else {
                button = new FeatureButton();
            }
            

            String disabledIcon = (String) property.get("disabledIcon");
            if (disabledIcon!=null) {
                button.setDisabledImage(loadIcon(disabledIcon));
            }

            readButton(xmpp, button, action);
            Object ret = readUIObject(xmpp, button, action);

            // Applied after the button and its layout are read.
            if (featureId!=null) {
                button.setFeatureKey(featureId);
                button.setGateKeeper(gateKeeper);
            }

            return ret;

        }
        else if (tag.equals("combobox")) {

            String text = xmpp.getAttributeValue(null, "text");

            // if there is no text, it must be because it has been populated from the back end code
            DropDownButton list = new DropDownButton(text==null?"":repository.getMessage(text), repository.getMessage("cmd.cancel"), new Vector());
            readButton(xmpp, list, action);

            String selected = xmpp.getAttributeValue(null, "selected");
            // A non-numeric selected value throws NumberFormatException out of readObject.
            int selectedIndex = selected==null?-1:Integer.parseInt(selected);

            GridBagConstraints c = readUIObject(xmpp, list, action);

            // Checked after readUIObject and applied only when in range: selected="2" with three
            // items picks the third, while with two items it is ignored.
            if (list.getItemCount() > selectedIndex && selectedIndex!=-1) {
                list.setSelectedIndex(selectedIndex);
            }

            return c;
        }
        else {
                return super.readObject(xmpp, action);
        }
    }

    /**
     * Runs after super.readLabel, so an icon from the repository is set last on the label.
     */
    public void readLabel(KXmlParser xmpp,Label  obj) {
        super.readLabel(xmpp, obj);

        final int count = xmpp.getAttributeCount();
        for(int i=0; i<count; i++) {

                String name = xmpp.getAttributeName(i);

                if(name.equals("icon")) {
                    String value = xmpp.getAttributeValue(i);

                    obj.setIcon( repository.getIcon(value) );
                }

        }

        addRemoteValidationRule(obj);

    }

    @Override
    protected void readTextComponent(KXmlParser xmpp,Component obj,ActionListener action) {

        super.readTextComponent(xmpp, obj, action);

        final int count = xmpp.getAttributeCount();

        for(int i=0; i<count; i++) {

                String name = xmpp.getAttributeName(i);
                String value = xmpp.getAttributeValue(i);

                    if(name.equals(ATTRIBUTES_PROPERTY)) {
                        // dateParts is shared by the text fields of one Form; each Form starts a
                        // new one. A later field with the same part replaces the earlier one.
                        // Rules are added only once a Form has created the validator.
                        if (dateParts==null) {
                            // Created even when no validator exists yet, and kept until the next
                            // Form resets it.
                            dateParts = new Hashtable();
                        }
                        Hashtable property = getProperties(value);
                        String temp;
                        // rule ids: 0 required, 1 day, 2 month, 3 year, 6 email
                        temp = (String) property.get("required");
                        if (temp!=null && validator!=null) {
                            validator.addComponentValidationRule( obj, 0, repository.getMessage(temp) );
                        }
                        temp = (String) property.get("dateday");
                        if (temp!=null && validator!=null) {
                            dateParts.put(new Integer(1),obj);
                            validator.addComponentValidationRule(obj, 1, repository.getMessage(temp),dateParts);
                        }
                        temp = (String) property.get("datemonth");
                        if (temp!=null && validator!=null) {
                            dateParts.put(new Integer(2),obj);
                            validator.addComponentValidationRule(obj, 2, repository.getMessage(temp),dateParts);
                        }
                        temp = (String) property.get("dateyear");
                        if (temp!=null && validator!=null) {
                            dateParts.put(new Integer(3),obj);
                            validator.addComponentValidationRule(obj, 3, repository.getMessage(temp),dateParts);
                        }
                        temp = (String) property.get("ruleEmail");
                        if (temp!=null && validator!=null) {
                            validator.addComponentValidationRule(obj, 6, repository.getMessage(temp) );
                        }

                        // Any SequenceTextField with a property attribute has its text moved into
                        // the hint, so in the hint branch of readObject the second check finds an
                        // empty text and does nothing.
                        if (obj instanceof SequenceTextField) {
                            SequenceTextField x=(SequenceTextField)obj;
                            String txt=x.getText();
                            if (txt!=null && txt.length()>0) {
                                x.setTextHint(txt);
                                x.setText("");
                            }
                        }
                    }
        }

        addRemoteValidationRule(obj);

    }

    /**
     * The group and required values are applied after the attribute loop, so their order in the
     * element does not matter.
     */
    public Button readCheckbox(KXmlParser xmpp,ActionListener action) {

        Button obj = super.readCheckbox(xmpp, action);

        String temp = null;
        ButtonGroup group = null;
        final int count = xmpp.getAttributeCount();
        for(int i=0; i<count; i++) {

                String name = xmpp.getAttributeName(i);
                String value = xmpp.getAttributeValue(i);

                if(name.equals(ATTRIBUTES_PROPERTY)) {
                    Hashtable property = getProperties(value);
                    temp = (String) property.get("required");

                }
                else if (name.equals("group")) {
                    Hashtable rt = getGroups();
                    // Resolves the group name among groups the base loader already knows; an
                    // unknown name leaves group null and falls back to the plain checkbox rule.
                    group = (ButtonGroup) rt.get(value);

                }
        }

        if (temp!=null && validator!=null) {
            temp = repository.getMessage(temp);
            if (group!=null) {
                Hashtable param = new Hashtable();
                param.put("group",group);
                validator.addComponentValidationRule( obj, 5,temp, param); // group required
            }
            else {
                validator.addComponentValidationRule(obj, 4, temp); // checkbox required
            }
        }

        addRemoteValidationRule(obj);
        return obj;
    }

    /**
     * Icons named in XUL are resolved through the repository.
     */
    public Icon loadIcon(String icon) {
        return repository.getIcon(icon);
    }

    /**
     * Validator of the most recent Form, or null if none has been read.
     */
    public Validator getValidator() {
        return validator;
    }

}
