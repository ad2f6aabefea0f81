/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.util;

/**
 * A url of the form proto://host/path?query.
 */
public class Url {

    private final String protocol;
    private final String host;

    public Url(String url) {
        int p = url.indexOf("://");
        protocol = p<0 ? null : url.substring(0, p);
        int start = p<0 ? 0 : p+3;
        int end = start;
        while (end<url.length() && url.charAt(end)!='/' && url.charAt(end)!='?') {
            end++;
        }
        host = url.substring(start, end);
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }
}
