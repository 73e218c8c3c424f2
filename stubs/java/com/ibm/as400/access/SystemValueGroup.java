// Stand-in for a named group of the midrange host's system values: no host exists here, so the
// group holds no values (none are invented).
package com.ibm.as400.access;

import java.util.Vector;

public class SystemValueGroup
{
   private final AS400 system_;
   private final String name_;

   public SystemValueGroup(AS400 system, String name, String description, int group)
   {
      system_ = system;
      name_ = name;
   }

   public Vector getSystemValues() throws AS400SecurityException, java.io.IOException
   {
      return new Vector();
   }
}
