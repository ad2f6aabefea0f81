/*
 * Runs each part of the library in turn over the emulator's example folder and prints one STEP
 * line per result. The repository is built first because the look and feel and the XUL loader both
 * take it. A GateKeeper that allows only crm.send goes to the loader. The form step validates,
 * sets the field named first, then validates again, so the two printed results differ only by that
 * name. Any exception stops the remaining steps and prints its trace, and the MIDlet still ends.
 */
package net.braritor.abba.example;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import net.braritor.abba.permissions.GateKeeper;
import net.braritor.abba.persistence.AbbaRepository;
import net.braritor.abba.ui.AbbaIcon;
import net.braritor.abba.ui.AbbaLookAndFeel;
import net.braritor.abba.ui.AbbaXulLoader;
import net.braritor.abba.ui.Emulator;
import net.braritor.abba.ui.NavigationController;
import net.braritor.mobile.gui.components.TextField;
import net.braritor.mobile.util.Url;

/**
 * Runs each part of the library once over the example folder and prints what it gave.
 */
public class ExampleMIDlet extends MIDlet {

    /**
     * Navigation target registered for both URLs; it prints only when started or given a result,
     * and its other callbacks do nothing.
     */
    public static class Screen implements NavigationController.UrlNavigationController {
        public void onStart(Url url) { System.out.println("STEP navigation: started "+url.getHost()); }
        public void onRestart() { }
        public void onDestroy() { }
        public void onResult(int requestCode, Object param) { System.out.println("STEP navigation: result "+param); }
        public Object onGetUrlExtraData() { return null; }
        public void onNewIntent(Url url) { }
    }

    protected void startApp() {
        try {
            File folder = Emulator.FOLDER;
            AbbaRepository repository = new AbbaRepository(folder);
            Vector features = new Vector();
            features.addElement("crm.send");
            GateKeeper gateKeeper = new GateKeeper(features);
            System.out.println("STEP gate keeper: crm.send allowed = "+gateKeeper.isAllowed("crm.send"));

            // Both URLs map to the same Screen class, so each launch shows up only as a printed
            // host.
            NavigationController nav = new NavigationController();
            nav.addUrl("crm://home", Screen.class);
            nav.addUrl("crm://contact", Screen.class);
            nav.launchUrl("crm://home");
            nav.launchUrl("crm://contact?id=7");
            System.out.println("STEP navigation: finish gives "+nav.finish(NavigationController.RESULT_OK, "saved", nav.getCurrentUIController()));

            AbbaLookAndFeel laf = new AbbaLookAndFeel(repository);
            laf.load(new FileInputStream(new File(folder, "skin.xml")));
            System.out.println("STEP skin: loaded = "+laf.hasLoaded()+", missing = "+laf.getMissingSkinResources());

            AbbaXulLoader loader = new AbbaXulLoader(repository, gateKeeper);
            loader.load(new FileInputStream(new File(folder, "form.xml")), null);
            System.out.println("STEP form: valid when empty = "+loader.getValidator().validate());
            ((TextField)loader.find("first")).setText("Ann");
            System.out.println("STEP form: valid with a name = "+loader.getValidator().validate());

            AbbaIcon icon = (AbbaIcon)repository.getIcon("logo.png");
            System.out.println("STEP icon: "+icon.getIconWidth()+"x"+icon.getIconHeight()+" "+icon);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached after success or after any caught Exception, so one run always ends the MIDlet
        // unless an Error escapes.
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
