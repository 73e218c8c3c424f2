package com.ibm.as400.registry;

import com.ibm.as400.access.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
Represents the abstract base class for a node in a registry tree.
A registry tree may or may not be persistent.
@see com.ibm.as400.registry.Registry Registry
@see com.ibm.as400.registry.NodeNotFoundException NodeNotFoundException
**/
public abstract class RegistryNode
{
    String			m_namespace;
    String			m_pathName;
    RegistryNode	m_parent;
    /**
     * Children are keyed by full path, not by simple name. For example, child "b" of "/a" is
     * stored under "/a/b".
     */
    Hashtable		m_children = new Hashtable();
    /**
     * Key "@" holds the node's default value. The table becomes null when the node is marked for
     * deletion, and isMarkedForDeletion tests exactly that.
     */
    Hashtable		m_values = new Hashtable();
    Registry		m_registry;
    Vector          m_propertyChangeListeners = new Vector();
    Vector          m_nodeChangeListeners = new Vector();
    boolean         m_modified = false;

  /* Default constructor.
  @see         #RegistryNode (String, String)
  */
  RegistryNode()
  {
  }

  /*
  Constructs a RegistryNode.
  @param namespace The registry namespace to which this node belongs.
  @param pathName Name of the node including paths separated by forward slashes.  The pathname must include
  the node name.
  @see RegistryNode
  */
  RegistryNode(String namespace, String pathName)
  {
    if (namespace == null) {
      throw new NullPointerException(namespace);
    }
    if (pathName == null) {
      throw new NullPointerException(pathName);
    }
    m_namespace = namespace;
    m_pathName = pathName;
    // getRegistryInstance is abstract and runs during construction, before a subclass's own field
    // initializers. An override must not rely on the subclass's instance fields.
    m_registry = getRegistryInstance();
  }

  /*
   * Retrieves the registry instance to which this node belongs.
   * @return The registry instance to which this node belongs.
   */
  abstract Registry getRegistryInstance();

  abstract RegistryNode makeChild(String namespace, String pathName)
    throws RegistryException;

  /**
   * Most public members call this first, so a deleted node throws IllegalStateException.
   * getFullName, getName, getNamespace, isModified and nodeExists do not call it and keep working
   * after deletion.
   */
  void checkState()
  {
    if (isMarkedForDeletion())
      throw new IllegalStateException(Registry.format("nodeDestroyed") + this);
  }

    /*
     * Qualifies any given name.
     * @param name
     *  The name to qualify.
     */
    String qualifyName(String name)
    {
        // The root "/" is not doubled. For example, "/" with "a" gives "/a", while "/a" with "b"
        // gives "/a/b". An empty name throws IllegalArgumentException.
        if (name.length() <= 0) throw new IllegalArgumentException(name);

	    // We need to construct a full path for this node hierarchy
	    return m_pathName + (m_pathName.equals("/") ? "" : "/") + name;
    }

  /*
  Specifies the parent of this node.
  @param parent The new parent of this node.
  */
  void setParent(RegistryNode parent)
  {
    m_parent = parent;
  }

  /*
  Sets this node's modification state.
  @see #isModified
  @param modified Modification state of this node.
  */
  void setModified(boolean modified)
  {
    m_modified = modified;
  }

  /*
   * getChild
   * Returns the child of this node with the given name.
   * If this node does not have a child with the given name, returns a new node with this name as a child of this node.
   * @param name Name of the child to get.
   * @return Child of this node with the given name.
   */
  RegistryNode getChild(String name)
    throws RegistryException
  {
    // Names are validated before any node is built, so invalid names never enter m_children.
    Registry.checkName(name);

    String fullName = qualifyName(name);

    // Synchronize here b/c we need to ensure we only create the
    // node and/or place it into the hashtable atomically.
    RegistryNode childNode;
    // Lookup and insertion happen under one lock. Two threads asking for the same name therefore
    // receive the same child instance.
    synchronized (this)
    {
	    // An existing child is returned even if it is marked for deletion. Callers that care check
	    // childExists first.
	    if ((childNode = (RegistryNode)m_children.get(fullName)) != null) return childNode;
	
	    // Children get the namespace of their parent
	    childNode = makeChild(m_namespace, fullName);
	    // The parent link is set before the child is published in m_children.
	    childNode.setParent(this);
	    m_children.put(fullName, childNode);
    }

    return childNode;
  }

