// Stand-in for the midrange host toolkit's sign-on refusal: carries the return code the caller maps to a message.
package com.ibm.as400.access;

public class AS400SecurityException extends Exception
{
   private final int returnCode_;

   public AS400SecurityException(int returnCode, String message)
   {
      super(message);
      returnCode_ = returnCode;
   }

   public int getReturnCode()
   {
      return returnCode_;
   }
}
