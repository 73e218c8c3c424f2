// Stand-in for a message the midrange host returns with a program call.
package com.ibm.as400.access;

public class AS400Message implements java.io.Serializable
{
   private final String id_;
   private final String text_;

   public AS400Message(String id, String text)
   {
      id_ = id;
      text_ = text;
   }

   public String getText()
   {
      return text_;
   }

   // ---- added for the console library (pure addition)
   public String getID()
   {
      return id_;
   }
}
