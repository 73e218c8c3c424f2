package com.ibm.as400.registry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>A RegistryNode belonging to the AS400Registry.</p>
 *
 * <p>Once a RegistryNode is obtained and all necessary modifications
 * are performed, the node must be flushed via a call to flush in
 * order that the modifications are persisted.</p>
*/
class AS400RegistryNode extends RegistryNode implements Serializable
{
  static final long serialVersionUID = -3217214335725808307L;
    public AS400RegistryNode (ApplicationRegistryNode applicationRegistryNode)
    {
        super(applicationRegistryNode.m_namespace, applicationRegistryNode.m_pathName);

        m_children = applicationRegistryNode.m_children;
        m_modified = applicationRegistryNode.m_modified;
        m_namespace = applicationRegistryNode.m_namespace;
        m_nodeChangeListeners = applicationRegistryNode.m_nodeChangeListeners;
        m_parent = applicationRegistryNode.m_parent;
        m_pathName = applicationRegistryNode.m_pathName;
        m_propertyChangeListeners = applicationRegistryNode.m_propertyChangeListeners;
        m_registry = applicationRegistryNode.m_registry;
        m_values = applicationRegistryNode.m_values;
    }

    /**
     * Returns a new node with the specified namespace and pathName.
     *
     * @param namespace the namespace of the Registry that this node belongs to.
     *
     * @param pathName java.lang.String representation of the pathname
     * to the desired new Registry node.
     **/
    public AS400RegistryNode (String namespace, String pathName)
    {
        super(namespace, pathName);
    }

    /**
     * Retrieves the Registry instance associated with this node.
     *
     * @return The Registry instance associated with this node.
     **/
    public Registry getRegistryInstance ()
    {
        return Registry.getInstance(4);
    }

    /**
     * Creates a new node and notifies listeners that a child was added.
     *
     * @return The new RegistryNode.
     **/
    public RegistryNode makeChild(String name, String pathName)
        throws RegistryException
    {
       RegistryNode child = new AS400RegistryNode(name, pathName);

       fireChildAddedEvent(new NodeChangeEvent(this, child.getName()));
       return child;
    }

    /**
     * Returns the node name as a fully-qualifed path name uniquely
     * identifying the node within the Registry.  In the User namespace
     * the first path element is left out.
     *
     * @return The fully-qualified path name of the node.
     **/
    public String getFullName ()
    {
       String namespace = getNamespace();
       if ( namespace.equals( "User") )
       {
           int index = m_pathName.indexOf('/', 1 );
           if ( index == -1 )
               return "/";
           else
               return m_pathName.substring( index );
       }
       else
       {
           return super.getFullName();
       }
    }


    /*
    ** Writes the namespace, path name, parent, children and values
    ** after the default fields.
    */
    private void writeObject (ObjectOutputStream stream)
        throws IOException
    {
        stream.defaultWriteObject();

        stream.writeObject(m_namespace);
        stream.writeObject(m_pathName);
        stream.writeObject(m_parent);
        stream.writeObject(m_children);
        stream.writeObject(m_values);
    }

    private void readObject (ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
        stream.defaultReadObject();

        m_namespace = (String)stream.readObject();
        m_pathName = (String)stream.readObject();
        m_parent = (RegistryNode)stream.readObject();
        m_children = (Hashtable)stream.readObject();
        m_values = (Hashtable)stream.readObject();
        m_registry = Registry.getInstance(4);
        m_propertyChangeListeners = new Vector<>();
        m_nodeChangeListeners = new Vector<>();
    }

    private static String getCopyright()
    {
        return "(C)Copyright IBM Corp. 1999, 1999";
    }
}