  /*
  Returns an array of the child nodes of this node.  This method doesn't do
  checkState.
  @return The child nodes that belong to this node, or an empty array if no
  child nodes exist.
  */
  RegistryNode[] privateGetChildren()
  {
    // The array order follows Hashtable enumeration, not creation order.
    RegistryNode[] children = new RegistryNode[m_children.size()];
    int index = 0;
    for (Enumeration e = m_children.elements(); e.hasMoreElements(); ) {
      children[index++] = (RegistryNode)e.nextElement();
    }
    return children;
  }

  /*
  Determines whether a child with the specified name exists.
  @param name Name of the child to search for.
  @return true if the child exists, or false otherwise.
  */
  boolean childExists(String name)
  {
    Registry.checkName(name);
    // Construct a full hierarchical name for this node in the tree
    String fullName = qualifyName(name);
    RegistryNode child;
    // A child that is marked for deletion is reported as absent, the same as one never created.
    if ((child = (RegistryNode)m_children.get(fullName)) != null && !child.isMarkedForDeletion())
      return true;
    return false;
  }

  /*
  Same as childExists(), but returns true only if this child is marked for deletion.
  */
  boolean markedChildExists(String name)
  {
    Registry.checkName(name);
    // Construct a full hierarchical name for this node in the tree
    String fullName = qualifyName(name);
    RegistryNode child;
    if ((child = (RegistryNode)m_children.get(fullName)) != null && child.isMarkedForDeletion())
      return true;
    return false;
  }

  /*
  Removes a child from this node if a child with the specified name exists.
  @param name Name of the child to remove.
  @return true if the child is removed, or false otherwise.
  */
  boolean removeChild(String name)
  {
    // Because the child is known to exist, getChild returns the cached node and makeChild is not
    // reached.
    if (!childExists(name)) return false;

    RegistryNode child = null;

    try {
        child = getChild(name);
    }
    catch (RegistryException rex) {}

    // The child is only marked here; destroyChild() removes it later.
    child.markForDeletion();

    // The child is only marked here. It stays in m_children until destroyChild unlinks it.
    return true;
  }

  /*
  This method marks a node and its descendants as DELETED and
  notifies the parent's listeners.
  */
  void markForDeletion()
  {
    // Mark our children for deletion as well
    RegistryNode[] children = privateGetChildren();
    // Descendants are marked first, so their removal events fire before this node's own event.
    for (int loop = 0; loop < children.length; loop++) {
      children[loop].markForDeletion();
    }

    // Order matters. The parent hears of the removal first. Then clear() removes each value while
    // listeners are still attached. Only after that is m_values nulled, which makes the node count
    // as deleted. Nulling first would make clear() throw IllegalStateException.
    m_parent.fireChildRemovedEvent(new NodeChangeEvent(m_parent, getName()));

    // Clear out our properties
    clear();

    // Mark us as deleted
    m_values = null;

    // Remove all listeners.
    m_propertyChangeListeners = null;
    // A deleted node keeps no listeners, and its add/remove listener methods throw through
    // checkState.
    m_nodeChangeListeners = null;

    // Flag this node as modified.
    setModified(true);
  }

  /*
  Returns whether or not the node is marked DELETED.
  @return true if the node is marked for deletion, or false otherwise.
  */
  boolean isMarkedForDeletion()
  {
    // Deletion is tracked solely by the null value table.
    return (m_values == null);
  }

  /*
  Explicitly removes a child that is marked for deletion from the children
  Hashtable.
  */
  boolean destroyChild(String name)
  {
    // Only children already marked by removeChild are unlinked. A live child returns false.
    if (!markedChildExists(name)) return false;

    RegistryNode child = null;
    try {
        child = getChild(name);
    }
    catch (RegistryException rex) {}

	// destroy() walks the whole subtree before the child is dropped from this node's map.
	child.destroy();

    String fullName = qualifyName(name);
    // The key is the child's full path, matching how getChild stored it.
    m_children.remove(fullName);

    return true;
  }

  /*
  Nullifies internal fields within this node.
  */
  void destroy()
  {
    RegistryNode[] children = privateGetChildren();
    for (int loop = 0; loop < children.length; loop++) {
      children[loop].destroy();
    }

    m_parent = null;
    // m_values is left null, so a destroyed node still reports itself as marked for deletion.
    m_children.clear();
  }

