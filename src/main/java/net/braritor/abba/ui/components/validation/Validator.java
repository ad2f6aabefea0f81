package net.braritor.abba.ui.components.validation;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.braritor.abba.ui.components.ValidatorPanel;
import net.braritor.mobile.gui.ButtonGroup;
import net.braritor.mobile.gui.components.Button;
import net.braritor.mobile.gui.components.Component;
import net.braritor.mobile.gui.components.TextField;

/**
 * Rules by id: 0 required, 1 day, 2 month, 3 year, 4 checkbox required, 5 group required, 6 email,
 * -1 remote (passes here). The day rule reads the month and year from the fields under the keys 2
 * and 3 of its params; the group rule reads the ButtonGroup under "group". Rules 1, 2, 3 and 6
 * pass on empty text.
 */
public class Validator {

    private final Vector listeners = new Vector();
    private final Hashtable rules = new Hashtable();

    public void addListener(ValidatorPanel panel) {
        listeners.addElement(panel);
    }

    public void addComponentValidationRule(Component c, int id, String message) {
        addComponentValidationRule(c, id, message, null);
    }

    public void addComponentValidationRule(Component c, int id, String message, Hashtable params) {
        Vector list = (Vector)rules.get(c);
        if (list==null) {
            list = new Vector();
            rules.put(c, list);
            for (int i=0;i<listeners.size();i++) {
                ((ValidatorPanel)listeners.elementAt(i)).addValidatedComponent(c);
            }
        }
        list.addElement(new Object[] {new Integer(id), message, params});
    }

    /**
     * Each component's first failing rule gives its message to the listeners.
     */
    public boolean validate() {
        Hashtable errors = new Hashtable();
        for (Enumeration e = rules.keys();e.hasMoreElements();) {
            Component c = (Component)e.nextElement();
            Vector list = (Vector)rules.get(c);
            for (int j=0;j<list.size();j++) {
                Object[] rule = (Object[])list.elementAt(j);
                if (!passes(c, ((Integer)rule[0]).intValue(), (Hashtable)rule[2])) {
                    errors.put(c, rule[1]);
                    break;
                }
            }
        }
        for (int i=0;i<listeners.size();i++) {
            ((ValidatorPanel)listeners.elementAt(i)).showErrors(errors);
        }
        return errors.isEmpty();
    }

    private static boolean passes(Component c, int id, Hashtable params) {
        switch (id) {
            case 4:
                return ((Button)c).isSelected();
            case 5:
                return ((ButtonGroup)params.get("group")).getSelection()!=null;
            case -1:
                return true;
        }
        String text = text(c);
        if (id==0) {
            return text.length()>0;
        }
        if (text.length()==0) {
            return true;
        }
        switch (id) {
            case 1:
                int day = number(text);
                return day>=1 && day<=daysInMonth(number(text(params.get(new Integer(2)))), number(text(params.get(new Integer(3)))));
            case 2:
                int month = number(text);
                return month>=1 && month<=12;
            case 3:
                return text.length()==4 && number(text)>=0;
            case 6:
                int at = text.indexOf('@');
                int dot = text.lastIndexOf('.');
                return at>0 && at==text.lastIndexOf('@') && dot>at+1 && dot<text.length()-1 && text.indexOf(' ')<0;
        }
        return true;
    }

    /**
     * 31 when the month is unknown; February has 29 days when the year is unknown or a leap year.
     */
    private static int daysInMonth(int month, int year) {
        if (month==4 || month==6 || month==9 || month==11) {
            return 30;
        }
        if (month==2) {
            boolean leap = year<0 || (year%4==0 && (year%100!=0 || year%400==0));
            return leap ? 29 : 28;
        }
        return 31;
    }

    private static String text(Object field) {
        String text = field==null ? null : ((TextField)field).getText();
        return text==null ? "" : text;
    }

    /**
     * The value of a text of digits only, or -1.
     */
    private static int number(String text) {
        if (text.length()==0 || text.length()>9) {
            return -1;
        }
        for (int i=0;i<text.length();i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(text);
    }
}
