/*
 * Stand-in for a helper of the speaker maker's OTA SDK (not served by any registry).
 */
package e;

public class c_2 {

    /** A file name's type: the text after its last dot, or "" when it has none. */
    public static String b(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
