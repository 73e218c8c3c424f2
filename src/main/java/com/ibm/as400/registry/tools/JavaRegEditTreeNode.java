package com.ibm.as400.registry.tools;

import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;

import java.text.Collator;

import javax.swing.tree.DefaultMutableTreeNode;

//////////////////////////////////////////////////////////////////////////
// This class represents a node in the tree form of the registry
//////////////////////////////////////////////////////////////////////////
class JavaRegEditTreeNode extends DefaultMutableTreeNode
{
  //-----------------------------------------------------------------------
  // Resource strings.
  //-----------------------------------------------------------------------
  private static final String REGEDIT_APPLICATION_ROOT = ToolsResourceLoader.getString("REGEDIT_APPLICATION_ROOT");
  private static final String REGEDIT_PLATFORM_ROOT = ToolsResourceLoader.getString("REGEDIT_PLATFORM_ROOT");
  private static final String REGEDIT_NEW_KEY = ToolsResourceLoader.getString("REGEDIT_NEW_KEY");
  private static final String REGEDIT_SERVERS_ROOT = ToolsResourceLoader.getString("REGEDIT_SERVERS_ROOT");
  private static final String REGEDIT_USER_ROOT = ToolsResourceLoader.getString("REGEDIT_USER_ROOT");
  //-----------------------------------------------------------------------
  //The structure of this node is defined by the tree model.  This class
  //is bascially a placeholder for the graphical tree.
  //-----------------------------------------------------------------------

  //Strings that are added to DefaultMutableTreeNode
  private String nodeTitle;
  // Object that contains information about the user object or registry object
  private RegistryNode regNode;
  /**
   * When true, the children match the registry and createChildren does nothing. Clearing it forces
   * a reload on the next createChildren.
   */
  boolean expanded;
  //the registry object
  Registry reg = null;
  //-----------------------------------------------------------------------
  // Constructor: Creates a node but does not generate the child yet.
  // For each child node this constructor is called.
  //
  //nodeTitle is this name of this node - for instance, Application
  //-----------------------------------------------------------------------
  JavaRegEditTreeNode(Registry r, String nodeTitle) throws RegistryException
  {
    this.nodeTitle = nodeTitle;
    // The virtual root has no registry node, so it starts expanded and createChildren never runs
    // on it.
    this.expanded = true;
    reg = r;
  }
  JavaRegEditTreeNode(String nodeTitle)
  {
    this.nodeTitle = nodeTitle;
    // Placeholder nodes have no registry node, so they too must never be populated.
    this.expanded = true;
  }

