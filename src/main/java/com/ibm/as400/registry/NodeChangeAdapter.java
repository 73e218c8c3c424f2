package com.ibm.as400.registry;

/**
************************************************************************************
 *
 * Use this adapter class to receive NodeChangeEvents. To do this, just subclass this
 * class, and overwrite the methods for the events you want to receive.
************************************************************************************
**/
public class NodeChangeAdapter implements NodeChangeListener
{
   /**
   * Invoked when a child is added to the underlying RegistryNode object.
   * @param e An object containing the data about the event.
   **/
   public void childAdded(NodeChangeEvent e)
   {
      // Does nothing, so a subclass that overrides only childRemoved still compiles and ignores
      // additions.
      return;
   }

   /**
   * Invoked when a child is removed from the underlying RegistryNode object.
   * @param e An object containing the data about the event.
   **/
   public void childRemoved(NodeChangeEvent e)
   {
      // Does nothing, so a subclass that overrides only childAdded ignores removals.
      return;
   }

    private static String getCopyright()
    {
      return "(C)Copyright Example Corp. 1999, 1999";
    }
}
