package com.ibm.as400.registry.tools;

import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryException;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

////////////////////////////////////////////////////////////////////////
// This class represents the tree of the RegEdit program.  This
// is the form in which the registry is displayed.  All functionality
// with this tree is located here.
/////////////////////////////////////////////////////////////////////////
class JavaRegEditTree extends JComponent
 {
   //-----------------------------------------------------------------------
   // Resource strings.
   //-----------------------------------------------------------------------
   private static final String REGEDIT_ERROR_CREATING_NODE              = ToolsResourceLoader.getString("REGEDIT_ERROR_CREATING_NODE");
   private static final String REGEDIT_ERROR_INSERTING_KEY              = ToolsResourceLoader.getString("REGEDIT_ERROR_INSERTING_KEY");
   private static final String REGEDIT_ERROR_REMOVING_KEY              = ToolsResourceLoader.getString("REGEDIT_ERROR_REMOVING_KEY");
   private static final String REGEDIT_KEY_NAME_NOT_VALID              = ToolsResourceLoader.getString("REGEDIT_KEY_NAME_NOT_VALID");
   private static final String REGEDIT_NODE_ALREADY_EXISTS              = ToolsResourceLoader.getString("REGEDIT_NODE_ALREADY_EXISTS");
   private static final String REGEDIT_RENAME              = ToolsResourceLoader.getString("REGEDIT_RENAME");
   private static final String REGEDIT_SELECT_OTHER_KEY              = ToolsResourceLoader.getString("REGEDIT_SELECT_OTHER_KEY");
   //-----------------------------------------------------------------------

   protected JavaRegEditTreeNode rootNode;
   protected DefaultTreeModel  treeModel;
   protected JTree tree;

    static JPopupMenu treePopup;

   public Icon selectedIcon;

    public JavaRegEditTreeNode lastSelection;
   ///////////////////////////////////////////////////////////////////////
   // CONSTRUCTOR:  Creates the tree.  Sets up event handling and nodes.
   //
   // INPUT: Registry reg - the registry.
   //        String nodeTitle - the title of the root of the tree
   ///////////////////////////////////////////////////////////////////////
   public JavaRegEditTree(final Registry reg, String nodeTitle, final JavaRegEditTableModel tableModel)
   {
     //Create the nodes.
     try
     {
       rootNode = new JavaRegEditTreeNode(reg, nodeTitle);

       treeModel = new DefaultTreeModel(rootNode);
       // The listener goes on the model so that label edits reach renameNode. createRootChildren
       // adds nodes directly rather than through the model, so building the roots fires no events
       // here.
       treeModel.addTreeModelListener(new MyTreeModelListener());
       rootNode.createRootChildren();
     }

     catch(RegistryException re)
     {
       // Construction goes on after a failure. The tree then shows the root with whatever registry
       // roots were added before the exception.
       displayError(REGEDIT_ERROR_CREATING_NODE, re.toString() );
     }

     //Create a tree that allows one selection at a time.
     tree = new JTree(treeModel);
     // Committing a label edit makes DefaultTreeModel store the typed text as the node's user
     // object and fire treeNodesChanged. MyTreeModelListener turns that event into a registry
     // rename, so turning editing off also turns off renaming in place.
     tree.setEditable(true);

     tree.setSelectionModel(new DefaultTreeSelectionModel());
     // Single selection is relied on throughout: the table, the popup and every edit act on
     // getLastSelectedPathComponent as the one node in question.
     tree.getSelectionModel().setSelectionMode
     (TreeSelectionModel.SINGLE_TREE_SELECTION);
     tree.setShowsRootHandles(true);
     tree.putClientProperty("JTree.lineStyle", "Angled");
     DefaultTreeCellRenderer selectedRenderer = new DefaultTreeCellRenderer();
     // Leaf and open icons are both set to the closed icon, so every key looks the same whether it
     // has subkeys or is expanded.
     selectedRenderer.setLeafIcon(selectedRenderer.getClosedIcon());
     selectedRenderer.setOpenIcon(selectedRenderer.getClosedIcon());
     tree.setCellRenderer(selectedRenderer);
     // This is the look-and-feel default open icon, not the renderer's open icon, which was just
     // replaced.
     selectedIcon = selectedRenderer.getDefaultOpenIcon();
     //Create the scroll pane and add the tree to it.
     JScrollPane treeView = new JScrollPane(tree);

     //Add the scroll pane to this window.
     setLayout(new BorderLayout());
     add("Center", treeView);


     //Set Default Selection - in this case the root
     selectNode(rootNode);

     /////////////////////////////////////////////////////////////////////////////
     ///Mouse Listener for the right click event
     /////////////////////////////////////////////////////////////////////////////
     tree.addMouseListener(
        new MouseAdapter() {
             // Depending on the platform, the popup trigger comes on press or on release, so both
             // are checked.
             public void mousePressed(MouseEvent e)
             {
                 ShowPopup(e);
             }
             public void mouseReleased(MouseEvent e)
             {
                 ShowPopup(e);
             }
             private void ShowPopup(MouseEvent e) {
                 if (e.isPopupTrigger()) {
                      // This keeps the selection as it was before the right-click moves it to the
                      // clicked node.
                      lastSelection = (JavaRegEditTreeNode) tree.getLastSelectedPathComponent();
                      TreePath tp = tree.getPathForLocation(e.getX(), e.getY());
                      // A click on empty space has no path, and no menu is shown.
                      if(tp!=null)
                      {
                        // The selection must move before show(), because
                        // popupMenuWillBecomeVisible enables items by the selected node's level.
                        tree.setSelectionPath(tp);
                        // treePopup is static and stays null until createPopupMenu has run, so
                        // that call must come before the first right-click.
                        treePopup.show(e.getComponent(), e.getX(), e.getY());
                      }
                 }
             }
         });
     //handle the selection event
     tree.getSelectionModel().addTreeSelectionListener
     (
        new TreeSelectionListener()
        {
           public void valueChanged(TreeSelectionEvent e)
           {
              Object is;
              JavaRegEditTreeNode  selectedObject = (JavaRegEditTreeNode) tree.getLastSelectedPathComponent();
              // This is null when the selection has been cleared.
              if(selectedObject == null)
                return;
              is = selectedObject.getUserObject();
              //Do not set the table attributes if the selected object
              //is the root node.  This is not a registry node so there is no
              //information to put in the table.
              if(!selectedObject.isRoot())
              {
                // The virtual root has no registry node, so only non-root nodes have attributes to
                // show.
                tableModel.setAttributes(selectedObject.getRegistryNode());
              }
              else
              {
                tableModel.clearTable();
              }
           }

        }
     );
     //-------------------------------------------------------------------------
     //Listener for expanding.  Need to generate the children of the node but
     //only if the node has children
     //-------------------------------------------------------------------------
     tree.addTreeWillExpandListener(
       new TreeWillExpandListener()
        {
           public void treeWillExpand(TreeExpansionEvent e) {
                // createChildren rebuilds only when the node's expanded flag is false. It replaces
                // a placeholder child with the real subkeys and does nothing on later expansions.
                TreePath path = e.getPath();
                ((JavaRegEditTreeNode)path.getLastPathComponent()).createChildren();

           }
          public void treeWillCollapse(TreeExpansionEvent e) {}
        }
       );

   }  //END JavaRegEditTree Constructor

   /////////////////////////////////////////////////////////////////////////////
   // copyNode method -
   // The actual addition of the Node into the parent's subtree is done here.
   /////////////////////////////////////////////////////////////////////////////
   public void copyNode(JavaRegEditTreeNode JavaNode) throws RegistryException
   {
     //get the parent node for the refresh later
     JavaRegEditTreeNode parentNode =  (JavaRegEditTreeNode) JavaNode.getParent();
     //copy the node under the name held in its user object
     JavaNode.copyNode((String) JavaNode.getUserObject());

     // Refresh the tree
     refreshNode(parentNode);

   }
   /////////////////////////////////////////////////////////////////////////////
   // createPopupMenu method -
   // Creates the pop up menu for the tree
   /////////////////////////////////////////////////////////////////////////////
   public void createPopupMenu(JavaRegEdit editor)
   {
    // The field is static, so every tree shares the menu created by the most recent call.
    treePopup = new JavaRegEditTreePopupMenu(editor);
   }
   /////////////////////////////////////////////////////////////////////////////
   // displayError method -
   // creates the error message box.
   /////////////////////////////////////////////////////////////////////////////
   public void displayError(String errType, String errMsg)
   {
      JOptionPane.showMessageDialog(this, errMsg, errType, JOptionPane.ERROR_MESSAGE);
   }

   /////////////////////////////////////////////////////////////////////////////
   // Get the root node of the tree
   /////////////////////////////////////////////////////////////////////////////
   public JavaRegEditTreeNode getRoot()
   {
     return rootNode;
   }

   /////////////////////////////////////////////////////////////////////////////
   // Get the tree
   /////////////////////////////////////////////////////////////////////////////
   public JTree getTree()
   {
     return tree;
   }

   ///////////////////////////////////////////////////////////////////////////////
   // insertKey method: handles the insertion of a new key.  All calls to the
   // registry to add keys occur in the registry node object.
   ///////////////////////////////////////////////////////////////////////////////
   public void insertKey(JavaRegEditTreeNode parentNode)
   {
     JavaRegEditTreeNode treeNode =  null;
     JavaRegEditTreeNode selectedNode;
     int [] childIndices;
     try
     {
       //add the node to the registry and get back the tree node
       treeNode = parentNode.insertKey();
       //Note the change so the tree can display it
       childIndices = new int[1];
       // The new child was added straight to parentNode, not through the model. The model must be
       // told its index, or the JTree never shows it.
       childIndices[0] = parentNode.getIndex(treeNode);
       treeModel.nodesWereInserted(parentNode, childIndices);

       //Now expand the parent node.
       TreePath parentPath = new TreePath(parentNode.getPath());
       // Expanding a parent that has not yet loaded fires treeWillExpand, which rebuilds the
       // children from the registry. That can replace treeNode with a new object, which is why the
       // loop below looks it up again by name.
       tree.expandPath(parentPath);
       tree.fireTreeExpanded(parentPath);
       selectedNode = treeNode;
       //find the index of this node
       for(int i = 0; i < parentNode.getChildCount(); i++)
       {
         selectedNode = (JavaRegEditTreeNode) parentNode.getChildAt(i);
         // Nodes are matched by display name. If no name matches, selectedNode is left on the last
         // child, or on treeNode when there are no children.
         if((selectedNode.toString()).equals(treeNode.toString()))
           break;
       }

       //select the node and activate the editing
       selectNode(selectedNode);
       // Editing starts straight away, and committing the typed name renames the key through
       // MyTreeModelListener.
       tree.startEditingAtPath(new TreePath(selectedNode.getPath()));

     }
     catch(Exception e)
     {
       // Any exception, runtime ones included, is shown as a dialog and printed; the key may
       // already exist in the registry at that point.
       displayError(REGEDIT_ERROR_INSERTING_KEY, e.toString());
       e.printStackTrace();
     }
   }

   ///////////////////////////////////////////////////////////////////////////////
   // refresh method: Collapses and refreshes the tree.
   ///////////////////////////////////////////////////////////////////////////////
   public void refresh()
   {
     rootNode.refresh();
     // reload fires a structure change, which collapses everything under the reloaded node.
     treeModel.reload(rootNode);
   }

   ///////////////////////////////////////////////////////////////////////////////
   // refreshNode method: Collapses and refreshes a certain node.
   ///////////////////////////////////////////////////////////////////////////////
   public void refreshNode(JavaRegEditTreeNode JavaNode)
   {
     JavaNode.refresh();
     treeModel.reload(JavaNode);
   }

   ///////////////////////////////////////////////////////////////////////////////
   // reloadTreeModel method: Reloads the whole tree model
   ///////////////////////////////////////////////////////////////////////////////
   public void reloadTreeModel()
   {
     treeModel.reload();
   }


   ///////////////////////////////////////////////////////////////////////////////
   // removeNode method: handles the removal of an entire node.  Removes the
   // node from the registry tree and from the graphical tree
   //
   // Input: a JavaRegEditTreeNode to remove
   ///////////////////////////////////////////////////////////////////////////////
   public void removeNode(JavaRegEditTreeNode JavaNode)
   {
     //get the parent node for removal later
     JavaRegEditTreeNode parentNode =  null;
     try
     {
       // The parent must be read now, because removeFromParent clears it.
       parentNode = (JavaRegEditTreeNode) JavaNode.getParent();

       //Remove the node
       int [] childIndices = new int[1];
       Object [] removedChild = new Object[1];
       // nodesWereRemoved needs the child's index from before removal, so it is read first.
       childIndices[0] = parentNode.getIndex(JavaNode);
       removedChild [0] = JavaNode;
       JavaNode.removeRegistryNode();
       // This detaches the tree node even when removeRegistryNode did not do so itself.
       JavaNode.removeFromParent();
       treeModel.nodesWereRemoved(parentNode, childIndices, removedChild);
       // The parent is selected so the table shows a node that still exists.
       selectNode(parentNode);
     }

     catch(RegistryException re)
     {
       displayError(REGEDIT_ERROR_REMOVING_KEY, re.toString() );
     }
   }

   /////////////////////////////////////////////////////////////////////////////
   // renameNode method - handle the renaming of a key.  The key actually has
   // to be removed and readded in the tree, resulting in a so-called rename.
   /////////////////////////////////////////////////////////////////////////////
   public void renameNode(JavaRegEditTreeNode JavaNode) throws RegistryException
   {
     try
     {
       // After a label edit, the user object holds the typed name. An IllegalArgumentException
       // raised while renaming is reported as an invalid key name.
       renameNode(JavaNode, (String)JavaNode.getUserObject() );
     }
     catch( IllegalArgumentException e )
     {
        displayError( REGEDIT_RENAME, REGEDIT_KEY_NAME_NOT_VALID );
     }

  }

   /////////////////////////////////////////////////////////////////////////////
   // renameNode method -
   // Renames the node to the given name by copying it and removing the old one.
   /////////////////////////////////////////////////////////////////////////////
   public void renameNode(JavaRegEditTreeNode JavaNode, String name) throws RegistryException
   {
     //Make sure that we won't be causing ourselves a duplicate entry.  If the new
     //name is equal to the old name, don't do anything.
     // get the parent of this node
     DefaultMutableTreeNode parentNode = (JavaRegEditTreeNode) JavaNode.getParent();
     // The root is not a registry key, so it has no key to rename.
     if (parentNode == null)
       return;

     // loop over parent's children comparing this node's new name
     // to the parent's other children's current names
     for (int i = 0; i < parentNode.getChildCount(); i++)
     {
       //if a child is already named what we want to change name to
       if ( ((parentNode.getChildAt(i)).toString()).equals(name))
       {
         //If the child has the same name as the old name of this node then we know it is
         // renaming itself.  That is valid.
         // If the child does not match the old name this is a duplicate node name
         if ( !( (JavaRegEditTreeNode) parentNode.getChildAt(i) ).equals(JavaNode) )
         {
           // A different sibling already has this name, so the rename is refused.
           displayError(REGEDIT_RENAME, REGEDIT_NODE_ALREADY_EXISTS );
         }
         // A match on the node itself means the name is unchanged, and there is nothing to do.
         return;  //if the child was named what we want to rename to, just return
       }
     }
     //Use the registry node's copy to create a new node.  This causes a recursive copy
     //of the children.
     JavaRegEditTreeNode newNode = JavaNode.copyNode(name);
     //Now delete the old node
     removeNode(JavaNode);
     //Display the new node in the tree
     int[] childIndices = new int[1];
     // The copy is made before the old key is removed, so a copy that fails leaves the original in
     // place. The index is read after removeNode, so it reflects the old node's removal.
     childIndices[0] = parentNode.getIndex(newNode);
     treeModel.nodesWereInserted(parentNode, childIndices);
     // This reloads newNode's children from the copied registry subtree, so the copied subkeys
     // show.
     refreshNode(newNode);
     //Find the node in the new tree and select it
     for(int i = 0; i < parentNode.getChildCount(); i++)
     {
       if((parentNode.getChildAt(i).toString()).equals(name))
       {
         selectNode( (JavaRegEditTreeNode) parentNode.getChildAt(i));
       }
     }
   }
   /////////////////////////////////////////////////////////////////////////////
   // selectNode method - selects the specified node. Scrolls to the node.
   // This is used to set the default selection.  Also used in other places
   // where the operation upon which the tree is to be modified results in a
   // change in tree focus.
   /////////////////////////////////////////////////////////////////////////////
   public void selectNode(JavaRegEditTreeNode JavaNode)
   {
     TreePath path = new TreePath(JavaNode.getPath());
     tree.scrollPathToVisible(path);
     // Selecting through the selection model fires the selection listener, which fills the table.
     tree.getSelectionModel().setSelectionPath(path);
   }
   /////////////////////////////////////////////////////////////////////////////
   // MyTreeModelListener class -
   // Class to handle the renaming for the tree.
   /////////////////////////////////////////////////////////////////////////////
   class MyTreeModelListener implements TreeModelListener
   {
     public void treeNodesChanged(TreeModelEvent e)
     {
       // For a non-root node, the event path is the parent and the child indices name the edited
       // child. When the root itself changes the event carries no indices, the lookup fails, and
       // the root is used as it is.
       JavaRegEditTreeNode node =  (JavaRegEditTreeNode) (e.getTreePath()).getLastPathComponent();
       try
       {
         node = (JavaRegEditTreeNode) node.getChildAt(e.getChildIndices()[0]);
       }
       catch (NullPointerException npe) {}
       try
       {
         // renameNode only fires insert, remove and structure events, so this handler does not
         // re-enter itself.
         renameNode(node);
       }
       catch( RegistryException re )
       {
         displayError( REGEDIT_RENAME, re.toString() );
       }
     }
     /**
      * Inserts and removals are made and announced by this class itself, so no reaction is needed.
      */
     public void treeNodesInserted(TreeModelEvent e) { }
     public void treeNodesRemoved(TreeModelEvent e) { }
     public void treeStructureChanged(TreeModelEvent e) { }
   }
   ///////////////////////////////////////////////////////////////////////////////
   // getSelectedNode method: Returns the node currently highlighted in the tree
   ///////////////////////////////////////////////////////////////////////////////
   public JavaRegEditTreeNode getSelectedNode()
   {
     // This is null when nothing is selected.
     return (JavaRegEditTreeNode) (tree.getLastSelectedPathComponent());
   }
}
