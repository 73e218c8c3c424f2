// Stand-in for the midrange host toolkit's system object over a secured connection: no host exists
// here, it carries the name as AS400 does.
package com.ibm.as400.access;

public class SecureAS400 extends AS400
{
   public SecureAS400(SecureAS400 system)
   {
      super(system);
   }
}
