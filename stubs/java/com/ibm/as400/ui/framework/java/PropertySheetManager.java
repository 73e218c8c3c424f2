// Stand-in for the panel framework's PropertySheetManager (the maker's framework can't be had): a
// modal dialog with one tab per page and OK and Cancel. The first argument of each constructor names
// the panel definitions (as for PanelManager), groupName the property sheet in them: a "panel"
// whose "page <panel name>" lines list its pages, each page a panel of the same definitions.
// Texts: "<sheet>" is the dialog's title, "<page>" a tab's title, "<sheet>.ok" and "<sheet>.cancel"
// the buttons' captions. loadPagesData() loads the data beans and moves their values into the
// pages; OK moves the pages' values into the beans, verifies and saves them.
package com.ibm.as400.ui.framework.java;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class PropertySheetManager
{
    private final JDialog m_dialog;
    private final PanelManager[] m_pages;
    private final DataBean[] m_beans;

    public PropertySheetManager(String resource, String groupName, DataBean[] beans) throws DisplayManagerException
    {
        this(resource, Locale.getDefault(), groupName, beans, (Component) null, false);
    }

    public PropertySheetManager(String resource, String groupName, DataBean[] beans, boolean addBanner) throws DisplayManagerException
    {
        this(resource, Locale.getDefault(), groupName, beans, (Component) null, addBanner);
    }

    public PropertySheetManager(String resource, Locale locale, String groupName, DataBean[] beans) throws DisplayManagerException
    {
        this(resource, locale, groupName, beans, (Component) null, false);
    }

    public PropertySheetManager(String resource, Locale locale, String groupName, DataBean[] beans, boolean addBanner) throws DisplayManagerException
    {
        this(resource, locale, groupName, beans, (Component) null, addBanner);
    }

    public PropertySheetManager(String resource, String groupName, DataBean[] beans, Frame parent) throws DisplayManagerException
    {
        this(resource, Locale.getDefault(), groupName, beans, parent, false);
    }

    public PropertySheetManager(String resource, String groupName, DataBean[] beans, Frame parent, boolean addBanner) throws DisplayManagerException
    {
        this(resource, Locale.getDefault(), groupName, beans, parent, addBanner);
    }

    public PropertySheetManager(String resource, Locale locale, String groupName, DataBean[] beans, Frame parent, boolean addBanner) throws DisplayManagerException
    {
        this(resource, locale, groupName, beans, (Component) parent, addBanner);
    }

    public PropertySheetManager(String resource, String groupName, DataBean[] beans, Container parent) throws DisplayManagerException
    {
        this(resource, Locale.getDefault(), groupName, beans, parent, false);
    }

    public PropertySheetManager(String resource, String groupName, DataBean[] beans, Container parent, boolean addBanner) throws DisplayManagerException
    {
        this(resource, Locale.getDefault(), groupName, beans, parent, addBanner);
    }

    public PropertySheetManager(String resource, Locale locale, String groupName, DataBean[] beans, Container parent) throws DisplayManagerException
    {
        this(resource, locale, groupName, beans, parent, false);
    }

    public PropertySheetManager(String resource, Locale locale, String groupName, DataBean[] beans, Container parent, boolean addBanner) throws DisplayManagerException
    {
        this(resource, locale, groupName, beans, (Component) parent, addBanner);
    }

    public PropertySheetManager(String resource, Locale locale, String groupName) throws DisplayManagerException
    {
        this(resource, locale, groupName, new DataBean[0], (Component) null, false);
    }

    private PropertySheetManager(String resource, Locale locale, String groupName, DataBean[] beans, Component parent, boolean addBanner) throws DisplayManagerException
    {
        PanelDefinitions.Panel def = PanelDefinitions.get(resource).panel(groupName);
        ResourceBundle bundle = null;
        try
        {
            bundle = ResourceBundle.getBundle(resource, locale);
        }
        catch (MissingResourceException e)
        {
            System.out.println("*Warning - no resource bundle " + resource);
        }
        Frame owner = parent instanceof Frame ? (Frame) parent
                    : parent == null ? null : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
        m_beans = beans;
        m_dialog = new JDialog(owner, text(bundle, groupName, groupName), true);
        m_dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        JTabbedPane tabs = new JTabbedPane();
        tabs.setName(groupName + ".tabs");
        m_pages = new PanelManager[def.pages.size()];
        for (int i = 0; i < m_pages.length; i++)
        {
            String page = def.pages.get(i);
            m_pages[i] = new PanelManager(resource, page, beans, owner);
            tabs.addTab(text(bundle, page, page), m_pages[i].getContainer());
        }
        JButton ok = new JButton(text(bundle, groupName + ".ok", "OK"));
        JButton cancel = new JButton(text(bundle, groupName + ".cancel", "Cancel"));
        ok.setName(groupName + ".ok");
        cancel.setName(groupName + ".cancel");
        // A setter or verifyChanges that throws IllegalUserDataException ends this listener early.
        // The dialog stays open, the beans after the failing one are neither verified nor saved,
        // and in this stub the message is never shown to the user. The panel framework instead
        // reports that message in a message box.
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                for (PanelManager p : m_pages)
                    p.applyChanges();
                for (DataBean b : m_beans)
                {
                    b.verifyChanges();
                    b.save();
                }
                m_dialog.dispose();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { m_dialog.dispose(); }
        });
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bar.add(ok);
        bar.add(cancel);
        m_dialog.getRootPane().setDefaultButton(ok);
        JPanel root = new JPanel(new BorderLayout());
        root.add(tabs, BorderLayout.CENTER);
        root.add(bar, BorderLayout.SOUTH);
        m_dialog.setContentPane(root);
        m_dialog.pack();
        m_dialog.setLocationRelativeTo(owner);
    }

    private static String text(ResourceBundle bundle, String key, String fallback)
    {
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : fallback;
    }

    /** Loads the data beans and moves their values into the pages. */
    public void loadPagesData()
    {
        for (DataBean b : m_beans)
            b.load();
        for (PanelManager p : m_pages)
            p.loadData();
        m_dialog.pack();
    }

    public Window getWindow()
    {
        return m_dialog;
    }

    public void setVisible(boolean visible)
    {
        m_dialog.setVisible(visible);
    }
}
