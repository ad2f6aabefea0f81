/*
 * Interface grouping loading-screen display, window launching and URL navigation, where launchUrl,
 * getUrlExtraData and finish share their signatures with NavigationController's methods of the
 * same names.
 */
package net.braritor.abba.ui;

import net.braritor.abba.ui.NavigationController.UrlNavigationController;
import net.braritor.mobile.gui.ActionListener;
import net.braritor.mobile.gui.components.Frame;

public interface UIServices {

    public void showLoadingScreen(String args,ActionListener listener);

    public void showLoadingScreen();

    public void hideLoadingScreen(UrlNavigationController cont,boolean a);

    public void launchWindow(Frame frame);

    public void launchWindowWithLoadingScreen(Frame frame, ActionListener backwardTask, String taskName);

    public void launchUrl(String key);

    public Object getUrlExtraData(UrlNavigationController cont);

    public String finish(int result, Object data,UrlNavigationController cont);

}
