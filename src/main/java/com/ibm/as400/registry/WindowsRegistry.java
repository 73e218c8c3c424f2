package com.ibm.as400.registry;

/**
 * This class overrides the base Registry class to provide access to
 * the Java Windows Registry implementation. This class is implemented
 * via a JNI native library.
 **/
public class WindowsRegistry
extends Registry
{
    private WindowsRegistryNode m_platformNamespace;
    private WindowsRegistryNode m_applicationNamespace;
    private WindowsRegistryNode m_userNamespace;
    private WindowsRegistryNode m_serversNamespace;
    private WindowsRegistryNode m_sessionNamespace;



    /**
     * Loads the native library from the directory named by the windows.registry.impl property, or
     * the working directory if the property is unset. Load failures are printed and swallowed so
     * the class still initializes; the native methods below then throw UnsatisfiedLinkError when
     * first called.
     */
    static 
    {
	try
	{
	    String dirString = System.getProperty("windows.registry.impl");
	    if (dirString == null)
		dirString = System.getProperty("user.dir");
	    debug("Loading cwbunjrg.dll from directory " + dirString);
	    // The backslash separator ties the path to Windows.
	    System.load(dirString + "\\cwbunjrg.dll");
	}
	catch (SecurityException e)
	    {
		e.printStackTrace();
	    }
	catch (UnsatisfiedLinkError e)
	    {
		e.printStackTrace();
	    }
    }



    /*
     * Constructor
     */
    WindowsRegistry() {}


    /**
     * This method is usd as the factory method to create all of the top-level root nodes.
     *
     * @param  namespace	The namespace of the root being retrieved.
     *
     * @return		The root of the specified namespace.
     *
     * @exception  RegistryException	If an error occurs.
     **/
    public RegistryNode getRoot(String namespace) throws RegistryException
    {
        // A null namespace throws NullPointerException here. Each root is loaded once and cached,
        // so later calls return the same node object.
        if (namespace.equals("Platform"))
        {
            if (m_platformNamespace == null)
                m_platformNamespace = (WindowsRegistryNode)loadRoot(namespace);
            return m_platformNamespace;
        }
        else if (namespace.equals("Application"))
        {
            if (m_applicationNamespace == null)
                m_applicationNamespace = (WindowsRegistryNode)loadRoot(namespace);
            return m_applicationNamespace;
        }
        else if (namespace.equals("User"))
        {
            if (m_userNamespace == null)
                m_userNamespace = (WindowsRegistryNode)loadRoot(namespace);
            return m_userNamespace;
        }
        else if (namespace.equals("Servers"))
        {
            if (m_serversNamespace == null)
                m_serversNamespace = (WindowsRegistryNode)loadRoot(namespace);
            return m_serversNamespace;
        }
        else if (namespace.equals("Session"))
        {
            // The Session root is built directly instead of through loadRoot, so it is never
            // filled from the native registry.
            if (m_sessionNamespace == null)
                m_sessionNamespace = new WindowsRegistryNode(namespace, "/");
            return m_sessionNamespace;
        }
        else
        {
            Object[] args = { namespace };
            // Unknown namespaces throw IllegalArgumentException, not RegistryException.
            throw new IllegalArgumentException(format("invalidNamespace", args));
        }
    }


    /*
     * This method is called when the root node for a particular namespace
     * is being retrieved.
     *
     * @param  namespace	The namespace of the root being retrieved.
     *
     * @return		The root node requested.
     *
     * @exception  RegistryException	If an error occurs.
     */
    RegistryNode loadRoot(String namespace) throws RegistryException
    {
        // Create the root node for this namespace
        WindowsRegistryNode node = new WindowsRegistryNode(namespace, "/");
        
        // Map the values for the root
        mapNode(node);
        
        // Return the root node already filled in
        return node;
    }


    /*
     * Flush all of the descendants of the specified node.
     */
    void flushDescendants(RegistryNode node) throws RegistryException
    {
        traverseDescendants(node);
    }


    /*
     * Queries the Registry for the current node's attributes
     * and populates them into the node.
     */
    void mapNode(WindowsRegistryNode node) throws RegistryException
    {
        try
        {
            // A RegistryException from native code is rethrown with its stack trace reset to this
            // point. Any other exception is wrapped, so callers only see RegistryException. The
            // same pattern is used in the methods below.
            mapNodeNative(node);
        }
        catch (RegistryException re)
        {
            // Rethrow the registry exception
            throw (RegistryException)re.fillInStackTrace();
        }	
        catch (Exception e)
        {
            // Any other type of exception is a fatal error
            throw new RegistryException (e);
        }
    }


    /*
     * Queries the Registry for the current node's children.
     */
    void mapChildren(WindowsRegistryNode node) throws RegistryException
    {
        try
        {
            mapChildrenNative(node);
        }
        catch (RegistryException re)
        {
            // Rethrow the registry exception
            throw (RegistryException)re.fillInStackTrace();
        }	
        catch (Exception e)
        {
            // Any other type of exception is a fatal error
            throw new RegistryException (e);
        }
    }


    /*
     * Flush the current node's attributes into the Registry,
     * making all of the changes actually occur.
     */
    void flushNode(WindowsRegistryNode node) throws RegistryException
    {
        try
        {
            flushNodeNative(node);
        }
        catch (RegistryException re)
        {
            // Rethrow his registry exception
            throw (RegistryException)re.fillInStackTrace();
        }	
        catch (Exception e)
        {
            // Any other type of exception is a fatal error
            throw new RegistryException (e);
        }	
    }


    /*
     * Remove the specified node from the Registry.
     */
    void removeNode(WindowsRegistryNode node) throws RegistryException
    {
        try
        {
            removeNodeNative(node);
        }
        catch (RegistryException re)
        {
            // Rethrow his registry exception
            throw (RegistryException)re.fillInStackTrace();
        }	
        catch (Exception e)
        {
            // Any other type of exception is a fatal error
            throw new RegistryException (e);
        }	
    }


    /*
     * Traverse the descendants of the specified node, recursively
     * flushing all of the child nodes and subtrees.
     */
    private void traverseDescendants(RegistryNode node) throws RegistryException
    {
        // Children are processed before their parent, so a deleted subtree is cleared from the
        // bottom up. On a WindowsRegistryNode this call maps the children from the registry the
        // first time it runs.
        RegistryNode[] childrenNodes = node.privateGetChildren();
        for (int i = 0; i < childrenNodes.length; i++)
	{
            RegistryNode child = childrenNodes[i];
            traverseDescendants(child);
            // The child is dropped from the in-memory tree only after its own subtree has been
            // handled.
            if (child.isMarkedForDeletion())
                node.destroyChild(child.getName());
        }
        // Session nodes are only pruned in memory and are never written to or removed from the
        // native registry.
        if (node.getNamespace().equals("Session"))
            return;
        else
	{
            // Deletion takes precedence over modification, and unchanged nodes cause no native
            // call. The casts require every node in the tree to be a WindowsRegistryNode, or
            // ClassCastException is thrown.
            if (node.isMarkedForDeletion())
                removeNode((WindowsRegistryNode)node);
            else if(node.isModified())
		flushNode((WindowsRegistryNode)node);
        }
    }


    /*
     * These are the native methods for Windows registry access.
     */
    private native void mapNodeNative(WindowsRegistryNode node) throws RegistryException;
    private native void mapChildrenNative(WindowsRegistryNode node) throws RegistryException;
    private native void flushNodeNative(WindowsRegistryNode node) throws RegistryException;
    private native void removeNodeNative(WindowsRegistryNode node) throws RegistryException;


    //
    // This is the debugging infrastructure.  Enabling the static debugFlag
    // will cause messages to be sent to stdout via the println() method.
    //
    private static boolean debugFlag = false;

    private static void debug(String s)
    {
        // Messages are dropped unless debugFlag is true.
        if (debugFlag)
            System.out.println("WindowsRegistry: " + s);
    }
    


    private static String getCopyright()
    {
        return "(C)Copyright Example Corp. 1999, 1999";
    }
}
