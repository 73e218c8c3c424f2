package com.ibm.as400.registry;

import com.ibm.as400.access.Trace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*
 * ResourceLoader
 * Finds resources so that they can be localized based on locale.
 */
class ResourceLoader
{
   private ResourceBundle m_bundle = null;

   /**
    * Only the first successful call creates the bundle; later calls are ignored. If the bundle is
    * missing, m_bundle stays null.
    */
   public void setResourceName(String resourceName)
   {
      // Only create a bundle once
      if (m_bundle == null) {
         try {
            m_bundle = ResourceBundle.getBundle(resourceName);
         }
         catch (MissingResourceException e) {
            Trace.log(Trace.ERROR, e);
         }
      }
   }

   public String getString(String key)
   {
      String returnValue ;
      if (m_bundle != null) {
         // Make sure the key exists
         try { 
        	  returnValue = m_bundle.getString(key);
         } catch(MissingResourceException e) { 
        	 Trace.log(Trace.WARNING, Registry.format("resourceKeyNotFound", new Object[] {key}));
        	 // A missing key yields a marker string instead of an exception, so callers always get
        	 // text.
        	 returnValue = "RESOURCEMISSING" ;
         }
      } else {
    	  // Without a bundle, every key yields this marker string.
    	  returnValue = "RESOURCEBUNDLEERROR";
      }

      return returnValue;
   }
}
