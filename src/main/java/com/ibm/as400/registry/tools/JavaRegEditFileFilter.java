/*
 * Swing file-chooser filter that lists every directory so the user can browse, plus files whose
 * path ends in ".jreg" in any letter case, under a localized description.
 */
package com.ibm.as400.registry.tools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class JavaRegEditFileFilter extends FileFilter
{
   private final static String REGEDIT_JAVA_REGISTRY_FILES = ToolsResourceLoader.getString("REGEDIT_JAVA_REGISTRY_FILES") + " (*.jreg)";

   public boolean accept(File file)
   {
      if (file.isDirectory())
         return true;

      String       fileName = file.toString();
      String       extn     = ".jreg";

      if (fileName.toLowerCase().endsWith(extn))
         return true;

      return false;
   }


   public String getDescription()
   {
      return REGEDIT_JAVA_REGISTRY_FILES;
   }
}
