package com.ibm.as400.registry.tools;

import com.ibm.as400.access.Trace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*
 * ToolsResourceLoader
 * Finds the texts of the registry editor (bundle ToolsMRI beside this class).
 * Used from static initializers, so it never throws: a missing text comes back as its key.
 */
class ToolsResourceLoader
{
   private static ResourceBundle m_bundle = null;

   static {
      try {
         m_bundle = ResourceBundle.getBundle("com.ibm.as400.registry.tools.ToolsMRI");
      }
      catch (MissingResourceException e) {
         Trace.log(Trace.ERROR, e);
      }
   }

   static String getString(String key)
   {
      try {
         return m_bundle.getString(key);
      }
      catch (RuntimeException e) {
         Trace.log(Trace.WARNING, "Resource key not found: " + key);
         return key;
      }
   }
}
