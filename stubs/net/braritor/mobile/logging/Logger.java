/* Stand-in for the outside UI framework (net.braritor.mobile): only the members this project calls. */
package net.braritor.mobile.logging;

public class Logger {

    public static void debug(String message) {
        System.out.println("[DEBUG] "+message);
    }

    public static void info(String message) {
        System.out.println("[INFO] "+message);
    }

    public static void warn(Throwable error) {
        System.err.print("[WARN] ");
        error.printStackTrace();
    }

    public static void error(Throwable error) {
        System.err.print("[ERROR] ");
        error.printStackTrace();
    }

    public static void dumpStack() {
        new Exception("Stack trace").printStackTrace();
    }
}
