/*
 * Display controller whose window title is fixed to "GardeLix".
 */
package gardelix;

public class GardeLixFrame extends DefaultDisplayController  {
    public GardeLixFrame() {
        super("GardeLix");
    }
}
