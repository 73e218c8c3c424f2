// Stand-in for the panel framework's PanelManager (the maker's framework can't be had): builds a
// Swing panel from the stand-in's own plain panel definitions (see PanelDefinitions), as a modal
// dialog or as a page of a WizardManager. Components are named "<panel>.<component>", bound to the
// data beans' getters and setters, texts come from the resource bundle with the definitions' base
// name, and the handler classes the definition names are created with a (PanelManager) constructor.
package com.ibm.as400.ui.framework.java;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

/**
 * Builds a Swing dialog, or a wizard page when a WizardManager is given, from panel definitions
 * loaded by PanelDefinitions. It names each component "<panel>.<component>", moves values between
 * the components and the data beans' get/is/set methods by reflection in loadData and
 * applyChanges, and creates the named handler classes with a (PanelManager) constructor.
 */
public class PanelManager
{
    private static final String RAW_TEXT = "PanelManager.rawText";

    private final String m_name;
    private final DataBean[] m_beans;
    private final PanelDefinitions.Panel m_def;
    private final ResourceBundle m_bundle;
    private final WizardManager m_wizard;
    private final JPanel m_container = new JPanel(new GridBagLayout());
    private JDialog m_dialog;
    private final Map<String, Component> m_components = new LinkedHashMap<String, Component>();
    private final Map<String, PanelDefinitions.Comp> m_defs = new LinkedHashMap<String, PanelDefinitions.Comp>();
    private final Map<String, List<JRadioButton>> m_groups = new LinkedHashMap<String, List<JRadioButton>>();
    private ActionListener m_openHandler;
    private final int m_width;

    public PanelManager(String resource, String panelName, DataBean[] beans, Frame owner) throws DisplayManagerException
    {
        this(resource, panelName, beans, owner, null);
    }

    PanelManager(String resource, String panelName, DataBean[] beans, Frame owner, WizardManager wizard) throws DisplayManagerException
    {
        // The toolkit's PanelManager loads its panels from PDML definitions named by the resource;
        // this stub reads only its own plain .panels files through PanelDefinitions, so a PDML
        // resource is not found here.
        PanelDefinitions defs = PanelDefinitions.get(resource);
        m_def = defs.panel(panelName);
        m_name = panelName;
        m_beans = beans;
        m_wizard = wizard;
        m_width = m_def.width > 0 ? m_def.width : 440;
        ResourceBundle bundle = null;
        try
        {
            bundle = ResourceBundle.getBundle(resource);
        }
        catch (MissingResourceException e)
        {
            System.out.println("*Warning - no resource bundle " + resource);
        }
        m_bundle = bundle;

        JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if (wizard == null)
        {
            m_dialog = new JDialog(owner, text(panelName, ""), true);
            m_dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            JPanel root = new JPanel(new BorderLayout());
            root.add(m_container, BorderLayout.CENTER);
            if (m_def.width > 0)   // the definition's width, even before the texts are set
                root.add(Box.createHorizontalStrut(m_def.width), BorderLayout.NORTH);
            root.add(bar, BorderLayout.SOUTH);
            m_dialog.setContentPane(root);
            m_dialog.addComponentListener(new ComponentAdapter() {
                public void componentShown(ComponentEvent e) { fireOpen(); }
            });
        }
        m_container.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        build(bar);

        // handlers: the open handler first, then the ones the buttons name
        m_openHandler = (ActionListener) createHandler(defs.packageName, panelName, false);
        for (PanelDefinitions.Comp c : m_def.comps)
        {
            String handler = c.get("handler");
            if (handler != null)
            {
                Object h = createHandler(defs.packageName, handler, true);
                if (h instanceof ActionListener)
                    ((AbstractButton) m_components.get(full(c.name))).addActionListener((ActionListener) h);
            }
        }
        loadData();
        if (m_dialog != null)
        {
            m_dialog.pack();
            m_dialog.setLocationRelativeTo(owner);
        }
    }

    private String full(String name)
    {
        return m_name + "." + name;
    }

    private String text(String key, String fallback)
    {
        if (m_bundle != null && m_bundle.containsKey(key))
            return m_bundle.getString(key);
        return fallback;
    }

