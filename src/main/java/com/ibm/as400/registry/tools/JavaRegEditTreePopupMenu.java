/*
 * Builds the right-click menu for the registry tree and passes each choice on to the editor given
 * at construction. The tree selects the clicked row and then shows this menu at the click point.
 * Just before the menu appears, it reads the depth of the editor's selected node and turns the New
 * submenu, Delete and Rename on or off to match that row. One listener handles all nine items and
 * tells them apart by comparing the event source.
 */
package com.ibm.as400.registry.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Creates a popup menu for the tree structure.
 */

class JavaRegEditTreePopupMenu extends JPopupMenu
 implements ActionListener, PopupMenuListener
{
   //-----------------------------------------------------------------------
   // Resource strings.
   //-----------------------------------------------------------------------
   private static final String REGEDIT_BINARY_VALUE              = ToolsResourceLoader.getString( "REGEDIT_BINARY_VALUE" );
   private static final String REGEDIT_BOOLEAN_VALUE             = ToolsResourceLoader.getString( "REGEDIT_BOOLEAN_VALUE" );
   private static final String REGEDIT_DELETE                     = ToolsResourceLoader.getString( "REGEDIT_DELETE" );
   private static final String REGEDIT_FIND                      = ToolsResourceLoader.getString( "REGEDIT_FIND" );
   private static final String REGEDIT_INTEGER_VALUE             = ToolsResourceLoader.getString( "REGEDIT_INTEGER_VALUE" );
   private static final String REGEDIT_KEY                       = ToolsResourceLoader.getString( "REGEDIT_KEY" );
   private static final String REGEDIT_NEW                       = ToolsResourceLoader.getString( "REGEDIT_NEW" );
   private static final String REGEDIT_RENAME                    = ToolsResourceLoader.getString( "REGEDIT_RENAME" );
   private static final String REGEDIT_STRING_VALUE              = ToolsResourceLoader.getString( "REGEDIT_STRING_VALUE" );
   private static final String REGEDIT_UNSIGNED_INTEGER_VALUE    = ToolsResourceLoader.getString( "REGEDIT_UNSIGNED_INTEGER_VALUE" );
   //-----------------------------------------------------------------------

    private JMenu newMenu_;
    private JMenuItem newKeyMenuItem_;
    private JMenuItem newStringValueMenuItem_;
    private JMenuItem newBinaryValueMenuItem_;
    private JMenuItem newIntegerValueMenuItem_;
    private JMenuItem newUnsignedIntegerValueMenuItem_;
    private JMenuItem newBooleanValueMenuItem_;

    private JMenuItem findMenuItem_;
    private JMenuItem deleteMenuItem_;
    private JMenuItem renameMenuItem_;
    /**
     * Receives every command from the menu and supplies the selected node. It must be non-null,
     * since both actionPerformed and popupMenuWillBecomeVisible call it without a check.
     */
    private JavaRegEdit m_editor;
    public JavaRegEditTreePopupMenu(JavaRegEdit editor)
    {
      super();
      m_editor = editor;

        // Registering the menu as its own popup listener makes popupMenuWillBecomeVisible run
        // before each showing, so the enabled states are worked out again every time.
        addPopupMenuListener(this);

        newKeyMenuItem_ = new JMenuItem( REGEDIT_KEY );
        newStringValueMenuItem_ = new JMenuItem( REGEDIT_STRING_VALUE );
        newBinaryValueMenuItem_ = new JMenuItem( REGEDIT_BINARY_VALUE );
        newIntegerValueMenuItem_ = new JMenuItem( REGEDIT_INTEGER_VALUE );
        newUnsignedIntegerValueMenuItem_ = new JMenuItem( REGEDIT_UNSIGNED_INTEGER_VALUE );
        newBooleanValueMenuItem_ = new JMenuItem( REGEDIT_BOOLEAN_VALUE );

        // The six creation items sit in one submenu so a single setEnabled call on it switches all
        // of them together. A separator sets key creation apart from the five value types.
        newMenu_ = new JMenu( REGEDIT_NEW );
        newMenu_.add(newKeyMenuItem_);
        newMenu_.addSeparator();
        newMenu_.add(newStringValueMenuItem_);
        newMenu_.add(newBinaryValueMenuItem_);
        newMenu_.add(newIntegerValueMenuItem_);
        newMenu_.add(newUnsignedIntegerValueMenuItem_);
        newMenu_.add(newBooleanValueMenuItem_);

        findMenuItem_ = new JMenuItem( REGEDIT_FIND );
        deleteMenuItem_ = new JMenuItem( REGEDIT_DELETE );
        renameMenuItem_ = new JMenuItem( REGEDIT_RENAME );

        add(newMenu_);
        add(findMenuItem_);
        addSeparator();
        add(deleteMenuItem_);
        add(renameMenuItem_);

        // All nine items share this one listener. A new item needs its own branch in
        // actionPerformed, or its clicks fall through and nothing happens.
        newKeyMenuItem_.addActionListener(this);
        newStringValueMenuItem_.addActionListener(this);
        newBinaryValueMenuItem_.addActionListener(this);
        newIntegerValueMenuItem_.addActionListener(this);
        newUnsignedIntegerValueMenuItem_.addActionListener(this);
        newBooleanValueMenuItem_.addActionListener(this);

        findMenuItem_.addActionListener(this);
        deleteMenuItem_.addActionListener(this);
        renameMenuItem_.addActionListener(this);
    }


  public void actionPerformed(ActionEvent e)
  {
    Object source;
    source = e.getSource();
    // Comparing by reference works because each field holds the one item instance added to the
    // menu. A source that matches no branch does nothing.
    if(source == newKeyMenuItem_)
      m_editor.newKey();
    else if(source == newStringValueMenuItem_)
      m_editor.newStringValue();
    else if(source == newBinaryValueMenuItem_)
      m_editor.newBinaryValue();
    else if(source == newIntegerValueMenuItem_)
      m_editor.newIntegerValue();
    else if(source == newUnsignedIntegerValueMenuItem_)
      m_editor.newUnsignedIntegerValue();
    else if(source == newBooleanValueMenuItem_)
      m_editor.newBooleanValue();
    else if(source == findMenuItem_)
      m_editor.find();
    else if (source == deleteMenuItem_)
      m_editor.deleteKey();
    else if( source == renameMenuItem_ )
      m_editor.renameKey();
  }
  public void popupMenuCanceled(PopupMenuEvent e) { }
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }
  public void popupMenuWillBecomeVisible(PopupMenuEvent e)
  {
    // getLevel counts the steps up to the tree root. The root is 0, the four registry roots added
    // under it are 1, and keys beneath those roots are 2 or more.
    int result = m_editor.getSelectedNode().getLevel();
    if(result < 1)
    {
      // At level 0 the selection is the root, which holds no registry node, so New, Delete and
      // Rename are all off. Find is never disabled here, in any case.
      newMenu_.setEnabled(false);
      deleteMenuItem_.setEnabled(false);
      renameMenuItem_.setEnabled(false);
    }
    else if(result < 2)
    {
      // At level 1 the selection is a registry root. It can take new keys and values, but Delete
      // and Rename stay off for it.
      newMenu_.setEnabled(true);
      deleteMenuItem_.setEnabled(false);
      renameMenuItem_.setEnabled(false);

    }
    else
    {

      // At level 2 and deeper the selection is an ordinary key, and every action is enabled.
      newMenu_.setEnabled(true);
      deleteMenuItem_.setEnabled(true);
      renameMenuItem_.setEnabled(true);
    }
  }
}
