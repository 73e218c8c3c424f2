// Stand-in for a file of the midrange host's integrated file system: no host exists here, the
// path is mapped to a local file the way IFSJavaFile maps it.
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;

public class IFSFile
{
   private final AS400 system_;
   private final String path_;
   private final File file_;

   public IFSFile(AS400 system, String path)
   {
      system_ = system;
      path_ = path;
      int slash = path.lastIndexOf('/');
      file_ = new IFSJavaFile(system, slash > 0 ? path.substring(0, slash) : "", path.substring(slash + 1));
   }

   AS400 getSystem()
   {
      return system_;
   }

   File getLocalFile()
   {
      return file_;
   }

   public boolean exists() throws IOException
   {
      return file_.exists();
   }

   public boolean isDirectory() throws IOException
   {
      return file_.isDirectory();
   }

   public boolean canWrite() throws IOException
   {
      return file_.canWrite();
   }

   public boolean isHidden() throws IOException
   {
      return file_.getName().startsWith(".");
   }

   public String[] list() throws IOException
   {
      return file_.list();
   }

   public boolean delete() throws IOException
   {
      return file_.delete();
   }

   public String getAbsolutePath()
   {
      return path_;
   }

   public String getParent()
   {
      int slash = path_.lastIndexOf('/');
      return slash < 0 ? null : slash == 0 ? "/" : path_.substring(0, slash);
   }
}
