package au.com.ordermate.util;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads icons from the classpath, each once.
 */
public final class IconLoader {

    private static Map icons = new HashMap();

    private IconLoader() {
    }

    /**
     * Gets the icon at the given classpath path, e.g. "/pocketmate/images/waitIcon.gif".
     */
    public static synchronized ImageIcon get(String path) {
        ImageIcon icon = (ImageIcon) icons.get(path);
        if (icon == null) {
            icon = new ImageIcon(IconLoader.class.getResource(path));
            icons.put(path, icon);
        }
        return icon;
    }

    public static int getWidth(String path) {
        return get(path).getIconWidth();
    }

    public static int getHeight(String path) {
        return get(path).getIconHeight();
    }
}
