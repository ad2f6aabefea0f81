/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.io.kxml2;

public class KXmlParser extends org.kxml2.io.KXmlParser {
}
