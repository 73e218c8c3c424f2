package com.ibm.as400.registry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 <b>Not for general use.</b>

 <p>An ApplicationRegistryNode object is a registry node
 for an application registry.

 <p>This is a package-enabled class and not for public use.

 @see ApplicationRegistry ApplicationRegistry

 */

class ApplicationRegistryNode
    extends
    RegistryNode
    implements
    Serializable
{
  /**
   * Stored .ser files are readable only while this value is unchanged; a mismatch makes loadRoot
   * throw a RegistryException.
   */
  static final long serialVersionUID = -3217214335725808307L;
  
  /**
   Constructs an ApplicationRegistryNode object.
   <p>This is a package-enabled constructor.
   @param namespace The namespace.
   @param name The fully-qualified path name.
   */
  public ApplicationRegistryNode(String namespace, String name)
  {
    super(namespace, name);
  }

  /**
   <b>Not for general use.</b>

   Retrieves the Registry instance for this RegistryNode.

   <p>This method overrides RegistryNode.getRegistryInstance().

   @return The registry instance.

   @see Registry Registry

   */

  public Registry getRegistryInstance()
  {
    // This must match the instance that readObject restores.
    return Registry.getInstance(2);
  }

  /**
   <b>Not for general use.</b>

   Makes a child for this ApplicationRegistryNode and notifies

   the node change listeners.

   <p>This method overrides RegistryNode.makeChild().

   @param namespace The namespace.

   @param name The name.

   @return The child node.

   @see ApplicationRegistryNode

   @see #getChild RegistryNode.getChild()

   */

  public RegistryNode makeChild(String namespace, String name)

      throws RegistryException
  {
    RegistryNode node = new ApplicationRegistryNode(namespace, name);
    fireChildAddedEvent(new NodeChangeEvent(this, node.getName()));
    return node;
  }

  /**
   Returns the full name of this node.

   @return The full name.

   */

  public String getFullName()
  {
    // Strip out the user name.
    if (!getNamespace().equals("User"))
    {
      return super.getFullName();
    }
    // User paths begin with the user-name segment, which is hidden here. For example,
    // "/someuser/prefs" gives "/prefs", and "/someuser" alone gives "/".
    int i = m_pathName.indexOf('/', 1);
    if (i == -1)
    {
      return "/";
    }
    return m_pathName.substring(i);
  }

  /**

   Writes the object to a stream.

   @param out The stream.

   @exception IOException If an error occurs.

   */

  private void writeObject(ObjectOutputStream out)

      throws IOException
  {
    // Field order here must match readObject exactly. Writing m_parent also writes the ancestors.
    out.defaultWriteObject();
    out.writeObject(m_namespace);
    out.writeObject(m_pathName);
    out.writeObject(m_parent);
    out.writeObject(m_children);
    out.writeObject(m_values);
  }

  /**

   Reads the object from a stream.

   @param in The stream.

   @exception IOException If an error occurs.

   @exception ClassNotFoundException If a class is not
   found.

   */

  private void readObject(ObjectInputStream in)

      throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    m_namespace = (String)in.readObject();
    m_pathName = (String)in.readObject();
    m_parent = (RegistryNode)in.readObject();
    m_children = (Hashtable)in.readObject();
    m_values = (Hashtable)in.readObject();
    // The registry and listener lists are not written, so they are rebuilt here; listeners never
    // survive a save and load.
    m_registry = Registry.getInstance(2);
    m_propertyChangeListeners = new Vector<>();
    m_nodeChangeListeners = new Vector<>();
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 1999, 1999";
  }
}