  /*
  Fires an event indicating that a property of the node has changed.
  */
  void firePropertyChangeEvent(PropertyChangeEvent ev)
  {
    // Avoid synchronization overhead if we can
    if (m_propertyChangeListeners.size() == 0) return;

    Vector targets;

    // Clone the list so we don't have to synchronize when firing events
    synchronized (this) {
      // The snapshot is taken under the same lock as the synchronized add/remove methods. A
      // listener may therefore add or remove listeners during the callback. A listener removed
      // mid-loop still receives this event.
      targets = (Vector)m_propertyChangeListeners.clone();
    }

    int size = targets.size();
    for (int loop = 0; loop < size; loop++) {
      PropertyChangeListener target = (PropertyChangeListener)targets.elementAt(loop);
      target.propertyChange(ev);
    }
  }

  /*
  Fires an event indicating that a child was added to the node.
  */
  void fireChildAddedEvent(NodeChangeEvent ev)
  {
    // Avoid synchronization overhead if we can
    if (m_nodeChangeListeners.size() == 0) return;

    Vector targets;

    // Clone the list so we don't have to synchronize when firing events
    synchronized (this) {
      // Same snapshot pattern as firePropertyChangeEvent.
      targets = (Vector)m_nodeChangeListeners.clone();
    }

    int size = targets.size();
    for (int loop = 0; loop < size; loop++) {
      NodeChangeListener target = (NodeChangeListener)targets.elementAt(loop);
      target.childAdded(ev);
    }
  }

  /*
  Fires an event indicating that a child was removed from the node.
  */
  void fireChildRemovedEvent(NodeChangeEvent ev)
  {
    // Avoid synchronization overhead if we can
    if (m_nodeChangeListeners.size() == 0) return;

    Vector targets;

    // Clone the list so we don't have to synchronize when firing events
    synchronized (this) {
      // Same snapshot pattern as firePropertyChangeEvent.
      targets = (Vector)m_nodeChangeListeners.clone();
    }

    int size = targets.size();
    for (int loop = 0; loop < size; loop++) {
      NodeChangeListener target = (NodeChangeListener)targets.elementAt(loop);
      target.childRemoved(ev);
    }
  }


  /*
  Writes changed registry data to the persistent store.
  @exception RegistryException If an error is encountered while flushing the
  registry data.
  */
  public void flush()
    throws RegistryException
  {
    checkState();
    // The registry flushes this node together with all its descendants.
    m_registry.flushDescendants(this);
  }


  /*
  Creates a node at the specified path location in the registry tree relative
  to this node, if one does not already exist.
  @param relativePath Path defining the relative location of the node to create.
  An empty path returns this node.
  @exception IllegalArgumentException If the specified path is invalid.
  @return The node at the specified path.
  */
  public RegistryNode createNode(String relativePath)
    throws RegistryException
  {
    checkState();
    // This is a path of length 0, so return ourselves
    if (relativePath.length() <= 0) return this;

    Registry.checkPath(relativePath);

    if (relativePath.startsWith("/")) {
      RegistryNode parent = null;
      try {
          // An absolute path restarts from the root of this node's namespace. For example, "/a/b"
          // becomes "a/b" resolved under that root.
          parent = m_registry.getRoot(m_namespace);
      }
      catch (RegistryException rex) { throw rex; }
      return parent.createNode(relativePath.substring(1));
    }
    else {
      RegistryNode parent = this;
      // Each segment is created if missing. For example, from "/x", "a/b" yields "/x/a" and then
      // "/x/a/b".
      Enumeration e = Registry.getPathTokens(relativePath);
      while (e.hasMoreElements()) {
        String path = (String)e.nextElement();

        parent = parent.getChild(path);
      }
      return parent;
    }
  }