  JavaRegEditTreeNode(RegistryNode regNode, String nodeTitle)
  {
    this.regNode = regNode;
    this.nodeTitle = nodeTitle;
    // Registry-backed nodes start unexpanded, so their first expansion loads their subkeys.
    this.expanded = false;
  }
  RegistryNode getRegistryNode()
  {
    return regNode;
  }
   //---------------------------------------------------------------------
   //Generates children.  This method is called each time a node is about
   //to expand in the tree.  Children are the
   //keys under the node where the attribute lives
   //---------------------------------------------------------------------
   public void createChildren()
   {
    if(!expanded)
    {
    RegistryNode child[];
    //delete all the old children
    this.removeAllChildren();

    //get the new children and sort them
    child = regNode.getChildren();
    // The array is sorted in place before adding, so keys show in the collator's order of their
    // upper-cased names.
    sortRegistryNodes(child);

    for(int i=0; i<child.length; i++)
    {
      //add the children as they are returned from the registry
      JavaRegEditTreeNode kidNode = new JavaRegEditTreeNode(child[i], child[i].getName());
      //if the kidNode has children, add a child so the tree won't collapse it's little wings
      //Note that this is not necessarily true of the "actual" child.
      if(child[i].getChildren().length > 0)
      {
        // The placeholder gives the node an expand handle, and with it a treeWillExpand. It is
        // discarded by removeAllChildren on the first expansion.
        kidNode.add(new JavaRegEditTreeNode("placeholder"));
      }

      // Children are added directly, not through the model; callers reload or notify the model.
      this.add(kidNode);
    }
    expanded = true;
    }

   }
  //----------------------------------------------------------------------------
  // createRootChildren method.
  // This is a special case for the root of the tree since the nodes should
  // be "virtual" in a sense do not actually do anything.
  //----------------------------------------------------------------------------
  public void createRootChildren() throws RegistryException
  {
    // Note: Sorting is not done here because there are only four items

    //add root node for the Application registry
    RegistryNode childRegNode = reg.getRoot("Application");
    // The registry root names are fixed, and only the display titles come from resources.
    JavaRegEditTreeNode childNode = new JavaRegEditTreeNode(childRegNode, REGEDIT_APPLICATION_ROOT);
    this.add(childNode);
    // This loads the first level now, so the registry roots show their subkeys without a
    // placeholder.
    childNode.createChildren();

    //add root node for Platform registry
    childRegNode = reg.getRoot("Platform");
    childNode = new JavaRegEditTreeNode(childRegNode, REGEDIT_PLATFORM_ROOT);
    this.add(childNode);
    childNode.createChildren();

    //add root node for Servers registry
    childRegNode = reg.getRoot("Servers");
    childNode = new JavaRegEditTreeNode(childRegNode, REGEDIT_SERVERS_ROOT);
    this.add(childNode);
    childNode.createChildren();

    //add root node for User registry
    childRegNode = reg.getRoot("User");
    childNode = new JavaRegEditTreeNode(childRegNode, REGEDIT_USER_ROOT);
    this.add(childNode);
    childNode.createChildren();
  }
  ///////////////////////////////////////////////////////////////////////
  // insertKey method - inserts a key into the tree without the tree
  // being refreshed - avoids flashing the tree.
  ///////////////////////////////////////////////////////////////////////
  public JavaRegEditTreeNode insertKey() throws RegistryException
  {
    boolean temp;
    // Numbering starts at 1 and takes the smallest free number. For example, if "(1)" and "(2)"
    // exist, the new key gets "(3)".
    int i = 1;
    //get a list of all the children of the current node
    RegistryNode children[] = regNode.getChildren();
    String nodeNames = REGEDIT_NEW_KEY;
    //This do loop names the new key using the smallest number that is not currently used.
    do {
      nodeNames = REGEDIT_NEW_KEY;
      temp = regNode.nodeExists(nodeNames +" (" + i + ")" );
      if(temp)
        i++;
    }while(temp == true);

    nodeNames = REGEDIT_NEW_KEY +" (" + i + ")";
    RegistryNode regNode2 = regNode.createNode(nodeNames);
    // The flush writes the new key to the registry before it is shown.
    regNode.flush();
    JavaRegEditTreeNode treeNode = new JavaRegEditTreeNode(regNode2, nodeNames);
    // The key is appended at the end, unsorted. The caller must notify the model.
    this.add(treeNode);
    return treeNode;
  }

  ///////////////////////////////////////////////////////////////////////
  // isExpanded method - Checks if the node has been expanded.
  ///////////////////////////////////////////////////////////////////////
  public boolean isExpanded() { return expanded; }

  /////////////////////////////////////////////////////////////////////////////
  // refresh method - this is called when a node is to be refreshed.
  /////////////////////////////////////////////////////////////////////////////
  void refresh()
  {
    // Only the virtual root has no registry node; refreshing it rebuilds the four registry roots.
    if(regNode == null)
    {
       try
       {
       this.removeAllChildren();
       createRootChildren();
       }
       catch(RegistryException re){}

    }
    else
    {
      // Clearing the flag makes createChildren reload the subkeys from the registry.
      this.expanded = false;
      this.createChildren();
    }
  }

