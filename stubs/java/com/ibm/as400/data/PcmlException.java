// Stand-in for the host program-call document's error.
package com.ibm.as400.data;

public class PcmlException extends Exception
{
   public PcmlException(String message)
   {
      super(message);
   }
}
