/*
 * Builds the editor's File, Edit and View menus from localized labels and turns each leaf item's
 * click into one call on the JavaRegEdit instance it was given. The bar registers itself both as
 * the action listener of every leaf item and as the menu listener of the Edit menu.
 * actionPerformed finds the clicked item by reference and forwards it, except Exit, which ends the
 * JVM. Each time the Edit menu opens, menuSelected reads the tree level of the editor's selected
 * node and enables or disables New, Delete and Rename. The bar keeps no registry state of its own;
 * it only holds the editor reference.
 */
package com.ibm.as400.registry.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class JavaRegEditMenuBar extends JMenuBar implements ActionListener, MenuListener
{
   /**
    * These labels are resolved once, when the class loads, because the fields are static final; a
    * locale change after that is not reflected in menus built later.
    */
   private final static String REGEDIT_BINARY_VALUE           = ToolsResourceLoader.getString("REGEDIT_BINARY_VALUE");
   private final static String REGEDIT_BOOLEAN_VALUE          = ToolsResourceLoader.getString("REGEDIT_BOOLEAN_VALUE");
   private final static String REGEDIT_DELETE                 = ToolsResourceLoader.getString("REGEDIT_DELETE");
   private final static String REGEDIT_EDIT                   = ToolsResourceLoader.getString("REGEDIT_EDIT");
   private final static String REGEDIT_EXIT                   = ToolsResourceLoader.getString("REGEDIT_EXIT");
   private final static String REGEDIT_EXPORT                 = ToolsResourceLoader.getString("REGEDIT_EXPORT");
   private final static String REGEDIT_FILE                   = ToolsResourceLoader.getString("REGEDIT_FILE");
   private final static String REGEDIT_FIND                   = ToolsResourceLoader.getString("REGEDIT_FIND");
   private final static String REGEDIT_FIND_NEXT              = ToolsResourceLoader.getString("REGEDIT_FIND_NEXT");
   private final static String REGEDIT_IMPORT                 = ToolsResourceLoader.getString("REGEDIT_IMPORT");
   private final static String REGEDIT_INTEGER_VALUE          = ToolsResourceLoader.getString("REGEDIT_INTEGER_VALUE");
   private final static String REGEDIT_KEY                    = ToolsResourceLoader.getString("REGEDIT_KEY");
   private final static String REGEDIT_NEW                    = ToolsResourceLoader.getString("REGEDIT_NEW");
   private final static String REGEDIT_REFRESH                = ToolsResourceLoader.getString("REGEDIT_REFRESH");
   private final static String REGEDIT_RENAME                 = ToolsResourceLoader.getString("REGEDIT_RENAME");
   private final static String REGEDIT_STRING_VALUE           = ToolsResourceLoader.getString("REGEDIT_STRING_VALUE");
   private final static String REGEDIT_UNSIGNED_INTEGER_VALUE = ToolsResourceLoader.getString("REGEDIT_UNSIGNED_INTEGER_VALUE");
   private final static String REGEDIT_VIEW                   = ToolsResourceLoader.getString("REGEDIT_VIEW");

   private JMenu     fileMenu_;
   private JMenu     editMenu_;
   private JMenu     newMenu_;
   private JMenu     viewMenu_;

   private JMenuItem importMenuItem_;
   private JMenuItem exportMenuItem_;
   private JMenuItem exitMenuItem_;
   private JMenuItem newKeyMenuItem_;
   private JMenuItem newStringValueMenuItem_;
   private JMenuItem newBinaryValueMenuItem_;
   private JMenuItem newIntegerValueMenuItem_;
   private JMenuItem newUnsignedIntegerValueMenuItem_;
   private JMenuItem newBooleanValueMenuItem_;
   private JMenuItem findMenuItem_;
   private JMenuItem findNextMenuItem_;
   private JMenuItem deleteMenuItem_;
   private JMenuItem renameMenuItem_;
   private JMenuItem refreshMenuItem_;

   /**
    * Target of every command. It must be non-null, and its getSelectedNode() must return a node
    * whenever the Edit menu opens, because menuSelected dereferences the result without a check.
    */
   private JavaRegEdit  m_editor;

   public JavaRegEditMenuBar(JavaRegEdit editor)
   {
      m_editor = editor;

      fileMenu_    = new JMenu(REGEDIT_FILE);
      editMenu_    = new JMenu(REGEDIT_EDIT);
      viewMenu_    = new JMenu(REGEDIT_VIEW);

      newKeyMenuItem_               = new JMenuItem(REGEDIT_KEY);
      newStringValueMenuItem_       = new JMenuItem(REGEDIT_STRING_VALUE);
      newBinaryValueMenuItem_       = new JMenuItem(REGEDIT_BINARY_VALUE);
      newIntegerValueMenuItem_      = new JMenuItem(REGEDIT_INTEGER_VALUE);
      newUnsignedIntegerValueMenuItem_  = new JMenuItem(REGEDIT_UNSIGNED_INTEGER_VALUE);
      newBooleanValueMenuItem_      = new JMenuItem(REGEDIT_BOOLEAN_VALUE);

      importMenuItem_ = new JMenuItem(REGEDIT_IMPORT);
      exportMenuItem_ = new JMenuItem(REGEDIT_EXPORT);
      exitMenuItem_   = new JMenuItem(REGEDIT_EXIT);

      // New is a submenu nested in Edit, so a single setEnabled on newMenu_ greys out all six
      // creation items at once.
      newMenu_ = new JMenu(REGEDIT_NEW);
      newMenu_.add(newKeyMenuItem_);
      newMenu_.addSeparator();
      newMenu_.add(newStringValueMenuItem_);
      newMenu_.add(newBinaryValueMenuItem_);
      newMenu_.add(newIntegerValueMenuItem_);
      newMenu_.add(newUnsignedIntegerValueMenuItem_);
      newMenu_.add(newBooleanValueMenuItem_);

      // Registering the listener before the items exist is harmless, since menuSelected only fires
      // when the user opens the menu, after the constructor has returned.
      editMenu_.addMenuListener(this);
      findMenuItem_        = new JMenuItem(REGEDIT_FIND);
      findNextMenuItem_    = new JMenuItem(REGEDIT_FIND_NEXT);
      deleteMenuItem_      = new JMenuItem(REGEDIT_DELETE);
      renameMenuItem_      = new JMenuItem(REGEDIT_RENAME);

      refreshMenuItem_     = new JMenuItem(REGEDIT_REFRESH);

      fileMenu_.add(importMenuItem_);
      fileMenu_.add(exportMenuItem_);
      fileMenu_.addSeparator();
      fileMenu_.add(exitMenuItem_);

      editMenu_.add(newMenu_);
      editMenu_.addSeparator();
      editMenu_.add(findMenuItem_);
      editMenu_.add(findNextMenuItem_);
      editMenu_.addSeparator();
      editMenu_.add(deleteMenuItem_);
      editMenu_.add(renameMenuItem_);

      viewMenu_.add(refreshMenuItem_);

      add(fileMenu_);
      add(editMenu_);
      add(viewMenu_);

      // Mnemonics are scoped to the menu they belong to, so one letter reused in different menus,
      // such as 'I' for Import and Integer or 'R' for Rename and Refresh, does not collide.
      fileMenu_.setMnemonic('F');

      importMenuItem_.setMnemonic('I');
      exportMenuItem_.setMnemonic('E');
      exitMenuItem_.setMnemonic('X');

      editMenu_.setMnemonic('E');

      newMenu_.setMnemonic('N');

      newKeyMenuItem_.setMnemonic('K');
      newStringValueMenuItem_.setMnemonic('S');
      newBinaryValueMenuItem_.setMnemonic('B');
      newIntegerValueMenuItem_.setMnemonic('I');
      newUnsignedIntegerValueMenuItem_.setMnemonic('U');
      newBooleanValueMenuItem_.setMnemonic('B');
      deleteMenuItem_.setMnemonic('D');
      renameMenuItem_.setMnemonic('R');
      findMenuItem_.setMnemonic('F');
      findNextMenuItem_.setMnemonic('X');

      viewMenu_.setMnemonic('V');
      refreshMenuItem_.setMnemonic('R');

      // Only leaf items get the action listener; the menus and the New submenu only open their
      // children and never reach actionPerformed.
      importMenuItem_.addActionListener(this);
      exportMenuItem_.addActionListener(this);
      exitMenuItem_.addActionListener(this);

      newKeyMenuItem_.addActionListener(this);
      newStringValueMenuItem_.addActionListener(this);
      newBinaryValueMenuItem_.addActionListener(this);
      newIntegerValueMenuItem_.addActionListener(this);
      newUnsignedIntegerValueMenuItem_.addActionListener(this);
      newBooleanValueMenuItem_.addActionListener(this);
      findMenuItem_.addActionListener(this);
      findNextMenuItem_.addActionListener(this);
      deleteMenuItem_.addActionListener(this);
      renameMenuItem_.addActionListener(this);

      refreshMenuItem_.addActionListener(this);
   }

   /**
    * Dispatch compares the event source by identity against the stored item fields. A source
    * matching none of them falls through every branch and does nothing, so a new item needs both a
    * field and a branch here.
    */
   public void actionPerformed(ActionEvent e)
   {
      Object     source = e.getSource();

      if (source == importMenuItem_)
         m_editor.importRegistry();
      else if (source == exportMenuItem_)
         m_editor.exportRegistry();
      else if (source == exitMenuItem_)
         System.exit(0);
      else if (source == newKeyMenuItem_)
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
      else if (source == findMenuItem_)
         m_editor.find();
      else if (source == findNextMenuItem_)
         m_editor.findNext();
      else if (source == deleteMenuItem_)
         m_editor.deleteKey();
      else if (source == renameMenuItem_)
         m_editor.renameKey();
      else if (source == refreshMenuItem_)
         m_editor.refresh();
   }

   /**
    * Menu state is refreshed only on opening, in menuSelected, so closing or cancelling needs no
    * work.
    */
   public void menuCanceled(MenuEvent e)
   {
   }

   public void menuDeselected(MenuEvent e)
   {
   }

   // The root node allows nothing; nodes directly below it may get children but cannot be deleted or renamed.
   public void menuSelected(MenuEvent e)
   {
      // The level is read fresh on every opening, so the enabled state always follows the current
      // selection. Find and Find Next are never touched here and stay enabled at every level.
      int level = m_editor.getSelectedNode().getLevel();

      // Example: a selected node at level 0 takes this branch, so New, Delete and Rename are all
      // disabled.
      if ( level < 1 )
      {
         newMenu_.setEnabled(false);
         deleteMenuItem_.setEnabled(false);
         renameMenuItem_.setEnabled(false);
      }
      else
      {
         // Any level of 1 or more allows creating keys and values under the selection.
         newMenu_.setEnabled(true);

         // This branch is only reached with level at least 1, so the test is true exactly at level
         // 1. Level 1 leaves Delete and Rename off, while level 2 or 3 fails the test and turns
         // both on.
         if ( level < 2 )
         {
            deleteMenuItem_.setEnabled(false);
            renameMenuItem_.setEnabled(false);
         }
         else
         {
            deleteMenuItem_.setEnabled(true);
            renameMenuItem_.setEnabled(true);
         }
      }
   }
}