  /*
  Retrieves the node at the specified path location in the registry tree
  relative to this node.
  @param relativePath Path defining the relative location of the node to get.
  An empty path returns this node.
  @exception NodeNotFoundException If the specified node does not exist.
  @exception IllegalArgumentException If the specified path is invalid.
  @return The node that exists at the specified path location in the registry
  tree relative to this node.
  */
  public RegistryNode getNode(String relativePath)
    throws NodeNotFoundException, RegistryException
  {
    checkState();
    // This is a path of length 0, so return ourselves
    if (relativePath.length() <= 0) return this;

    Registry.checkPath(relativePath);

    if (relativePath.startsWith("/")) {
      RegistryNode parent = null;
      try {
          parent = m_registry.getRoot(m_namespace);
      }
      catch (RegistryException rex) { throw rex; }

      return parent.getNode(relativePath.substring(1));
    }
    else {
      RegistryNode parent = this;

      Enumeration e = Registry.getPathTokens(relativePath);
      while (e.hasMoreElements()) {
        String path = (String)e.nextElement();

        if (!parent.childExists(path)) {
            // The reported path joins this node's name and the relative path with exactly one
            // slash. For example, "/x" with "a/b" gives "/x/a/b", and "/" with "a" gives "/a".
            Object[] arguments = {getFullName() + (getFullName().endsWith("/") ? relativePath : "/" + relativePath), getNamespace()}; 
          throw new NodeNotFoundException(Registry.format("nodeDoesNotExist", arguments));
        }

        // After the existence check, getChild returns the cached child and never creates one.
        parent = parent.getChild(path);
      }
      return parent;
    }
  }


  /*
  Determines whether a node exists at the specified path location in the
  registry tree relative to this node.
  @param relativePath Path defining the relative location of the node to check.
  @return true if the node exists, or false otherwise
  @exception IllegalArgumentException If the specified path is invalid.
  */
  public boolean nodeExists(String relativePath)
  {
    // This is a path of length 0, so report whether this node still exists
    if (relativePath.length() <= 0) return !isMarkedForDeletion();

    Registry.checkPath(relativePath);

    if (relativePath.startsWith("/")) {
      RegistryNode parent = null;
      try {
          parent = m_registry.getRoot(m_namespace);
      }
      catch (RegistryException rex) {}
      return parent.nodeExists(relativePath.substring(1));
    }
    else {
      RegistryNode parent = this;
      // Search down each specific pathname looking for a node that has
      // not been destroyed.
      // Stop looking as soon as we need to continue with a child that
      // doesn't exist.
      Enumeration e = Registry.getPathTokens(relativePath);
      while (e.hasMoreElements()) {
        String path = (String)e.nextElement();

        // The search stops at the first missing segment. A segment marked for deletion counts as
        // missing.
        if (!parent.childExists(path)) {
            return false;
        }

        try {
            parent = parent.getChild(path);
        }
        catch (RegistryException rex) {}
      }

      return true;
    }
  }

  /*
  Removes the node at the specified path location in the registry tree
  relative to this node.  If the specified node does not exist, the method
  returns false.
  @param relativePath Path defining the relative location of the node to remove.
  An empty path removes this node.
  @exception IllegalArgumentException If the specified path is invalid or
  identifies the root node.
  @return true if the node is removed, or false otherwise.
  */
  public boolean removeNode(String relativePath)
  {
    checkState();
    // The root cannot be removed, whether it is named as "/" or as the empty path on the root
    // itself.
    if (relativePath.equals("/") ||
        (relativePath.equals("") && getFullName().equals("/"))) {
        throw new IllegalArgumentException(Registry.format("cantRemoveRoot")); 
    }

    // Remove us if the path length is 0
    if (relativePath.length() <= 0) {
      // The empty path removes this node through its parent, so the parent's listeners are
      // notified.
      return getParent().removeChild(getName());
    }

    Registry.checkPath(relativePath);

    if (relativePath.startsWith("/")) {
      RegistryNode parent = null;
      try {
          parent = m_registry.getRoot(m_namespace);
      }
      catch (RegistryException rex) {}
      return parent.removeNode(relativePath.substring(1));
    }
    else {
      if (!nodeExists(relativePath)) return false;
      RegistryNode nodeToRemove = null;
      try {
          nodeToRemove = getNode(relativePath);
      }
      catch (Exception ex) {}
      // Removal goes through the owning parent, which marks the whole subtree and fires the
      // parent's event.
      return nodeToRemove.getParent().removeChild(nodeToRemove.getName());
    }
  }


  /*
  Returns an array of all the child nodes of this node.
  @return The child nodes that belong to this node, or an empty array if no
  child nodes exist.
  */
  public RegistryNode[] getChildren()
  {
    checkState();
    return privateGetChildren();
  }


  /*
  Returns the parent of this node.
  @return The parent of this node.
  */
  public RegistryNode getParent()
  {
    checkState();
    return m_parent;
  }


