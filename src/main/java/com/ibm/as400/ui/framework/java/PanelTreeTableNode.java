package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.SystemResourceFinder;

import java.lang.reflect.InvocationTargetException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
* The PanelTreeTableNode extends DefaultMutableTreeNode which is 
* extended from class TreeNode.
**/



class PanelTreeTableNode
    extends DefaultMutableTreeNode
{

//Needed to load our child nodes.
    private ComponentAttributeAssociation m_caa;

    /**
     * This is set once children are fetched, so later expansions do not fetch them again.
     */
    private boolean m_isLoaded;  //true if children have been loaded

    /**
     * While this is set, the expansion listeners skip loading this node's children.
     */
    private boolean m_delayLoading;  //true if child nodes will be loaded after this node is created
    
//*****************************************************************************
// PUBLIC CONSTRUCTORS
//*****************************************************************************



//--------------------------------------------------------------------
/**
* Constructor
* @param nd the node descriptor used as the user object of the tree node.
* @param caa the attribute association used to load child nodes.
**/

    

    public PanelTreeTableNode( NodeDescriptor nd, ComponentAttributeAssociation caa )
    {

        // The user object must be a NodeDescriptor, since isLeaf and loadChildren cast it.
        super( nd );  //needs to be userObject
        m_caa = caa;
        
    } // end of constructor
    
    /**
     * This leaves the user object and association null. Such a node must never have loadChildren
     * called on it.
     */
    public PanelTreeTableNode ()
    {
    	
    } //end 0 arg constructor
    
    /**
     * The descriptor decides leafness before any children exist, so an unloaded node can still
     * show an expand handle.
     */
    public boolean isLeaf()
	{
		if (userObject != null  )
			return (((NodeDescriptor)userObject).isLeaf());
		else
      		return super.isLeaf();
	}

	public int getChildCount()
	{
		return super.getChildCount();
	}
	
	// set the internal flag that children have been loaded
	public void setIsLoaded(boolean bool) {
		m_isLoaded = bool;
	}
	
	// return the internal flag that children have been loaded
	public boolean isLoaded() {
		return m_isLoaded;
	}
	
	/**
    * Set the flag that indicates we want to load children individually
    */
	public void setDelayLoading(boolean b) {
		m_delayLoading = b;  //true if we want to load our children individually
	}
	
	/**
    * Return value of flag that indicates we want to load a single child.
    */
	public boolean isDelayLoading() {
		return m_delayLoading; 
	}
	
	/**
    * loadChildren loads the children of the TreeNode using the
	* DataBean childrenGettor method, after setting this node as the
	* parent through the parentSettor method.  It only sets the isLoaded 
	* flag after reading in all the children data.
	* Note that this method does not reinitialize the children, it
	* only ADDS to them.
	*/
	protected void loadChildren()
	{
		NodeDescriptor[] childNodes = null;

		try
		{
			// The data bean is first told the parent by name and then asked for its children. The
			// two calls must stay in this order.
			Object[] path = { ((NodeDescriptor)userObject).getName() };  

			m_caa.m_parentSettor.invoke(m_caa.m_dataBean, path); // set the parent (this one!)

			childNodes =
				(NodeDescriptor [])m_caa.m_childrenGettor.invoke(m_caa.m_dataBean, null);
		}
		catch (InvocationTargetException anonExc) //thrown by "invoke" when the invoked method throws
		{
			Throwable t = anonExc.getTargetException();
			MessageLog.logError(SystemResourceFinder.format("indirectTreeExceptionThrown",new Object[] {m_caa.m_childrenGettor}));
			MessageLog.printStackTrace( t );
			// On failure the node stays unloaded, so the next expansion tries again.
			return;
		}
		catch ( Exception anonExc )  //This is thrown by "invoke"
		{
			MessageLog.printStackTrace( anonExc );
			return;
		}

		if (childNodes != null)   //if any children were returned
		{
			// Children go to positions 0 to n-1, ahead of existing ones, and nothing is removed
			// first.
			for (int i=0; i<childNodes.length; i++)
			{
				PanelTreeTableNode newNode = new PanelTreeTableNode(childNodes[i], m_caa);
				insert(newNode, i);
			}
		}
		
		m_isLoaded = true;
	}  //end of loadChildren()                	
    
    /**
	* same as above method except uses the treemodel's method which notifies
	* others of new nodes.
	*/
	public void loadChildren(DefaultTreeModel treeModel)
	{
		NodeDescriptor[] childNodes = null;

		try
		{
			Object[] path = { ((NodeDescriptor)userObject).getName() };  

			m_caa.m_parentSettor.invoke(m_caa.m_dataBean, path); // set the parent (this one!)

			childNodes =
				(NodeDescriptor [])m_caa.m_childrenGettor.invoke(m_caa.m_dataBean, null);
		}
		catch (InvocationTargetException anonExc) //thrown by "invoke" when the invoked method throws
		{
			Throwable t = anonExc.getTargetException();
			MessageLog.logError(SystemResourceFinder.format("indirectTreeExceptionThrown",new Object[] {m_caa.m_childrenGettor}));
			MessageLog.printStackTrace( t );
			return;
		}
		catch ( Exception anonExc )  //This is thrown by "invoke"
		{
			MessageLog.printStackTrace( anonExc );
			return;
		}

		if (childNodes != null)   //if any children were returned
		{
			for (int i=0; i<childNodes.length; i++)
			{
				PanelTreeTableNode newNode = new PanelTreeTableNode(childNodes[i], m_caa);
				// insertNodeInto notifies model listeners for each child, so the table model
				// rebuilds its columns per insertion.
				treeModel.insertNodeInto(newNode, this, i);
			}
		}
		
		// A null result still marks the node loaded.
		m_isLoaded = true;
	}  //end of loadChildren()      
    
    private static String getCopyright()
    {
       return "(C)Copyright IBM Corp. 1998, 2000";
    } // end of getCopyright()

}
