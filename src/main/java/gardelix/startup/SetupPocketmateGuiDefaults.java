/*
 * Startup task that writes Swing defaults into UIManager: black text for titled borders, labels
 * and text areas, green for selected toggle buttons, larger tab and heading fonts, and arrow image
 * paths for a custom scroll pane.
 */
package gardelix.startup;

import au.com.ordermate.gui.progress.AbstractTask;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

public class SetupPocketmateGuiDefaults extends AbstractTask {

    public int getTotalSubTasks() {
        return 1;
    }

    public String getName() {
        return "Setting up gui defaults";
    }

    protected void performTask() throws Exception {
        Color black = new Color(0, 0, 0);
        Color green = new Color(0, 255, 0);
        
        UIManager.put("TitledBorder.titleColor",
                new ColorUIResource(black));
        
        UIManager.put("Label.foreground",
                new ColorUIResource(black));
        
        UIManager.put("TextArea.foreground",
                new ColorUIResource(black));
        
        UIManager.put("ToggleButton.select",
                new ColorUIResource(green));
        
		FontUIResource f;
		// The cast expects TabbedPane.font to be a FontUIResource; name and style are kept, so a
		// 12-point font gives 14 for tabs and 15 for HeadingFont.
		f = (FontUIResource)UIManager.getFont("TabbedPane.font");
		Font tabFont = new Font(f.getName(), f.getStyle(), f.getSize()+2);
		UIManager.put("TabbedPane.font", new FontUIResource(tabFont));
		
		Font bigFont = new Font(f.getName(), f.getStyle(), f.getSize()+3);
		UIManager.put("HeadingFont",new FontUIResource(bigFont));
		
		// Only the resource path strings are stored here.
		String str = "/gardelix/images/uparrow.gif";
		UIManager.put("CustomScrollPane.upArrow", str);
		
		str ="/gardelix/images/downarrow.gif";
		UIManager.put("CustomScrollPane.downArrow", str);
        
        this.emitProgress();
    }
}