  /*
  Returns the name of the node, qualified by parent path information.
  @return Name of the node qualified with the full hierarchical path.
  */
  public String getFullName()
  {
    return m_pathName;
  }


  /*
  Returns the unqualified name of the node.
  @return Unqualified name of the node.
  */
  public String getName()
  {
    String name = getFullName();
    // The root returns "/" itself. Any other node returns the text after its last slash, for
    // example "b" for "/a/b".
    return name.equals("/") ? name : name.substring(name.lastIndexOf('/') + 1);
  }


  /*
  Returns the namespace of the node.
  @return The namespace the node belongs to.
  */
  public String getNamespace()
  {
    return m_namespace;
  }

  /*
  Removes all attribute values, including the default value, from the node.
  */
  public void clear()
  {
    checkState();
    Enumeration keys = m_values.keys();

    while (keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      // If the key is the default value, then pass a null name
      if (key.equals("@")) {
        // This generates a property change event with a null name
        remove(null);
      }
      else {
        remove(key);
      }
    }

    // The node is flagged modified even when it held no values.
    setModified(true);
  }

  /*
  Removes the attribute with the specified name.
  @param name Name of the attribute to remove, or null for the default value.
  @return Return the value of the removed name, or null if that name does not exist.
  */
  public String remove(String name)
  {
    checkState();
    // A null name and the name "@" address the same slot, the default value.
    String key = (name != null ? name : "@");

    String previousValue = getValue(key);

    // An absent value removes nothing and fires no event.
    if (previousValue == null) return null;

    m_values.remove(key);

    // Fire a property change event here.
    // The oldValue is the value that was removed.
    firePropertyChangeEvent(new PropertyChangeEvent(this, name, previousValue, null));

    setModified(true);
    return previousValue;
  }

    /**
     * Gets all of the attributes for this node.
     * @return
     *      The array of attribute names, or zero-length array if none are found.
     */
  public String[] getAttributes()
  {
    checkState();
    Enumeration e = m_values.keys();
    Vector list = new Vector();

    while (e.hasMoreElements()) {
      String name = (String) e.nextElement();
      // The default value "@" is excluded, so a node holding only a default value returns an empty
      // array.
      if (!name.equals("@")) list.addElement(name);
    }

    String[] fullList = new String[list.size()];
    list.copyInto(fullList);
    return fullList;
  }

  /*
  Gets the default property value.
  @return The default value associated with the node, or null if no
  value has been specified.
  */
  public String getValue()
  {
    return getValue(null);
  }

    /**
     * Gets the value of a named attribute.
     * @param name
     *      Name of the attribute to retrieve, or null for the default value.
     * @return
     *      The value for the specified name, or null if no such value has been specified.
     */
    public String getValue(String name)
    {
        checkState();
        String key = (name != null ? name : "@");
        Object obj = m_values.get(key);
        if (obj == null) return null;
        String valueStr = null;
        // Convert primitive values into strings
        if (obj instanceof String) {
            valueStr = (String)obj;
        }
        else if (obj instanceof Integer) {
            valueStr = ((Integer)obj).toString();
        }
        else if (obj instanceof Long) {
            valueStr = ((Long)obj).toString();
        }
        else if (obj instanceof Boolean) {
            valueStr = ((Boolean)obj).toString();
        }
        // If all else failed, it must be an array of bytes or an object
        else {
            // Create a string from the byte array
            if (obj instanceof byte[]) {
                int size = ((byte[])obj).length;
                // Stored bytes are decoded with the platform default charset.
                valueStr = new String((byte[])obj, 0, size);
            }
            else {
                valueStr = obj.toString();
            }
        }
        return valueStr;
    }

  /*
  Gets the named property value as an integer.
  @param name Name of the value to retrieve, or null for the default value.
  @param def the value to use in the event the number isn't found
  @return The value for the specified name, or def if no integer value has been specified.
  */
  public int getIntValue(String name, int def)
  {
      checkState();
      String key = (name != null ? name : "@");
      Object obj = m_values.get(key);
      // Only a stored Integer counts. A String "5" or a Long returns def.
      if (obj != null && obj instanceof Integer) {
         return ((Integer)obj).intValue();
      }
      return def;
  }

