package com.ibm.as400.registry;

import java.util.EventListener;

/**
Receives the events fired when children are added to or removed from a RegistryNode.
@see RegistryNode#addNodeChangeListener
@see NodeChangeAdapter
**/
public interface NodeChangeListener extends EventListener
{
   /**
   * Invoked when a child is added to the underlying RegistryNode object.
   **/
   public void childAdded(NodeChangeEvent e);

   /**
   * Invoked when a child is removed from the underlying RegistryNode object.
   **/
   public void childRemoved(NodeChangeEvent e);
}