    private Object createHandler(String pkg, String className, boolean required) throws DisplayManagerException
    {
        String name = className.indexOf('.') < 0 && pkg.length() > 0 ? pkg + "." + className : className;
        Class<?> cls;
        try
        {
            cls = Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            if (required)
                throw new DisplayManagerException("handler class not found: " + name);
            return null;
        }
        try
        {
            return cls.getConstructor(PanelManager.class).newInstance(this);
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new DisplayManagerException("handler " + name + " failed: " + t);
        }
        catch (ReflectiveOperationException e)
        {
            throw new DisplayManagerException("can't create handler " + name + ": " + e);
        }
    }

    private void build(JPanel bar)
    {
        int row = -1;
        JPanel rowPanel = null;
        Component last = null;
        for (PanelDefinitions.Comp c : m_def.comps)
        {
            String caption = text(full(c.name), "");
            JComponent comp;
            Component placed;
            switch (c.type)
            {
                case "label":
                case "image":
                    comp = new JLabel();
                    setLabelText((JLabel) comp, caption);
                    break;
                case "text":
                    comp = new JTextField(intAttr(c, "cols", 25));
                    break;
                case "password":
                    comp = new JPasswordField(intAttr(c, "cols", 25));
                    break;
                case "textarea":
                    JTextArea area = new JTextArea(intAttr(c, "rows", 5), intAttr(c, "cols", 40));
                    area.setLineWrap(true);
                    area.setWrapStyleWord(true);
                    comp = area;
                    break;
                case "check":
                    comp = new JCheckBox(caption);
                    ((JCheckBox) comp).setActionCommand(c.name);
                    break;
                case "radio":
                    comp = new JRadioButton(caption);
                    ((JRadioButton) comp).setActionCommand(c.name);
                    String group = c.get("group");
                    if (!m_groups.containsKey(group))
                        m_groups.put(group, new ArrayList<JRadioButton>());
                    m_groups.get(group).add((JRadioButton) comp);
                    break;
                case "combo":
                    comp = new JComboBox<Object>();
                    break;
                case "list":
                    comp = new JList<Object>(new DefaultListModel<Object>());
                    ((JList<?>) comp).setVisibleRowCount(intAttr(c, "rows", 5));
                    break;
                case "table":
                    DefaultTableModel model = new DefaultTableModel(caption.split("\\|", -1), 0);
                    if (c.get("items") != null)
                        for (String item : c.get("items").split("\\|"))
                            model.addRow(new Object[] { text(full(c.name) + "." + item, item) });
                    comp = new JTable(model);
                    break;
                case "progress":
                    comp = new JProgressBar(0, 100);
                    break;
                case "button":
                case "ok":
                case "cancel":
                case "help":
                    comp = new JButton(caption);
                    ((JButton) comp).setActionCommand(c.name);
                    break;
                default:
                    throw new IllegalArgumentException(m_name + ": unknown component type " + c.type);
            }
            comp.setName(full(c.name));
            m_components.put(full(c.name), comp);
            m_defs.put(full(c.name), c);

            if (c.type.equals("ok") || c.type.equals("cancel") || c.type.equals("help"))
            {
                placeInBar(bar, c, (JButton) comp);
                continue;
            }
            if (comp instanceof JTextArea || comp instanceof JList || comp instanceof JTable)
            {
                JScrollPane sp = new JScrollPane(comp);
                if (comp instanceof JTable)
                {
                    sp.setPreferredSize(new java.awt.Dimension(m_width, intAttr(c, "rows", 6) * 18 + 24));
                    ((JTable) comp).setFillsViewportHeight(true);
                }
                placed = sp;
            }
            else
                placed = comp;

            if (c.sameRow && rowPanel != null)
            {
                // more components on one row share a panel of their own
                if (rowPanel.getComponentCount() == 0)
                {
                    GridBagConstraints g = ((GridBagLayout) m_container.getLayout()).getConstraints(last);
                    m_container.remove(last);
                    g.fill = GridBagConstraints.NONE;
                    g.weightx = 0;
                    rowPanel.add(last);
                    m_container.add(rowPanel, g);
                }
                rowPanel.add(placed);
                continue;
            }
            row++;
            rowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
            last = placed;
            GridBagConstraints g = new GridBagConstraints();
            g.gridx = 0;
            g.gridy = row;
            g.anchor = GridBagConstraints.WEST;
            g.insets = new Insets(3, 0, 3, 0);
            boolean wide = placed instanceof JScrollPane || comp instanceof JTextField || comp instanceof JComboBox || comp instanceof JProgressBar;
            if (wide)
            {
                g.fill = GridBagConstraints.HORIZONTAL;
                g.weightx = 1;
            }
            m_container.add(placed, g);
        }
        for (List<JRadioButton> radios : m_groups.values())
        {
            ButtonGroup bg = new ButtonGroup();
            for (JRadioButton rb : radios)
                bg.add(rb);
        }
        // keeps the rows at the top left
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 99;
        g.gridy = row + 1;
        g.weightx = 0.01;
        g.weighty = 1;
        m_container.add(new JLabel(), g);
    }

