// Stand-in for the midrange host toolkit's system object: no host exists here, it only carries the name.
package com.ibm.as400.access;

public class AS400 implements java.io.Serializable
{
   private String systemName_;

   public AS400(String systemName)
   {
      systemName_ = systemName;
   }

   public String getSystemName()
   {
      return systemName_;
   }
}