  ///////////////////////////////////////////////////////////////////////
  // remove method removes the node from the registry and fsd.
  // NOTE: The registry is versionless.  This means that when a key gets
  // removed there is no way to get it back.  If changes are flushed to
  // a node that has been removed they will be persisted in some virtual
  // memory space.  Any calls to a deleted node or a subnode of a deleted
  // node will results in exceptions.  This is a complete removal.  After
  // calling remove on a node, it can only be added back in as a copy of
  // the node immediately prior to deletion. This copy should be created
  // with copyNode.
  ///////////////////////////////////////////////////////////////////////
  void removeRegistryNode() throws RegistryException
  {
    int result;
    // Registry roots have no parent, so they are never removed here.
    RegistryNode parentNode = regNode.getParent();
    if(parentNode != null)
    {
      result = 0;
      regNode.removeNode("");
      // The parent is flushed, because calls on the removed node itself throw.
      parentNode.flush();
      removeFromParent();
    }

  }
  ///////////////////////////////////////////////////////////////////////
  // copyNode method - copies this node and its subtree under a new name
  // beside it and adds the copy to the parent tree node.
  ///////////////////////////////////////////////////////////////////////
  public JavaRegEditTreeNode copyNode(String newName) throws RegistryException
  {
    //get the parent node
    JavaRegEditTreeNode parent = (JavaRegEditTreeNode)this.getParent();
    // The copy is created as a sibling under the same registry parent.
    RegistryNode parentOfRegNode = regNode.getParent();
    RegistryNode newNode = parentOfRegNode.createNode(newName);
    copyRecurse(regNode, newNode );
    regNode.getParent().flush();
    JavaRegEditTreeNode copyNode = new JavaRegEditTreeNode(newNode, newName);
    // The copy is appended to the tree parent unexpanded; the caller notifies the model.
    parent.add(copyNode);
    return copyNode;
  }
  /////////////////////////////////////////////////////////////////////////////
  // copyRecurse method - this is the method that actually gets the attributes
  // from the current node and puts them in a new node.  The new node contains
  // substree elements of the current node's structure.
  /////////////////////////////////////////////////////////////////////////////
  private void copyRecurse(RegistryNode oldNode, RegistryNode newNode) throws RegistryException
  {
    String [] attrArray = oldNode.getAttributes();
    // One extra slot is made for the default value. For example, attributes {a, b} become {null,
    // a, b}.
    String [] attrArray2 = new String[attrArray.length + 1];
    attrArray2[0] = null;                            //add the default in
    //change the array of attributes to include the default string value
    for(int i=1; i < attrArray2.length; i++)
      attrArray2[i] = attrArray[i-1];
    for(int i=0; i<attrArray2.length; i++)
    {
      // Types are tried in this order. An attribute matching none of them is not copied, and the
      // getter defaults are only fallbacks.
      if(oldNode.isString(attrArray2[i]))
        newNode.putValue(attrArray2[i], oldNode.getValue(attrArray2[i]));
      else if(oldNode.isBoolean(attrArray2[i]))
        newNode.putBooleanValue(attrArray2[i], oldNode.getBooleanValue(attrArray2[i], false));
      else if(oldNode.isByteArray(attrArray2[i]))
        newNode.putByteValue(attrArray2[i], oldNode.getByteValue(attrArray2[i], new byte [0]));
      else if(oldNode.isInteger(attrArray2[i]))
        newNode.putIntValue(attrArray2[i], oldNode.getIntValue(attrArray2[i], 0));
      else if(oldNode.isUnsignedInteger(attrArray2[i]))
        newNode.putUnsignedIntValue(attrArray2[i], oldNode.getUnsignedIntValue(attrArray2[i], 0L));
    }

    //For each child of the current node, call copy
    RegistryNode [] childArr = oldNode.getChildren();

    for(int i=0; i< childArr.length; i++)
    {
      RegistryNode  oldTemp = childArr[i];
      // Each child is recreated under the same name and filled recursively, so the recursion depth
      // equals the depth of the subtree.
      RegistryNode  newTemp = newNode.createNode(oldTemp.getName());
      //create the attributes for the children
      copyRecurse(oldTemp, newTemp);
    }
  }

  ///////////////////////////////////////////////////////////////////////
  // sortRegistryNodes method: This is a simple exchange sort.
  // It takes an array of RegistryNodes and sorts
  // them alphabetically by name.
  ///////////////////////////////////////////////////////////////////////
  void sortRegistryNodes(RegistryNode [] regArray)
  {
    //declare and instantiate the collator.  The collator gives a
    //locale-aware comparison; the names are upper-cased to allow for
    //a kind of caseless comparison.
    String lowerString;
    RegistryNode temp;
    // The collator uses the default locale, and names are compared upper-cased so that case
    // differences do not decide the order.
    Collator collator = Collator.getInstance();

    //iterate over the list of RegistryNodes
    for(int i = 0; i < regArray.length; i++)
    {
       lowerString = regArray[i].getName();
       lowerString = lowerString.toUpperCase();
       for(int j = i; j < regArray.length; j++)
       {
         if(collator.compare( lowerString, regArray[j].getName().toUpperCase() ) > 0)
         {
            lowerString = regArray[j].getName().toUpperCase();
            temp = regArray[i];
            regArray[i] = regArray[j];
            regArray[j] = temp;
         }

       }
    }
  }
  // overrides toString method of DefaultMutableTreeNode - this is required
  // to make the tree properly display only the nodeTitle strings
  public String toString() { return nodeTitle; }

}
