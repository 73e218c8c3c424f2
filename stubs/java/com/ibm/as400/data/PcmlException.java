// Stand-in for the host program-call document's error.
package com.ibm.as400.data;

public class PcmlException extends Exception
{
   public PcmlException(String message)
   {
      super(message);
   }

   // ---- added for the console library (pure addition)
   /** The exception behind this one, if any. */
   public Exception getException()
   {
      return getCause() instanceof Exception ? (Exception) getCause() : null;
   }
}