    /**
     * Gets the value of a named attribute as an unsigned integer.
     * The value is returned as a long, as Java has no unsigned integer
     * primitive.
     *
     * @param name
     *      Name of the value to retrieve, or null for the default value.
     * @param def
     *      The default value to use in the event the number isn't found.
     * @return
     *      The unsigned value, or the default if no unsigned value was found.
     */
    public long getUnsignedIntValue(String name, long def)
    {
        checkState();
        String key = (name != null ? name : "@");
        Object obj = m_values.get(key);
        // Only a Long, as stored by putUnsignedIntValue, counts. An Integer returns def.
        if (obj != null && obj instanceof Long) {
            return ((Long) obj).longValue();
        }
        return def;
    }


  /*
  Gets the named property value as a boolean.
  @param name Name of the value to retrieve, or null for the default value.
  @param def Default value to use in the event the value isn't found.
  @return The value for the specified name, or def if no boolean value has been specified.
  */
  public boolean getBooleanValue(String name, boolean def)
  {
      checkState();
      String key = (name != null ? name : "@");
      Object obj = m_values.get(key);
      // Only a stored Boolean counts. The String "true" returns def.
      if (obj != null && obj instanceof Boolean) {
         return ((Boolean)obj).booleanValue();
      }
      return def;
  }


  /*
  Gets the named property value as a byte[] value.
  @param name Name of the value to retrieve, or null for the default value.
  @param def Default value to use in the event the value isn't found,  or null		
  @return A copy of the value for the specified name, or def if no byte[] value has been specified.
  */
	public byte[] getByteValue(String name, byte[] def)
	{
		checkState();
		String key = (name != null ? name : "@");
		Object obj = m_values.get(key);
		if (obj != null && obj instanceof byte[]) {
			// The caller gets a copy, so changing it cannot alter the stored array. def is
			// returned as given.
			return ((byte[])obj).clone();
		}
		return def;
	}


  /*
  Gets the named property value as an Object value.
  If the Object type defines a public clone method, it is used to return a copy of the Object, so it cannot 
  damage the original data.  Otherwise, the original Object is returned.
  @param name Name of the value to retrieve, or null for the default value.
  @param def Default value to use in the event the value isn't found, or null		
  @return The value for the specified name, or def if no value has been specified.
  */
    public Object getObjectValue(String name, Object def)
    {
        checkState();

        String key = (name != null ? name : "@");
        Object obj = m_values.get(key);
        if (obj != null) {
            try {
                // getMethod finds only public methods, and Object.clone is protected. A class that
                // does not publicly override clone, such as String, falls back to the stored
                // object and logs a warning.
                Method m = obj.getClass().getMethod("clone");
                return m.invoke(obj);
            } catch (Exception e) {
                Trace.log(Trace.WARNING, Registry.format("objectNotCloneable", new Object [] { obj.toString() }));
                return obj;
            }
        }
        return def;
    }


  /*
  Specifies the default property value (as a string).
  @param value The property value.
  */
  public void putValue(String value)
  {
    putValue(null, value);
  }


  /*
  Specifies the named property value (as a string).
  @param name Name of the value to set, or null for the default value.
  @param value The property value.
  */
  public void putValue(String name, String value)
  {
    checkState();
    String key = (name != null ? name : "@");
    Object oldValue = m_values.get(key);
    // A null value throws NullPointerException from Hashtable.put. No event fires and the modified
    // flag is not set.
    m_values.put(key, value);

    // Fire a property change event here.
    // The newValue is the given value.
    // The oldValue is the value that is
    // about to be overwritten, or null if no
    // value existed previous to the update.
    firePropertyChangeEvent(new PropertyChangeEvent(this, name, oldValue, value));

    setModified(true);
  }


  /*
  Specifies the named property value (as an integer).  Note that if a property
  value exists with the same name but isn't an Integer value, it will be
  overwritten.
  @param name Name of the value to set, or null for the default value.
  @param value The property value.
  */
  public void putIntValue(String name, int value)
  {
    checkState();
    String key = (name != null ? name : "@");
    Object oldValue = m_values.get(key);
    // Any earlier value under this key is replaced whatever its type. The event carries that old
    // value.
    Integer newValue = new Integer(value);
    m_values.put(key, newValue);

    // Fire a property change event here.
    // The newValue is the given value.
    // The oldValue is the value that is
    // about to be overwritten, or null if no
    // value existed previous to the update.
    firePropertyChangeEvent(new PropertyChangeEvent(this, name, oldValue, newValue));

    setModified(true);
  }

