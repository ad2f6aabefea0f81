package net.braritor.abba.ui;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import net.braritor.mobile.logging.Logger;
import net.braritor.mobile.util.Url;

public class NavigationController {
    /**
     * Result codes passed through finish to the parent's onResult.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_CANCELED = 2;
    public static final int RESULT_FAILED = 3;


    private Hashtable urlMap = new Hashtable();

    /**
     * Parallel stacks: the key at an index belongs to the controller at the same index in
     * ctrlStack.
     */
    private Stack urlStack = new Stack();
    private Stack ctrlStack = new Stack();

    // ie x://a
    // we distinguish them just by the protocol x and the host a
    // so x://a?b=c and x://a map to the same controller
    public void addUrl(String key,Class v) {
        Url url = new Url(key);
        key = url.getProtocol()+"://"+url.getHost();
        urlMap.put(key, v);
    }

    public void launchUrl(String key) {

        try {

            Logger.debug("Navigation: launchUrl = "+key);

            Url url = new Url(key);
            key = url.getProtocol()+"://"+url.getHost();
            
            // if is already on there, just go back to where it is
            int idx = urlStack.indexOf(key);
            if (idx<0) {

                // An unregistered key leaves launch null; the resulting exception is logged by the
                // catch below, before anything is pushed.
                Class launch = (Class) urlMap.get(key);

                UrlNavigationController x = null;
                for(int i=0; i<urlStack.size(); i++) {
                    if (key.equals( urlStack.elementAt(i) )) {
                        Logger.debug("Navigation: Re-using Object");                        
                        x = ((UrlNavigationController)ctrlStack.elementAt(i));
                        break;
                    }
                }
                if (x==null) {
                    Logger.debug("Navigation: Create new Object");
                    // newInstance needs an accessible no-argument constructor;
                    // onInitUrlNavigationController can prepare the new controller before it
                    // starts.
                    x = (UrlNavigationController) launch.newInstance();
                    onInitUrlNavigationController(x);
                }
                

                // Pushed before onStart, so during onStart the controller is the top for finish
                // and getUrlExtraData.
                ctrlStack.push( x );
                urlStack.push( key );

                startController(x,url,true);
            }

            else { // it is already on the stack popUrl to it
                Logger.debug("Navigation: Url already on the stack");
                UrlNavigationController x = (UrlNavigationController) ctrlStack.elementAt(idx);
                startController(x,url,false);                
                // Example: stack [a, b, c] and launch of a gives idx 0, onNewIntent on a, then two
                // pops destroy c and b; the new intent arrives before the pops.
                popStack( ctrlStack.size() - 1 - idx );
            }

        }
        catch (Throwable error) {
            Logger.error(error);
        }
    }

    protected void onInitUrlNavigationController(UrlNavigationController cont) {

    }

    public Object getUrlExtraData(UrlNavigationController currentController) {

        // Returns the data of the controller just below; a controller at the bottom or not on the
        // stack makes elementAt throw.
        int idx = ctrlStack.indexOf(currentController);

        UrlNavigationController parentController = ((UrlNavigationController)ctrlStack.elementAt(idx-1));
        return parentController.onGetUrlExtraData();

    }

    public String finish(int requestCode,Object param,UrlNavigationController currentController) {

        // Only the top controller may finish; any other caller is logged with a stack dump and
        // nothing is popped.
        if (!ctrlStack.empty() && currentController==ctrlStack.peek()) {

            popStack(1);

            // Sent after the pop, so it reaches the controller that is now on top.
            notifyResult(requestCode,param);

        }
        else if (ctrlStack.size()>0) {
            Logger.info("a Controller is trying to close something that is not it currentController="+currentController+" peek="+ctrlStack.peek());
            Logger.dumpStack();
        }
        else { // its dead Jim!!!
            // The stack is empty here, so the pop count is -1 and the loop does nothing.
            popStack(ctrlStack.size()-1);
        }

        // RETURN THE NEW TOP BACK STACK
        return urlStack.size()==0 ? null : (String)urlStack.peek();
    }

    public void notifyResult(int requestCode,Object param) {

        try {
            if (!ctrlStack.empty()) {

                // the result is for the current controller
                UrlNavigationController ctr = (UrlNavigationController)ctrlStack.peek();
                // onRestart precedes onResult; a failure in either is printed and not passed to
                // finish.
                ctr.onRestart();
                ctr.onResult(requestCode, param);
            }

        }
        catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public UrlNavigationController getCurrentUIController() {

        return ctrlStack.size()==0?null: (UrlNavigationController)ctrlStack.peek();
    }

    /**
     * Distinct controllers in stack order from the bottom, keeping the first occurrence.
     */
    public Vector getUIControllers() {

        Vector rt = new Vector(ctrlStack.size()); // we know it cannot be bigger than this
        for (int i=0;i<ctrlStack.size();i++) {
            Object o = ctrlStack.elementAt(i);
            if (!rt.contains(o)) {
                rt.addElement(o);
            }
        }

        return rt;
    }

    private void popStack(int popSteps) {

        for(int i=0; i<popSteps; i++) {
            UrlNavigationController x = (UrlNavigationController)ctrlStack.pop();
            urlStack.pop();
            // A controller still present lower down is kept alive, so onDestroy is not called
            // while it can be returned to.
            if (!ctrlStack.contains(x)) {
                destroyController(x);
            }
            Logger.debug("Navigation:Back Stack = "+urlStack);
        }

    }

    /**
     * first selects onStart for a fresh push and onNewIntent for a return to an existing entry.
     * Errors are printed, not thrown, so launchUrl still pops the stack afterwards.
     */
    private void startController(UrlNavigationController x,Url url,boolean first) {

        try {
            Logger.debug("Navigation Stack = "+urlStack);
            if (first) {
                x.onStart(url);
            }
            else {
                x.onNewIntent(url);
            }
        }
        catch (Throwable error) {
            error.printStackTrace();
        }
    }

    private void destroyController(UrlNavigationController x) {

        try {
            x.onDestroy();
        }
        catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Lifecycle callbacks driven by NavigationController: onStart on push, onNewIntent on return,
     * onRestart and onResult when a child finishes, onDestroy on removal.
     */
    public static interface UrlNavigationController {

        public void onStart(Url url);
        public void onRestart();
        public void onDestroy();
        public void onResult(int requestCode,Object param);
        public Object onGetUrlExtraData();
        public void onNewIntent(Url url);
    }

}
