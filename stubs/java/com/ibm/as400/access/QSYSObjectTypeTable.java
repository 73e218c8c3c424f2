// Stand-in for the midrange host toolkit's table of object type texts: no host and no message
// files exist here, so the text of a type is the type (with its extended attribute, when given).
package com.ibm.as400.access;

public class QSYSObjectTypeTable
{
   public static String getLocalizedObjectType(String type, String extendedAttribute)
   {
      if (extendedAttribute == null || extendedAttribute.trim().length() == 0)
         return type;
      return type + " " + extendedAttribute.trim();
   }
}