    /**
     * Specifies the named property value (as an unsigned integer). Note that
     * if a property value exists with the same name but isn't an Long value,
     * it will be overwritten.
     * @param name
     *      Name of the value to set, or null for the default value.
     * @param value
     *      Unsigned int value to write  to the registry node.
     * @see #getUnsignedIntValue(String, long)
     * @throws IllegalArgumentException
     *      If the specified value is out of bounds.
     */
    public void putUnsignedIntValue(String name, long value)
    {
        checkState();
        // The valid range is 0 to 4294967295. For example, an int -1 meaning 0xFFFFFFFF must be
        // passed as 4294967295L.
        if (value < 0 || value > 0xFFFFFFFFL)
            throw new IllegalArgumentException(String.valueOf(value));

        // since Java ints are signed, we need to store
        // our unsigned values as Longs
        String key = (name != null ? name : "@");
        Object oldValue = m_values.get(key);
        Long newValue = new Long(value);
        m_values.put(key, newValue);

        // Fire a property change event here.
        // The newValue is the given value.
        // The oldValue is the value that is
        // about to be overwritten, or null if no
        // value existed previous to the update.
        firePropertyChangeEvent(new PropertyChangeEvent(this, name, oldValue, newValue));
        setModified(true);
    }


  /*
  Specifies the named property value (as a boolean).  Note that if a property
  value exists with the same name but isn't a Boolean value, it will be
  overwritten.
  @param name Name of the value to set, or null for the default value.
  @param value The property value.
  */
  public void putBooleanValue(String name, boolean value)
  {
    checkState();
    String key = (name != null ? name : "@");
    Object oldValue = m_values.get(key);
    Boolean newValue = new Boolean(value);
    m_values.put(key, newValue);

    // Fire a property change event here.
    // The newValue is the given value.
    // The oldValue is the value that is
    // about to be overwritten, or null if no
    // value existed previous to the update.
    firePropertyChangeEvent(new PropertyChangeEvent(this, name, oldValue, newValue));

    setModified(true);
  }


  /*
  Specifies the named property value (as a byte[]).  Note that if a property
  value exists with the same name but isn't a byte[] value, it will be
  overwritten.
  @param name Name of the value to set, or null for the default value.
  @param newValue The property value.
  */
	public void putByteValue(String name, byte[] newValue)
	{
		checkState();
		// The array is copied before storing, so later changes by the caller do not reach the
		// node. A null array throws NullPointerException here, before anything changes.
		byte[] newValueClone = newValue.clone();
		String key = (name != null ? name : "@");
		Object oldValue = m_values.get(key);
		m_values.put(key, newValueClone);

		// Fire a property change event here.
		// The newValue is the given value.
		// The oldValue is the value that is
		// about to be overwritten, or null if no
		// value existed previous to the update.
		firePropertyChangeEvent(new PropertyChangeEvent(this, name, oldValue, newValueClone));

		setModified(true);
	}


  /*
  Specifies the named property value (as an Object).  Note that if a property
  value exists with the same name but isn't a Object value, it will be
  overwritten.  The object must implement the Serializable interface.
  If a public clone method is defined, then the object is cloned when the value is written.
  @param name Name of the value to set, or null for the default value.
  @param newValue The property value.
  */
  public void putObjectValue(String name, Object newValue)
  {
    checkState();
    // A null value is not Serializable, so it reaches getClass() below and throws
    // NullPointerException.
    if (!(newValue instanceof Serializable)) {
      Object[] arguments = {newValue.getClass().getName()}; 
      throw new IllegalArgumentException(Registry.format("classNotSerializable", arguments));
    }

    // Save a copy of the object, since the original might change
    Object newValueClone = null;
    try {
      // The same public-clone rule as getObjectValue applies. Without a public clone method, the
      // original object is stored and a warning is logged.
      Method m = newValue.getClass().getMethod("clone");
      newValueClone = m.invoke(newValue);
    } catch (Exception e) {
      Trace.log(Trace.WARNING, Registry.format("objectNotCloneable", new Object [] { newValue.toString() }));
      newValueClone = newValue;
    }

    String key = (name != null ? name : "@");
    Object oldValue = m_values.get(key);
    m_values.put(key, newValueClone);

    // Fire a property change event here.
    // The newValue is the given value.
    // The oldValue is the value that is
    // about to be overwritten, or null if no
    // value existed previous to the update.
    // Since the stored Object may be cloned,
    // post this event with the cloned Object,
    // in order to ensure that the values are
    // synchronized at all times.
    firePropertyChangeEvent(new PropertyChangeEvent(this, name, oldValue, newValueClone));

    setModified(true);
  }


