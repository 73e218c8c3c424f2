/*
 * Shows a PropertySheetStubManager over ConsoleExample.ExampleBean twice and counts the bean's
 * loads. The first show loads it once, and Cancel closes the sheet. The second show does not load
 * again, so OK saves the page contents from the first load into the bean. That overwrites the name
 * set between the shows and stores the unchecked shared box.
 */
package com.ibm.as400.opnav;

import static org.junit.Assert.assertEquals;

import com.ibm.as400.ui.framework.java.DataBean;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Test;

/** The example plug-in's property sheet: its pages are loaded once, on the first show. */
public class PropertySheetStubManagerTest
{
    /**
     * setVisible runs on its own thread because it can block while the sheet is open; the test
     * joins that thread after the window closes.
     */
    private static Thread show(final PropertySheetStubManager sheet)
    {
        Thread t = new Thread(() -> sheet.setVisible(true));
        t.start();
        return t;
    }

    @Test
    public void pagesAreLoadedOnTheFirstShowOnly() throws Exception
    {
        ConsoleExample.ExampleBean bean = new ConsoleExample.ExampleBean();
        final PropertySheetStubManager sheet = Gui.onEdt(() -> new PropertySheetStubManager(
            "com.ibm.as400.opnav.ConsoleExample", "EXAMPLE_PROPERTIES", new DataBean[] { bean }, (Frame) null));
        // Hiding a sheet that was never shown must not load the bean, so loads stays 0.
        sheet.setVisible(false);
        assertEquals(0, bean.getLoads());

        Thread t = show(sheet);
        Window w = Gui.window("Example Object Properties");
        assertEquals(1, bean.getLoads());
        assertEquals("EXAMPLE", Gui.find(w, JTextField.class, "EXAMPLE_GENERAL.TXT_NAME").getText());
        Gui.click(Gui.find(w, JButton.class, "EXAMPLE_PROPERTIES.cancel"));
        Gui.closed(w);
        t.join(10000);

        // Set directly on the bean between shows. Because no second load happens, the OK below
        // writes the page's EXAMPLE back over it.
        bean.setName("CHANGED");
        t = show(sheet);
        w = Gui.window("Example Object Properties");
        assertEquals(1, bean.getLoads());
        // The checkbox is cleared on the event thread before OK, so the saved bean reports shared
        // false.
        Gui.onEdt(() -> { Gui.find(sheet.getWindow(), JCheckBox.class, "EXAMPLE_SHARING.CHK_SHARED").setSelected(false); return null; });
        Gui.click(Gui.find(w, JButton.class, "EXAMPLE_PROPERTIES.ok"));
        Gui.closed(w);
        t.join(10000);
        assertEquals(false, bean.isShared());
        assertEquals("EXAMPLE", bean.getName());
    }
}
