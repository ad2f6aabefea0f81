/*
 * Tests a URL-keyed navigation stack: three URLs are registered to one recording Screen class,
 * launched in turn, relaunched, and then finished from the top down. Each Screen appends its
 * lifecycle calls to the shared static log. The test clears that log before each step whose exact
 * call order it checks. hosts() turns the controller stack into a space-separated host list,
 * bottom first.
 */
package net.braritor.abba.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

import net.braritor.abba.ui.NavigationController.UrlNavigationController;
import net.braritor.mobile.util.Url;

public class NavigationControllerTest {

    /**
     * Shared by every Screen and never reset between tests, so the exact-order assertions only
     * hold right after removeAllElements.
     */
    static Vector log = new Vector();

    public static class Screen implements UrlNavigationController {
        String host;
        public void onStart(Url url) { host = url.getHost(); log.addElement(host+" start"); }
        public void onRestart() { log.addElement(host+" restart"); }
        public void onDestroy() { log.addElement(host+" destroy"); }
        public void onResult(int requestCode, Object param) { log.addElement(host+" result "+requestCode+" "+param); }
        public Object onGetUrlExtraData() { return host+" data"; }
        public void onNewIntent(Url url) { log.addElement(host+" newIntent"); }
    }

    private String hosts(NavigationController nav) {
        Vector controllers = nav.getUIControllers();
        String s = "";
        for (int i=0;i<controllers.size();i++) {
            // Every registered class is Screen, so the cast holds. An empty stack yields "", which
            // trim leaves as is.
            s += ((Screen)controllers.elementAt(i)).host+" ";
        }
        return s.trim();
    }

    @Test
    public void launchesRelaunchesAndFinishes() {
        NavigationController nav = new NavigationController();
        nav.addUrl("crm://home", Screen.class);
        // The later launches use a different query or none, and the test still expects the contact
        // screen each time.
        nav.addUrl("crm://contact?id=1", Screen.class);
        nav.addUrl("crm://deal", Screen.class);

        nav.launchUrl("crm://home");
        nav.launchUrl("crm://contact?id=7");
        nav.launchUrl("crm://deal");
        assertEquals("home contact deal", hosts(nav));
        // The deal screen is current, yet the expected data is contact's, which is the entry just
        // below it.
        assertEquals("contact data", nav.getUrlExtraData(nav.getCurrentUIController()));

        // a key already on the stack: onNewIntent, and the entries above it are destroyed
        log.removeAllElements();
        nav.launchUrl("crm://home?tab=2");
        // Expected order: home gets onNewIntent first, then the entries above it are destroyed
        // from the top down.
        assertEquals("[home newIntent, deal destroy, contact destroy]", log.toString());
        assertEquals("home", hosts(nav));

        // an unregistered key leaves the stacks unchanged
        nav.launchUrl("crm://nowhere");
        assertEquals("home", hosts(nav));

        nav.launchUrl("crm://contact");
        UrlNavigationController contact = nav.getCurrentUIController();
        // Element 0 is the bottom of the stack, as the "home contact" order from hosts shows.
        UrlNavigationController home = (UrlNavigationController)nav.getUIControllers().elementAt(0);

        // only the top controller can finish
        log.removeAllElements();
        // A controller that is not on top gets back the top URL, and the stack is left as it was.
        assertEquals("crm://contact", nav.finish(NavigationController.RESULT_OK, "saved", home));
        assertEquals("home contact", hosts(nav));

        assertEquals("crm://home", nav.finish(NavigationController.RESULT_OK, "saved", contact));
        // The result reaches home only after its restart, with request code 1 and the param passed
        // to finish.
        assertEquals("[contact destroy, home restart, home result 1 saved]", log.toString());

        // Finishing the last controller returns null and leaves an empty stack.
        assertNull(nav.finish(NavigationController.RESULT_CANCELED, null, home));
        assertEquals("", hosts(nav));
    }
}
