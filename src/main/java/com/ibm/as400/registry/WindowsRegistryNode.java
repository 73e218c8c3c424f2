package com.ibm.as400.registry;

//
// This class encapsulates an individual registry node under a particular
// namespace.  To provide the lazy instantiation of the Windows Registry
// nodes and to take advantage of the caching of information and deferring
// them until absolutely necessary, all of the data about a node and its
// search is cached within this class.
//
class WindowsRegistryNode
extends RegistryNode
{
    /**
     * Starts false. While it is false, childExists and privateGetChildren ask the native registry
     * to map this node's children.
     */
    boolean m_childrenMapped;


    /*
     * Constructor
     */
    public WindowsRegistryNode (String namespace, String path)
    {
        super(namespace, path);
        m_childrenMapped = false;
    }


    /*
     * Return an instance of the registry.
     */
    public Registry getRegistryInstance()
    {
        return Registry.getInstance(1);
    }


    /*
     * Create and return a child of the current node.
     */
    public RegistryNode makeChild(String relativePath, String description) throws RegistryException
    {
        // Create the child node.
        WindowsRegistryNode child = new WindowsRegistryNode(relativePath,description);
        
        // Now fill in all of the rest of the child's contents
        ((WindowsRegistry)m_registry).mapNode(child);
        
        // Fire the child added event to anyone who is listening
        if (child.isModified())
            fireChildAddedEvent(new NodeChangeEvent(this, child.getName()));
        
        // Return the child created
        return child;
    }


    /*
     * Determine whether the given child exists under the current node.
     */
    boolean childExists(String relativePath)
    {
        // If mapping fails, the error is printed and the lookup runs against whatever children are
        // already held in memory.
        if (childrenMapped() == false)
            try
	    {
		// Map in the Windows Registry children.
		((WindowsRegistry)m_registry).mapChildren(this);
	    }
        catch (RegistryException error)
	    {
		error.printStackTrace();
	    }
        return super.childExists(relativePath);
    }


    /*
     * Get the children of the current node.
     */
    RegistryNode[] privateGetChildren()
    {
        // As in childExists, a mapping failure is printed and the children already in memory are
        // returned.
        if (childrenMapped() == false)
            try
	    {
		// Map in the Windows Registry children.
		((WindowsRegistry)m_registry).mapChildren(this);
	    }
        catch (RegistryException error)
	    {
		error.printStackTrace();
	    }
        return super.privateGetChildren();
    }


    /*
     * Determine if the children have been mapped for this node.
     */
    boolean childrenMapped()
    {
        return m_childrenMapped;
    }


    /*
     * Set the flag indicating that the children have been mapped.
     */
    void setChildrenMapped(boolean mapped)
    {
        m_childrenMapped = mapped;
    }



    /*
     * Add the given node as a child to the current node.  If there
     * is already a child with the same name, then don't add the
     * child.
     */
    void addChildWithoutReplacement(RegistryNode child)
    {
        // Children are keyed by full name. An existing entry is kept, so a duplicate is ignored
        // and its parent is left unchanged.
        if (m_children.containsKey(child.getFullName()) == false)
        {
            // Set the new child's parent to be the current node
            child.setParent(this);
            
            // And then add it to the list of children
            m_children.put(child.getFullName(), child);
        }
    }


    private static String getCopyright()
    {
        return "(C)Copyright Example Corp. 1999, 1999";
    }

}
