package com.ibm.as400.registry.tools;

import com.ibm.as400.registry.ApplicationRegistry;
import com.ibm.as400.registry.JavaReg;
import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/////////////////////////////////////////////////////////////////////////
// The registry editor: the window with the tree of registry keys on the
// left and the values of the selected key on the right.  The menu bar and
// the popup menus call the public members below.
//
// Start: java com.ibm.as400.registry.tools.JavaRegEdit [application]
/////////////////////////////////////////////////////////////////////////
public class JavaRegEdit extends JFrame
{
   private static final String REGEDIT_ERROR            = ToolsResourceLoader.getString("REGEDIT_ERROR");
   private static final String REGEDIT_EXPORT           = ToolsResourceLoader.getString("REGEDIT_EXPORT");
   private static final String REGEDIT_FIND             = ToolsResourceLoader.getString("REGEDIT_FIND");
   private static final String REGEDIT_FIND_WHAT        = ToolsResourceLoader.getString("REGEDIT_FIND_WHAT");
   private static final String REGEDIT_IMPORT           = ToolsResourceLoader.getString("REGEDIT_IMPORT");
   private static final String REGEDIT_NEW_VALUE        = ToolsResourceLoader.getString("REGEDIT_NEW_VALUE");
   private static final String REGEDIT_NOT_FOUND        = ToolsResourceLoader.getString("REGEDIT_NOT_FOUND");
   private static final String REGEDIT_ROOT             = ToolsResourceLoader.getString("REGEDIT_ROOT");
   private static final String REGEDIT_SELECT_OTHER_KEY = ToolsResourceLoader.getString("REGEDIT_SELECT_OTHER_KEY");
   private static final String REGEDIT_TITLE            = ToolsResourceLoader.getString("REGEDIT_TITLE");

   private static final int STRING = 0, BINARY = 1, INTEGER = 2, UNSIGNED_INTEGER = 3, BOOLEAN = 4;

   private ApplicationRegistry   m_registry;
   private JavaRegEditTree       m_tree;
   private JavaRegEditTableModel m_tableModel;
   private JTable                m_table;

   // Find state: the text looked for, and the key and value name of the last match.
   private String                m_findText;
   private JavaRegEditTreeNode   m_foundNode;
   private String                m_foundValue;

   /**
    * Starts the editor on the application registry of the application named by the argument
    * (without one, the registry's default: the registry.application.name property, else MyApplication).
    */
   public static void main(String[] args) throws RegistryException
   {
      if (args.length > 0)
         ((ApplicationRegistry) Registry.getInstance()).setApplicationName(args[0]);
      SwingUtilities.invokeLater(new Runnable() {
         public void run()
         {
            new JavaRegEdit().setVisible(true);
         }
      });
   }

   public JavaRegEdit()
   {
      m_registry = (ApplicationRegistry) Registry.getInstance();
      m_tableModel = new JavaRegEditTableModel();
      m_tree = new JavaRegEditTree(m_registry, REGEDIT_ROOT, m_tableModel);
      // The tree's popup menu is static and must exist before the first right-click.
      m_tree.createPopupMenu(this);
      setJMenuBar(new JavaRegEditMenuBar(this));

      m_table = new JTable(m_tableModel);
      JScrollPane tableView = new JScrollPane(m_table);
      final JavaRegEditRightPanePopupMenu tablePopup = new JavaRegEditRightPanePopupMenu(this);
      MouseAdapter popupListener = new MouseAdapter() {
         public void mousePressed(MouseEvent e)  { showPopup(e); }
         public void mouseReleased(MouseEvent e) { showPopup(e); }
         private void showPopup(MouseEvent e)
         {
            if (e.isPopupTrigger())
               tablePopup.show(e.getComponent(), e.getX(), e.getY());
         }
      };
      m_table.addMouseListener(popupListener);
      tableView.addMouseListener(popupListener);

      JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_tree, tableView);
      split.setDividerLocation(260);
      getContentPane().add(split);