  /*
  Returns whether or not the named property value is a string.
  @param name Name of the value to evaluate, or null for the default value.
  @return true if the value has been set and is a string, or false otherwise.
  */
  public boolean isString(String name)
  {
    checkState();
    String key = (name != null ? name : "@");
    // An absent value yields false, since null is no instance of any type.
    return (m_values.get(key) instanceof String);
  }


  /*
  Returns whether or not the named property value is an integer.
  @param name Name of the value to evaluate, or null for the default value.
  @return true if the value has been set and is an integer, or false otherwise.
  */
  public boolean isInteger(String name)
  {
    checkState();
    String key = (name != null ? name : "@");
    return (m_values.get(key) instanceof Integer);
  }


    /**
     * Returns whether or not the named property value is an unsigned integer.
     * @param name
     *      Name of the value to evaluate, or null for the default value.
     * @return
     *      True if the value has been set and is an unsigned
     *      integer, or false otherwise.
     */
    public boolean isUnsignedInteger(String name)
    {
        checkState();
        String key = (name != null ? name : "@");
        return (m_values.get(key) instanceof Long);
    }

  /*
  Returns whether or not the named property value is a boolean.
  @param name Name of the value to evaluate, or null for the default value.
  @return true if the value has been set and is a boolean, or false otherwise.
  */
  public boolean isBoolean(String name)
  {
    checkState();
    String key = (name != null ? name : "@");
    return (m_values.get(key) instanceof Boolean);
  }


  /*
  Returns whether or not the named property value is a byte[].
  @param name Name of the value to evaluate, or null for the default value.
  @return true if the value has been set and is a byte[], or false otherwise.
  */
  public boolean isByteArray(String name)
  {
    checkState();
    String key = (name != null ? name : "@");
    return (m_values.get(key) instanceof byte[]);
  }


  /*
  Returns whether or not the named property value is an Object value.
  @param name Name of the value to evaluate, or null for the default value.
  @return true if the value has been set and is not an Integer, Long, Boolean
  or byte[] value, or false otherwise.
  */
    public boolean isObject(String name)
    {
        checkState();
        String key = (name != null ? name : "@");
        Object val = m_values.get(key);
        // String values also count as objects; only Integer, Long, Boolean and byte[] are
        // excluded.
        return (val != null &&
                !(val instanceof Integer) &&
                !(val instanceof Long) &&
                !(val instanceof Boolean) &&
                !(val instanceof byte[]));
    }


  /*
  Determines whether or not this node has been modified.
  @return true if the node has been modified, or false otherwise.
  */
  public boolean isModified()
  {
    // Every put, remove, clear and deletion sets this flag. Nothing in this class resets it to
    // false.
    return m_modified;
  }


  /*
  Registers a listener with this node.
  @param listener Object that implements the PropertyChangeListener interface.
  */
  public final synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
      checkState();
      // Listener changes hold the node's lock, the same monitor the fire methods use for their
      // snapshot.
      m_propertyChangeListeners.addElement(listener);
  }


  /*
  Removes a listener from this node.
  @param listener Object that implements the PropertyChangeListener interface
  that was previously added to this node.
  */
  public final synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
      checkState();
      m_propertyChangeListeners.removeElement(listener);
  }


  /*
  Registers a listener with this node.
  @param listener Object that implements the NodeChangeListener interface.
  */
  public final synchronized void addNodeChangeListener(NodeChangeListener listener)
  {
      checkState();
      m_nodeChangeListeners.addElement(listener);
  }


  /*
  Removes a listener from this node.
  @param listener Object that implements the NodeChangeListener interface that
  was previously added to this node.
  */
  public final synchronized void removeNodeChangeListener(NodeChangeListener listener)
  {
      checkState();
      m_nodeChangeListeners.removeElement(listener);
  }

  public String toString()
  {
      // The namespace is upper-cased with the default locale.
      return m_namespace.toUpperCase() + "[" + getFullName() + "]";
  }

}
