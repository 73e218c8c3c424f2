/*
 * Context popup for the editor's right pane, offering only a New submenu with six creation
 * commands, each forwarded to the JavaRegEdit instance it was given. The popup listens to its own
 * visibility events, and before each showing it checks the tree level of the editor's selected
 * node to decide whether New is enabled. It forwards to the same editor methods as the menu bar's
 * New items, so both routes create entries the same way.
 */
package com.ibm.as400.registry.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class JavaRegEditRightPanePopupMenu extends JPopupMenu implements ActionListener, PopupMenuListener
{
   private final static String REGEDIT_BINARY_VALUE           = ToolsResourceLoader.getString("REGEDIT_BINARY_VALUE");
   private final static String REGEDIT_BOOLEAN_VALUE          = ToolsResourceLoader.getString("REGEDIT_BOOLEAN_VALUE");
   private final static String REGEDIT_INTEGER_VALUE          = ToolsResourceLoader.getString("REGEDIT_INTEGER_VALUE");
   private final static String REGEDIT_KEY                    = ToolsResourceLoader.getString("REGEDIT_KEY");
   private final static String REGEDIT_NEW                    = ToolsResourceLoader.getString("REGEDIT_NEW");
   private final static String REGEDIT_STRING_VALUE           = ToolsResourceLoader.getString("REGEDIT_STRING_VALUE");
   private final static String REGEDIT_UNSIGNED_INTEGER_VALUE = ToolsResourceLoader.getString("REGEDIT_UNSIGNED_INTEGER_VALUE");

   private JMenu        newMenu_;

   private JMenuItem    newKeyMenuItem_;
   private JMenuItem    newStringValueMenuItem_;
   private JMenuItem    newBinaryValueMenuItem_;
   private JMenuItem    newIntegerValueMenuItem_;
   private JMenuItem    newUnsignedIntegerValueMenuItem_;
   private JMenuItem    newBooleanValueMenuItem_;

   /**
    * Target of all six commands. getSelectedNode() must return a node whenever the popup is about
    * to show, because popupMenuWillBecomeVisible reads its level without a null check.
    */
   private JavaRegEdit  m_editor;

   public JavaRegEditRightPanePopupMenu(JavaRegEdit editor)
   {
      m_editor = editor;
      // Listening to itself means popupMenuWillBecomeVisible runs before every showing, so the
      // enabled state is recomputed from the current selection rather than kept from the previous
      // use.
      addPopupMenuListener(this);

      newKeyMenuItem_               = new JMenuItem(REGEDIT_KEY);
      newStringValueMenuItem_       = new JMenuItem(REGEDIT_STRING_VALUE);
      newBinaryValueMenuItem_       = new JMenuItem(REGEDIT_BINARY_VALUE);
      newIntegerValueMenuItem_      = new JMenuItem(REGEDIT_INTEGER_VALUE);
      newUnsignedIntegerValueMenuItem_  = new JMenuItem(REGEDIT_UNSIGNED_INTEGER_VALUE);
      newBooleanValueMenuItem_      = new JMenuItem(REGEDIT_BOOLEAN_VALUE);

      newMenu_ = new JMenu(REGEDIT_NEW);
      newMenu_.add(newKeyMenuItem_);
      newMenu_.addSeparator();
      newMenu_.add(newStringValueMenuItem_);
      newMenu_.add(newBinaryValueMenuItem_);
      newMenu_.add(newIntegerValueMenuItem_);
      newMenu_.add(newUnsignedIntegerValueMenuItem_);
      newMenu_.add(newBooleanValueMenuItem_);

      // The New submenu is the popup's only top-level entry, so disabling it leaves nothing
      // selectable.
      add(newMenu_);


      newKeyMenuItem_.addActionListener(this);
      newStringValueMenuItem_.addActionListener(this);
      newBinaryValueMenuItem_.addActionListener(this);
      newIntegerValueMenuItem_.addActionListener(this);
      newUnsignedIntegerValueMenuItem_.addActionListener(this);
      newBooleanValueMenuItem_.addActionListener(this);


   }

   /**
    * The clicked item is matched by reference against the six stored fields. Anything else matches
    * no branch and is ignored.
    */
   public void actionPerformed(ActionEvent e)
   {
      Object     source = e.getSource();

      if (source == newKeyMenuItem_)
         m_editor.newKey();
      else if (source == newStringValueMenuItem_)
         m_editor.newStringValue();
      else if (source == newBinaryValueMenuItem_)
         m_editor.newBinaryValue();
      else if (source == newIntegerValueMenuItem_)
         m_editor.newIntegerValue();
      else if (source == newUnsignedIntegerValueMenuItem_)
         m_editor.newUnsignedIntegerValue();
      else if (source == newBooleanValueMenuItem_)
         m_editor.newBooleanValue();
   }

   /**
    * Enabling happens only before the popup shows, so closing or cancelling needs no work.
    */
   public void popupMenuCanceled(PopupMenuEvent e)
   {
   }

   public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
   {
   }

   public void popupMenuWillBecomeVisible(PopupMenuEvent e)
   {
      // Example: level 0 disables New, while level 1 or any deeper level enables it. Unlike the
      // Edit menu there is no level 2 check, because this popup has no Delete or Rename.
      int level = m_editor.getSelectedNode().getLevel();

      if ( level < 1 )
         newMenu_.setEnabled(false);
      else
         newMenu_.setEnabled(true);
   }
}
