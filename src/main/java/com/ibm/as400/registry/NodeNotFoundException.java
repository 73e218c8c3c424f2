package com.ibm.as400.registry;

/**
Thrown when a requested node does not exist in the registry tree.
@see RegistryNode#getNode
**/
public class NodeNotFoundException extends Exception
{
  /**
  Constructs an exception.
  @param msg A message naming the node that was not found.
  **/
  public NodeNotFoundException (String msg)
  {
    super(msg);
  }
}