      // The tree has loaded the roots, so the application name is set by now.
      setTitle(MessageFormat.format(REGEDIT_TITLE, m_registry.getApplicationName()));
      setDefaultCloseOperation(EXIT_ON_CLOSE);
      setSize(800, 500);
   }

   public JavaRegEditTreeNode getSelectedNode()
   {
      return m_tree.getSelectedNode();
   }

   private void displayError(String message)
   {
      JOptionPane.showMessageDialog(this, message, REGEDIT_ERROR, JOptionPane.ERROR_MESSAGE);
   }

   //---------------------------------------------------------------------
   // File menu
   //---------------------------------------------------------------------
   public void importRegistry()
   {
      JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
      chooser.setFileFilter(new JavaRegEditFileFilter());
      chooser.setDialogTitle(REGEDIT_IMPORT);
      if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
         return;
      try
      {
         JavaReg.processImport(chooser.getSelectedFile());
      }
      catch (Exception e)
      {
         displayError(e.getMessage() != null ? e.getMessage() : e.toString());
      }
      refresh();
   }

   // Exports the selected key and its subtree, or a whole namespace when one of the roots is selected.
   public void exportRegistry()
   {
      JavaRegEditTreeNode node = getSelectedNode();
      if (node.getLevel() < 1)
      {
         displayError(REGEDIT_SELECT_OTHER_KEY);
         return;
      }
      JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
      chooser.setFileFilter(new JavaRegEditFileFilter());
      chooser.setDialogTitle(REGEDIT_EXPORT);
      if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
         return;
      File file = chooser.getSelectedFile();
      if (!file.getName().endsWith(".jreg"))
         file = new File(file.getPath() + ".jreg");

      // The path is taken relative to the namespace root, which is not "/" for every namespace.
      RegistryNode regNode = node.getRegistryNode();
      String path = null;
      if (node.getLevel() > 1)
      {
         String rootName = ((JavaRegEditTreeNode) node.getPath()[1]).getRegistryNode().getFullName();
         path = regNode.getFullName().substring(rootName.length());
         if (path.startsWith("/"))
            path = path.substring(1);
      }
      try
      {
         JavaReg.processExport(file, m_registry.getApplicationName(), regNode.getNamespace(), path);
      }
      catch (Exception e)
      {
         displayError(e.getMessage() != null ? e.getMessage() : e.toString());
      }
   }

   //---------------------------------------------------------------------
   // Edit menu
   //---------------------------------------------------------------------
   public void newKey()
   {
      if (getSelectedNode().getRegistryNode() == null)
      {
         displayError(REGEDIT_SELECT_OTHER_KEY);
         return;
      }
      m_tree.insertKey(getSelectedNode());
   }

   public void newStringValue()          { newValue(STRING); }
   public void newBinaryValue()          { newValue(BINARY); }
   public void newIntegerValue()         { newValue(INTEGER); }
   public void newUnsignedIntegerValue() { newValue(UNSIGNED_INTEGER); }
   public void newBooleanValue()         { newValue(BOOLEAN); }

   // Adds a value named like new keys are ("New Value (n)", the smallest free n) to the selected key.
   private void newValue(int type)
   {
      RegistryNode regNode = getSelectedNode().getRegistryNode();
      if (regNode == null)
      {
         displayError(REGEDIT_SELECT_OTHER_KEY);
         return;
      }
      List<String> names = Arrays.asList(regNode.getAttributes());
      int i = 1;
      while (names.contains(REGEDIT_NEW_VALUE + " (" + i + ")"))
         i++;
      String name = REGEDIT_NEW_VALUE + " (" + i + ")";
      switch (type)
      {
         case STRING:           regNode.putValue(name, "");              break;
         case BINARY:           regNode.putByteValue(name, new byte[1]); break;
         case INTEGER:          regNode.putIntValue(name, 0);            break;
         case UNSIGNED_INTEGER: regNode.putUnsignedIntValue(name, 0L);   break;
         default:               regNode.putBooleanValue(name, false);    break;
      }
      try
      {
         regNode.flush();
      }
      catch (RegistryException e)
      {
         displayError(e.toString());
      }
      m_tableModel.setAttributes(regNode);
      selectRow(name);
   }

   private void selectRow(String name)
   {
      int row = m_tableModel.getRow(name);
      m_table.setRowSelectionInterval(row, row);
      m_table.scrollRectToVisible(m_table.getCellRect(row, 0, true));
   }

   public void deleteKey()
   {
      if (getSelectedNode().getRegistryNode() == null)
      {
         displayError(REGEDIT_SELECT_OTHER_KEY);
         return;
      }
      m_tree.removeNode(getSelectedNode());
   }

   // Starts editing the key's label; committing the typed name renames the key (JavaRegEditTree.renameNode).
   public void renameKey()
   {
      m_tree.getTree().startEditingAtPath(new TreePath(getSelectedNode().getPath()));
   }

   public void find()
   {
      String text = (String) JOptionPane.showInputDialog(this, REGEDIT_FIND_WHAT, REGEDIT_FIND,
                                                         JOptionPane.QUESTION_MESSAGE, null, null, m_findText);
      if (text == null || text.length() == 0)
         return;
      m_findText = text;
      m_foundNode = null;
      findNext();
   }

   // Looks for the find text (ignoring case) in key and value names, in tree order after the selection.
   public void findNext()
   {
      if (m_findText == null)
      {
         find();
         return;
      }
      String text = m_findText.toLowerCase();
      JavaRegEditTreeNode node = getSelectedNode();
      // Within the key of the last match, go on after the value found there.
      String after = node == m_foundNode ? m_foundValue : null;
      while (node != null)
      {
         if (node.getRegistryNode() != null)
         {
            boolean past = after == null;
            for (String name : JavaRegEditTableModel.valueNames(node.getRegistryNode()))
            {
               if (past && name != null && name.toLowerCase().contains(text))
               {
                  showFound(node, name);
                  return;
               }
               past = past || name != null && name.equals(after);
            }
         }
         // Load the subkeys before stepping into them.
         node.createChildren();
         node = (JavaRegEditTreeNode) node.getNextNode();
         after = null;
         if (node != null && node.getRegistryNode() != null && node.toString().toLowerCase().contains(text))
         {
            showFound(node, null);
            return;
         }
      }
      JOptionPane.showMessageDialog(this, MessageFormat.format(REGEDIT_NOT_FOUND, m_findText), REGEDIT_FIND,
                                    JOptionPane.INFORMATION_MESSAGE);
   }

   private void showFound(JavaRegEditTreeNode node, String valueName)
   {
      m_foundNode = node;
      m_foundValue = valueName;
      m_tree.selectNode(node);
      if (valueName != null)
         selectRow(valueName);
   }

   //---------------------------------------------------------------------
   // View menu
   //---------------------------------------------------------------------
   public void refresh()
   {
      m_tree.refresh();
      // Reloading drops the selection, and the menus need one.
      m_tree.selectNode(m_tree.getRoot());
      m_tableModel.clearTable();
   }
}
