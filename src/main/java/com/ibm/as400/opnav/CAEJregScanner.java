package com.ibm.as400.opnav;

import com.ibm.as400.access.Trace;
import com.ibm.as400.registry.JavaReg;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;

/**
 * Processes new extensions to AS/400 Navigator. This program scans the working directory
 * and its plugin subdirectories for files with extension *.jreg and imports them.
 */

class CAEJregScanner
{
  /**
   * Shared by invoke and processDirectory, so failures from every directory collect into one
   * exception; it is created only on the first failure, and a non-null value after the scan is
   * what marks the run as failed.
   */
  static CAEJregScannerException m_exception;

  /**
   * Errors are reported, but main always returns normally and prints the completion line.
   */
  public static void main (String[] args)
  {
    //----------------------------------------
    // Program starts here
    //----------------------------------------
    System.out.println("CAEJregScanner.java  Version 1.0  J. Smith  3-0227");

    System.out.println();
    try
    {
      invoke();
    }
    catch (CAEJregScannerException e)
    {
      //-------------------------------------------
      // CAEJregScanner errors have been encountered
      //-------------------------------------------
      System.err.println("\nCAEJregScanner errors encountered:");
      Trace.log(Trace.ERROR, "CAEJregScanner errors encountered:");
      // Each collected message goes both to standard error and to the trace log at error level.
      for (Enumeration exceptions = e.getMessages(); exceptions.hasMoreElements();)
      {
        String msg = (String)exceptions.nextElement();
        System.err.println(msg);
        Trace.log(Trace.ERROR, msg);
      }
    }
    //-------------------------------------------
    // CAEJregScanner processing complete
    //-------------------------------------------
    System.out.println("\nCAEJregScanner: Processing complete");
  }

  public static void invoke() throws CAEJregScannerException
  {
    // Stale .ser binaries are deleted before any .jreg file is imported.
    try
    {
      //-------------------------------------------------------------
      // Get the AS/400 Navigator working directory (user.dir)
      //-------------------------------------------------------------
      File workingDirectory = new File(System.getProperty("user.dir"));

      //----------------------------------------------------------------------------------
      // Get the AS/400 Navigator configuration directory (opnav.config.dir)
      //----------------------------------------------------------------------------------
      File implementationDirectory = new File(System.getProperty("opnav.config.dir"));

      //----------------------------------------------------------------------------------
      // Delete any binary files ending with ".ser" but not "User.ser"
      //----------------------------------------------------------------------------------
      deleteExistingBinaries(implementationDirectory);

      //-----------------------------------------------------------------------------------------------------
      // Process the import (*.jreg) files in the working directory
      //-----------------------------------------------------------------------------------------------------
      processDirectory(workingDirectory);
      //---------------------------------------------------------------
      // Process the import (*.jreg) files in plugin subdirectories
      //---------------------------------------------------------------
      File pluginsDir = new File(workingDirectory, "plugins");
      // The plugins directory is optional; only its immediate subdirectories are scanned, and
      // plain files directly inside plugins are ignored.
      if (pluginsDir.exists())
      {
        File[] subdirectories = pluginsDir.listFiles();
        for (int i=0; i<subdirectories.length; i++)
        {
          if(subdirectories[i].isDirectory())
          {
            processDirectory(subdirectories[i]);
          }
        }
      }
    }
    catch (Exception e)
    {
      //--------------------------------------------------
      // Import processing error encountered
      //--------------------------------------------------
      if (m_exception == null)
      {
        m_exception = new CAEJregScannerException();
      }
      System.err.println(e.getMessage());
      m_exception.add(e);
    }
    // Per-file import failures are caught in processDirectory and do not stop the scan; they
    // surface only here, after every directory has been tried.
    if (m_exception != null)
    {
      throw m_exception;
    }
  }

  //----------------------------------------------------------------------------------
  // Delete any binary files ending with ".ser" but not "User.ser"
  //----------------------------------------------------------------------------------
  private static void deleteExistingBinaries(File dir)
  {
    //----------------------------------------------------------------------------------
    // If the directory does not exist, do not process this directory
    //----------------------------------------------------------------------------------
    if (!dir.exists())
    {
      // A missing configuration directory is not an error; nothing is deleted.
      return;
    }

    //-------------------------------------------------------
    // Find all the binary (*.ser) files, except User.ser
    //-------------------------------------------------------
    FilenameFilter serFileFilter = new FilenameFilter () 
    {
      public boolean accept(File dir, String name)
      {
        // Any name ending in "User.ser" is kept, such as "MyUser.ser", not only the exact file
        // User.ser.
        return (name.endsWith(".ser") && !name.endsWith("User.ser"));
      }
    };
    File serFiles[] = dir.listFiles(serFileFilter);

    //-------------------------------------------------------
    // Delete found binaries
    //-------------------------------------------------------
    for (int i = 0; i < serFiles.length; i++)
    {
      // The delete result is not checked; a file that cannot be deleted stays in place without any
      // message.
      serFiles[i].delete();
    }
  }

  //----------------------------------------------------------------------------------
  // Process import files in one directory
  //----------------------------------------------------------------------------------
  private static void processDirectory(File dir)
  {
    System.out.println(new StringBuffer().append("Processing directory ").append(dir.getAbsolutePath()).toString());
    //-------------------------------------------------------
    // Find all the import (*.jreg) files
    //-------------------------------------------------------
    FilenameFilter jregFileFilter = new FilenameFilter () 
    {
      public boolean accept(File dir, String name)
      {
        // The suffix match is case-sensitive, so a name ending in ".JREG" is not imported.
        return name.endsWith(".jreg");
      }
    };
    File jregFiles[] = dir.listFiles(jregFileFilter);

    //-------------------------------------------------------
    // Import all found files
    //-------------------------------------------------------
    for (int i = 0; i < jregFiles.length; i++)
    {
      System.out.println(new StringBuffer().append("Processing file ").append(jregFiles[i].getName()).toString());
      // Each file is imported in its own try, so one failing file does not stop the rest of the
      // directory.
      try
      {
        //---------------------------------
        // Process the import file
        //---------------------------------
        JavaReg.processImport(jregFiles[i]);
      }
      catch (Exception e)
      {
        //--------------------------------------------------
        // Import processing error encountered
        //--------------------------------------------------
        if (m_exception == null)
        {
          m_exception = new CAEJregScannerException();
        }
        System.err.println(e.getMessage());
        m_exception.add(e);
      }
    }
  }
}