    private void placeInBar(JPanel bar, PanelDefinitions.Comp c, final JButton button)
    {
        if (c.type.equals("help"))
        {
            // the help button shares a small panel with a spare button beside it
            JPanel help = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
            help.add(button);
            help.add(new JButton("?"));
            bar.add(help, 0);
            return;
        }
        bar.add(button);
        if (c.get("handler") != null)
            return;
        if (c.type.equals("ok"))
        {
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    applyChanges();
                    for (DataBean b : m_beans)
                    {
                        b.verifyChanges();
                        b.save();
                    }
                    dispose();
                }
            });
            if (m_dialog != null)
                m_dialog.getRootPane().setDefaultButton(button);
        }
        else if (c.type.equals("cancel"))
        {
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) { dispose(); }
            });
        }
    }

    private static int intAttr(PanelDefinitions.Comp c, String key, int def)
    {
        String v = c.get(key);
        return v == null ? def : Integer.parseInt(v);
    }

    private void setLabelText(JLabel label, String text)
    {
        if (text == null)
            text = "";
        label.putClientProperty(RAW_TEXT, text);
        if (text.indexOf('\n') >= 0 || text.length() > 60)
        {
            String html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
            label.setText("<html><body style='width:" + (m_width - 30) + "px'>" + html + "</body></html>");
        }
        else
            label.setText(text.length() == 0 ? " " : text); // an empty label keeps its row's height
        if (m_dialog != null && m_dialog.isDisplayable())   // a dialog sized before its text was set grows to show it
        {
            java.awt.Dimension want = m_dialog.getPreferredSize(), size = m_dialog.getSize();
            if (want.width > size.width || want.height > size.height)
                m_dialog.setSize(Math.max(want.width, size.width), Math.max(want.height, size.height));
        }
    }

    void fireOpen()
    {
        if (m_openHandler != null)
            m_openHandler.actionPerformed(new ActionEvent(m_container, ActionEvent.ACTION_PERFORMED, m_name));
    }

    // ---- component access

    public Component getComponent(String name)
    {
        Component c = m_components.get(name);
        if (c == null)
        {
            for (Map.Entry<String, Component> e : m_components.entrySet())
                if (e.getKey().equalsIgnoreCase(name))
                    return e.getValue();
            System.out.println("*Warning - panel " + m_name + " has no component " + name);
        }
        return c;
    }

    public String getComponentText(String name)
    {
        Component c = getComponent(name);
        if (c instanceof JLabel)
            return (String) ((JLabel) c).getClientProperty(RAW_TEXT);
        if (c instanceof JTextComponent)
            return ((JTextComponent) c).getText();
        if (c instanceof AbstractButton)
            return ((AbstractButton) c).getText();
        if (c instanceof JComboBox)
        {
            Object o = ((JComboBox<?>) c).getSelectedItem();
            return o == null ? "" : o.toString();
        }
        return null;
    }

    public void setComponentText(String name, String text)
    {
        Component c = getComponent(name);
        if (text == null)
            text = "";
        if (c instanceof JLabel)
            setLabelText((JLabel) c, text);
        else if (c instanceof JTextComponent)
            ((JTextComponent) c).setText(text);
        else if (c instanceof AbstractButton)
            ((AbstractButton) c).setText(text);
        else if (c instanceof JComboBox)
            selectChoice((JComboBox<?>) c, text);
    }

    public void setEnabled(String name, boolean enabled)
    {
        Component c = getComponent(name);
        if (c != null)
            c.setEnabled(enabled);
    }

    public void refreshComponent(String name)
    {
        Component c = getComponent(name);
        if (c == null)
            return;
        PanelDefinitions.Comp def = m_defs.get(c.getName());
        if (def != null)
            load(def, c);
        c.revalidate();
        c.repaint();
    }

    public Container getContainer()
    {
        return m_container;
    }

    public Window getWindow()
    {
        return m_wizard != null ? m_wizard.getWindow() : m_dialog;
    }

    public DataBean[] getDataBeans()
    {
        return m_beans;
    }

    public void setTitle(String title)
    {
        Window w = getWindow();
        if (w instanceof JDialog)
            ((JDialog) w).setTitle(title);
    }

    public void setVisible(boolean visible)
    {
        if (m_dialog != null)
            m_dialog.setVisible(visible);
    }

    public boolean isVisible()
    {
        return m_dialog != null ? m_dialog.isVisible() : m_container.isShowing();
    }

    public void dispose()
    {
        if (m_dialog != null)
            m_dialog.dispose();
    }

    public void setWaitCursor(boolean wait)
    {
        Window w = getWindow();
        if (w != null)
            w.setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    // ---- data binding

    /** Moves the values of the data beans into the components. */
    public void loadData()
    {
        for (PanelDefinitions.Comp def : m_defs.values())
            load(def, m_components.get(full(def.name)));
    }

    /** Moves the values of the components into the data beans. */
    public void applyChanges()
    {
        for (PanelDefinitions.Comp def : m_defs.values())
        {
            Component c = m_components.get(full(def.name));
            String attr = def.get("bind");
            if (c instanceof JRadioButton)
            {
                if (((JRadioButton) c).isSelected())
                    set(def.get("group"), String.class, def.name);
            }
            else if (attr == null)
                continue;
            else if (c instanceof JCheckBox)
                set(attr, boolean.class, ((JCheckBox) c).isSelected());
            else if (c instanceof JComboBox)
                set(attr, Object.class, ((JComboBox<?>) c).getSelectedItem());
            else if (c instanceof JList)
            {
                List<?> sel = ((JList<?>) c).getSelectedValuesList();
                String[] names = new String[sel.size()];
                for (int i = 0; i < names.length; i++)
                    names[i] = sel.get(i) instanceof ItemDescriptor ? ((ItemDescriptor) sel.get(i)).getName() : String.valueOf(sel.get(i));
                set(attr + "Selection", String[].class, (Object) names);
            }
            else
                set(attr, String.class, getComponentText(c.getName()));
        }
    }

    private void load(PanelDefinitions.Comp def, Component c)
    {
        String attr = def.get("bind");
        if (c instanceof JRadioButton)
        {
            Object v = get(def.get("group"));
            if (def.name.equals(v))
                ((JRadioButton) c).setSelected(true);
        }
        else if (attr == null && !(c instanceof JComboBox))
            return;
        else if (c instanceof JCheckBox)
        {
            Object v = get(attr);
            ((JCheckBox) c).setSelected(Boolean.TRUE.equals(v));
        }
        else if (c instanceof JComboBox)
        {
            @SuppressWarnings("unchecked")
            JComboBox<Object> combo = (JComboBox<Object>) c;
            Object[] choices = attr == null ? null : (Object[]) get(attr + "Choices");
            combo.removeAllItems();
            if (choices == null || choices.length == 0)
            {
                String items = def.get("items");
                if (items != null)
                    for (String item : items.split("\\|"))
                        combo.addItem(new ChoiceDescriptor(item, text(full(def.name) + "." + item, item)));
            }
            else
                for (Object o : choices)
                    combo.addItem(o);
            Object v = attr == null ? null : get(attr);
            if (v instanceof ChoiceDescriptor)
                selectChoice(combo, ((ChoiceDescriptor) v).getName());
            else if (v != null)
                selectChoice(combo, v.toString());
        }
        else if (c instanceof JList)
        {
            @SuppressWarnings("unchecked")
            JList<Object> list = (JList<Object>) c;
            Object[] items = (Object[]) get(attr + "List");
            DefaultListModel<Object> model = new DefaultListModel<Object>();
            if (items != null && items.length > 0)
                for (Object o : items)
                    model.addElement(o);
            else if (def.get("items") != null)
                for (String item : def.get("items").split("\\|"))
                    model.addElement(new ItemDescriptor(item, text(full(def.name) + "." + item, item)));
            list.setModel(model);
            String[] sel = (String[]) get(attr + "Selection");
            if (sel != null)
                for (String s : sel)
                    for (int i = 0; i < model.size(); i++)
                        if (model.get(i) instanceof ItemDescriptor && ((ItemDescriptor) model.get(i)).getName().equals(s))
                            list.addSelectionInterval(i, i);
        }
        else
        {
            Object v = get(attr);
            setComponentText(c.getName(), v == null ? "" : v.toString());
        }
    }

    private static void selectChoice(JComboBox<?> combo, String nameOrTitle)
    {
        for (int i = 0; i < combo.getItemCount(); i++)
        {
            Object o = combo.getItemAt(i);
            if (o instanceof ChoiceDescriptor ? (((ChoiceDescriptor) o).getName().equals(nameOrTitle) || ((ChoiceDescriptor) o).getTitle().equals(nameOrTitle))
                                              : String.valueOf(o).equals(nameOrTitle))
            {
                combo.setSelectedIndex(i);
                return;
            }
        }
    }

    private Object get(String attr)
    {
        for (DataBean bean : m_beans)
        {
            for (String prefix : new String[] { "get", "is" })
            {
                try
                {
                    Method m = bean.getClass().getMethod(prefix + attr);
                    return m.invoke(bean);
                }
                catch (NoSuchMethodException e)
                {
                    // try the next form or bean
                }
                catch (ReflectiveOperationException e)
                {
                    System.out.println("*Error - " + m_name + ": reading " + attr + " failed: " + e.getCause());
                    return null;
                }
            }
        }
        System.out.println("*Warning - " + m_name + ": no bean has the attribute " + attr);
        return null;
    }

    private void set(String attr, Class<?> type, Object value)
    {
        for (DataBean bean : m_beans)
        {
            for (Method m : bean.getClass().getMethods())
            {
                if (!m.getName().equals("set" + attr) || m.getParameterCount() != 1)
                    continue;
                Class<?> p = m.getParameterTypes()[0];
                if (p != type && !(type == Object.class && !p.isPrimitive()))
                    continue;
                try
                {
                    m.invoke(bean, value);
                }
                catch (ReflectiveOperationException e)
                {
                    System.out.println("*Error - " + m_name + ": setting " + attr + " failed: " + e.getCause());
                }
                return;
            }
        }
        System.out.println("*Warning - " + m_name + ": no bean can set the attribute " + attr);
    }

    // ---- added for the console library (pure additions)

    private boolean m_exitOnClose;
    private String m_iconName;

    /** Moves the value of one component into the data beans. */
    public void applyChanges(String name)
    {
        Component c = getComponent(name);
        PanelDefinitions.Comp def = c == null ? null : m_defs.get(c.getName());
        if (def == null || def.get("bind") == null)
            return;
        if (c instanceof JCheckBox)
            set(def.get("bind"), boolean.class, ((JCheckBox) c).isSelected());
        else if (c instanceof JComboBox)
        {
            Object o = ((JComboBox<?>) c).isEditable() ? ((JComboBox<?>) c).getEditor().getItem() : ((JComboBox<?>) c).getSelectedItem();
            set(def.get("bind"), Object.class, o);
        }
        else
            set(def.get("bind"), String.class, getComponentText(c.getName()));
    }

    /** Shows the message of a value a data bean refused. */
    public void handleDataException(IllegalUserDataException e)
    {
        JOptionPane.showMessageDialog(getWindow(), e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    public void setWaitPending(boolean wait)
    {
        setWaitCursor(wait);
    }

    /** With true, closing the dialog ends the program. */
    public void setExitOnClose(boolean exit)
    {
        if (exit && !m_exitOnClose && m_dialog != null)
            m_dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosed(java.awt.event.WindowEvent e)
                {
                    if (m_exitOnClose)
                        System.exit(0);
                }
            });
        m_exitOnClose = exit;
    }

    public boolean getExitOnClose()
    {
        return m_exitOnClose;
    }

    public void setIconName(String name)
    {
        m_iconName = name;
    }

    public String getIconName()
    {
        return m_iconName;
    }

    /** Places the dialog over the window of another panel. */
    public void setModalRelativeTo(PanelManager parent)
    {
        if (m_dialog != null)
            m_dialog.setLocationRelativeTo(parent.getWindow());
    }

    public String getTitle()
    {
        Window w = getWindow();
        return w instanceof JDialog ? ((JDialog) w).getTitle() : m_bundle == null ? m_name : text(m_name, m_name);
    }
}
