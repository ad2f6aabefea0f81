/*
 * Synth look and feel that reads skin resources from the repository and records any names it
 * cannot find while a skin loads. load resets both lists before parsing, getResourceAsStream adds
 * each missing name to both, and shouldLoad and hasLoaded then work from the required list.
 */
package net.braritor.abba.ui;

import java.io.InputStream;
import java.util.Vector;

import net.braritor.abba.persistence.AbbaRepository;
import net.braritor.abba.persistence.ClientResource;
import net.braritor.mobile.gui.Icon;
import net.braritor.mobile.gui.plaf.SynthLookAndFeel;
import net.braritor.mobile.logging.Logger;

public class AbbaLookAndFeel extends SynthLookAndFeel {

    private AbbaRepository repository;

    /**
     * Names not found during the current load, without duplicates; exposed through
     * getMissingSkinResources.
     */
    private Vector missingSkinResources;
    /**
     * Names the skin still needs. shouldLoad accepts only these after a load, and hasLoaded is
     * true when none were missed.
     */
    private Vector requiredSkinResources;


    public AbbaLookAndFeel(AbbaRepository repository) {
        this.repository = repository;
    }

    public void load(InputStream in) throws Exception {
        // initialize the missing and required icons for every new load
        missingSkinResources = new Vector();
        requiredSkinResources = new Vector();
        // The lists must exist before super.load, because getResourceAsStream records into them
        // while parsing.
        super.load(in);
    }

    public Vector getMissingSkinResources() {
        return missingSkinResources;
    }

    public boolean shouldLoad(String resourceName) {
        //if one of the lists is null
        if (missingSkinResources==null || requiredSkinResources==null) {
            // must be the 1st load
            return true;
        }
        return requiredSkinResources.contains(resourceName);
    }

    public boolean hasLoaded() {
        // Needs load to have run first, since the list is created there.
        return requiredSkinResources.isEmpty();
    }

    protected Icon getIcon(String resource,int x,int y,int width,int height) {
        // Icons come from the repository, which is passed null as the second argument.
        return repository.getIcon(resource, null,x,y,width,height);
    }

    private void addMissingSkinResources(String resourceName) {
        if ( ! missingSkinResources.contains(resourceName) ) {
            missingSkinResources.addElement(resourceName);
        }
    }

    protected InputStream getResourceAsStream(String resourceName) {
        
        ClientResource clientRes = repository.getResource(resourceName);


        if (clientRes != null) {
            Logger.debug("FILE FOUND: " + resourceName);
            return  clientRes.toStream();
        }
        else {// IF RESOURCE WAS NULL
            Logger.debug("FILE MISSING: " + resourceName);
            // also we need to add this to the required list
            if ( ! requiredSkinResources.contains(resourceName) ) {
                requiredSkinResources.addElement(resourceName);
            }

            addMissingSkinResources(resourceName);

            // Null tells the base loader the resource is absent; the name has already been
            // recorded for a later load.
            return  null;
        }

    }

}
