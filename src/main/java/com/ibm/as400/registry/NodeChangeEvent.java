package com.ibm.as400.registry;

import java.util.EventObject;

/**
Describes a child added to or removed from a RegistryNode. The source of the
event is the parent node.
@see NodeChangeListener
**/
public class NodeChangeEvent extends EventObject
{
  private String m_childName;

  /**
  Constructs an event.
  @param parent The node whose child was added or removed.
  @param childName The name of that child.
  **/
  public NodeChangeEvent (RegistryNode parent, String childName)
  {
    super(parent);
    m_childName = childName;
  }

  /**
  Returns the name of the child that was added or removed.
  **/
  public String getChildName()
  {
    return m_childName;
  }
}
