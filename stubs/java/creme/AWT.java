// Stand-in for the NSIcom Creme VM's creme.AWT device API, which only exists on the handheld.
package creme;

/**
 * The Creme VM's control of the on-screen keyboard. There is no on-screen
 * keyboard off the handheld, so there is nothing to hide.
 */
public final class AWT {

    private AWT() {
    }

    public static void keyboardHide() {
    }
}
