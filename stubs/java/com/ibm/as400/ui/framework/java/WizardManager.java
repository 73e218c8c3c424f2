// Stand-in for the panel framework's WizardManager (the maker's framework can't be had): builds all
// pages of a wizard definition at once into one modal dialog and asks the WizardStateMachine which
// page follows the current one.
package com.ibm.as400.ui.framework.java;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class WizardManager
{
    private final JDialog m_dialog;
    private final PanelManager[] m_pages;
    private final String[] m_names;
    private final DataBean[] m_beans;
    private final WizardStateMachine m_stateMachine;
    private final JPanel m_cards = new JPanel(new CardLayout());
    private final Deque<Integer> m_history = new ArrayDeque<Integer>();
    private final JButton m_back, m_next, m_finish, m_cancel, m_help;
    private int m_current = 0;
    private boolean m_opened = false;
    private boolean m_packed = false;

    public WizardManager(String resource, String wizardName, DataBean[] beans, WizardStateMachine stateMachine) throws DisplayManagerException
    {
        this(resource, wizardName, beans, null, stateMachine);
    }

    public WizardManager(String resource, String wizardName, DataBean[] beans, Frame owner, WizardStateMachine stateMachine) throws DisplayManagerException
    {
        PanelDefinitions.Panel def = PanelDefinitions.get(resource).panel(wizardName);
        ResourceBundle bundle = null;
        try
        {
            bundle = ResourceBundle.getBundle(resource);
        }
        catch (MissingResourceException e)
        {
            System.out.println("*Warning - no resource bundle " + resource);
        }
        m_beans = beans;
        m_stateMachine = stateMachine;
        m_dialog = new JDialog(owner, text(bundle, wizardName, ""), true);
        m_dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // all pages at once: the state machine and handlers reach pages not yet shown
        m_pages = new PanelManager[def.pages.size()];
        m_names = new String[m_pages.length];
        for (int i = 0; i < m_pages.length; i++)
        {
            m_names[i] = def.pages.get(i);
            m_pages[i] = new PanelManager(resource, m_names[i], beans, owner, this);
            m_cards.add(m_pages[i].getContainer(), Integer.toString(i));
        }

        m_back = new JButton(text(bundle, wizardName + ".btnBack", "Back"));
        m_next = new JButton(text(bundle, wizardName + ".btnNext", "Next"));
        m_finish = new JButton(text(bundle, wizardName + ".btnFinish", "Finish"));
        m_cancel = new JButton(text(bundle, wizardName + ".btnCancel", "Cancel"));
        m_help = new JButton(text(bundle, wizardName + ".btnHelp", "Help"));
        m_back.setName(wizardName + ".btnBack");
        m_next.setName(wizardName + ".btnNext");
        m_finish.setName(wizardName + ".btnFinish");
        m_cancel.setName(wizardName + ".btnCancel");
        m_help.setName(wizardName + ".btnHelp");
        // Neither the Help button nor the "?" button gets a listener in this stub, so pressing
        // them does nothing, unlike the framework's wizard, whose help buttons bring up help for
        // the page shown.
        JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        helpPanel.add(m_help);
        helpPanel.add(new JButton("?"));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(helpPanel);
        buttons.add(m_back);
        buttons.add(m_next);
        buttons.add(m_finish);
        buttons.add(m_cancel);
        JPanel root = new JPanel(new BorderLayout());
        root.add(m_cards, BorderLayout.CENTER);
        root.add(buttons, BorderLayout.SOUTH);
        m_dialog.setContentPane(root);

        m_back.setEnabled(false);
        m_back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { back(); }
        });
        m_next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { next(); }
        });
        m_finish.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { finish(); }
        });
        m_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { dispose(); }
        });
        m_dialog.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e)
            {
                if (!m_opened)
                {
                    m_opened = true;
                    m_pages[m_current].fireOpen();
                }
            }
        });
    }

    private static String text(ResourceBundle bundle, String key, String fallback)
    {
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : fallback;
    }

    private void next()
    {
        m_pages[m_current].applyChanges();
        int page = m_stateMachine.getNextPage(m_current);
        if (page == m_current || page < 0 || page >= m_pages.length)
            return;
        m_history.push(m_current);
        show(page);
    }

    private void back()
    {
        if (!m_history.isEmpty())
            show(m_history.pop());
    }

    private void show(int page)
    {
        m_current = page;
        ((CardLayout) m_cards.getLayout()).show(m_cards, Integer.toString(page));
        m_back.setEnabled(!m_history.isEmpty());
        m_pages[page].fireOpen();
    }

    private void finish()
    {
        m_pages[m_current].applyChanges();
        for (DataBean bean : m_beans)
        {
            bean.verifyChanges();
            bean.save();
        }
        dispose();
    }

    public PanelManager getPage(int index)
    {
        return index >= 0 && index < m_pages.length ? m_pages[index] : null;
    }

    public PanelManager getDelegateManager(String panelName)
    {
        for (int i = 0; i < m_names.length; i++)
            if (m_names[i].equals(panelName))
                return m_pages[i];
        return null;
    }

    public Window getWindow()
    {
        return m_dialog;
    }

    public Dimension getPreferredSize()
    {
        return m_dialog.getPreferredSize();
    }

    public void setVisible(boolean visible)
    {
        if (visible && !m_packed)
        {
            m_packed = true;
            m_dialog.pack();
            m_dialog.setLocationRelativeTo(m_dialog.getOwner());
        }
        m_dialog.setVisible(visible);
    }

    public void dispose()
    {
        m_dialog.dispose();
    }

    public JButton getBackButton() { return m_back; }
    public JButton getNextButton() { return m_next; }
    public JButton getFinishButton() { return m_finish; }
    public JButton getCancelButton() { return m_cancel; }
}
