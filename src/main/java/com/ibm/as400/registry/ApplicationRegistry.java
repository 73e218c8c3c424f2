package com.ibm.as400.registry;

import com.ibm.as400.access.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 <b>Not for general use.</b>

 <p>An ApplicationRegistry is a Registry implementation that stores its

 contents in files on disk. The application registry is used to store

 "settings".

 <p>This is a package-enabled class and not for public use.

 */

public class ApplicationRegistry extends Registry
{
  /**
   * Starts as the registry.application.name system property and may be null until it is set or
   * defaulted.
   */
  private String m_applicationName =
      System.getProperty("registry.application.name");

  private ApplicationRegistryNode m_platformNamespace;

  private ApplicationRegistryNode m_applicationNamespace;

  private ApplicationRegistryNode m_userNamespace;

  private ApplicationRegistryNode m_serversNamespace;

  private ApplicationRegistryNode m_sessionNamespace;

  /**
   <b>Not for general use.</b>

   Package-enabled.

   */

  ApplicationRegistry()
  {
  }

  /**
   <b>Not for general use.</b>

   Retrieves the name of the application. The application name

   cannot be set more than once.

   <p>This is a package-enabled method.

   @return The application name.

   @see Registry#setApplicationName Registry.setApplicationName()

   */

  public String getApplicationName()
  {
    return m_applicationName;
  }

  /**
   <b>Not for general use.</b>

   Sets the application name. If none is set then a

   default value of "MyApplication" is used. The application

   name cannot be set more than once.

   <p>This is a package-enabled method.

   @param name The name for the application. If null

   then "MyApplication" is used.

   @exception RegistryException If the application name has

   already been set and differs from the new

   name.

   @see Registry#getApplicationName Registry.getApplicationName()

   */

  public void setApplicationName(String name)

      throws RegistryException
  {
    // A null name becomes "MyApplication", so once a different name is fixed, passing null throws.
    String newName = name != null ? name : "MyApplication";
    // The comparison ignores case, so setting the same name again in different case does not throw
    // but replaces the stored spelling.
    if ((m_applicationName != null) &&
        !newName.equalsIgnoreCase(m_applicationName))
    {
      Object[] arguments = { newName, m_applicationName };
      throw new RegistryException(Registry.format(
          "appNameAlreadySet", arguments));
    }
    // Verify that the name we passed in can be changed to
    // a filename.

    checkFilename(newName);
    // Assigned only after checkFilename returns, because the name becomes part of the .ser file
    // name.
    m_applicationName = newName;
  }

  /**
   <b>Not for general use.</b>

   Retrieves the root node for a specific namespace.

   <p>This is a package-enabled method.

   @param namespace The namespace.

   @return The root node for the namespace.

   @exception RegistryException If an error occurs.

   @exception IllegalArgumentException If the namespace is not valid.

   @see RegistryNode

   */

  public RegistryNode getRoot(String namespace)

      throws RegistryException
  {
    // Namespace names are case-sensitive, and a null namespace throws NullPointerException here.
    // Each root is loaded at most once and then cached, so later calls never reread the file.
    if(namespace.equals("Platform"))
    {
      if (m_platformNamespace == null)
      {
        m_platformNamespace =
            (ApplicationRegistryNode)loadRoot(namespace);
        // No stored file gives an empty root, so a first run starts with no settings.
        if (m_platformNamespace == null)
        {
          m_platformNamespace = new
              ApplicationRegistryNode(namespace, "/");
        }
      }
      return m_platformNamespace;
    }
    else if(namespace.equals("Application"))
    {
      if (m_applicationNamespace == null)
      {
        m_applicationNamespace =
            (ApplicationRegistryNode)loadRoot(namespace);
        if (m_applicationNamespace == null)
        {
          m_applicationNamespace = new
              ApplicationRegistryNode(namespace, "/");
        }
      }
      return m_applicationNamespace;
    }
    else if(namespace.equals("User"))
    {
      if (m_userNamespace == null)
      {
        m_userNamespace = (ApplicationRegistryNode)loadRoot(namespace);
        if (m_userNamespace == null)
        {
          // With no stored file, the cached User root is the child of a new root named by the
          // user.name property.
          m_userNamespace =
              (ApplicationRegistryNode)new ApplicationRegistryNode(
              namespace, "/").getChild(System.getProperty("user.name"));
        }
      }
      return m_userNamespace;
    }
    else if(namespace.equals("Servers"))
    {
      if (m_serversNamespace == null)
      {
        m_serversNamespace = (ApplicationRegistryNode)loadRoot(namespace);
        if (m_serversNamespace == null)
        {
          m_serversNamespace = new ApplicationRegistryNode(namespace, "/");
        }
      }
      return m_serversNamespace;
    }
    else if(namespace.equals("Session"))
    {
      if (m_sessionNamespace == null)
      {
        m_sessionNamespace = (ApplicationRegistryNode)loadRoot(namespace);
        if (m_sessionNamespace == null)
        {
          m_sessionNamespace = new ApplicationRegistryNode(namespace, "/");
        }
      }
      return m_sessionNamespace;
    }
    Object[] arguments = { namespace };
    throw new IllegalArgumentException(format("invalidNamespace",
                                                  arguments));
  }

  /**

   @param namespace The name of the namespace.

   @return The root node for the namespace. This method will return

   null if the namespace is not stored on disk or no file exists for it.

   @exception RegistryException If an error occurs.

   */

  RegistryNode loadRoot(String namespace)

      throws RegistryException
  {
    // Session roots are never read from disk, so getRoot always starts them empty.
    if (namespace.equals("Session")) // Session is session based.
    {
      return null;
    }
    // Defaulting here fixes the name, so a later setApplicationName with a different name throws.
    if (m_applicationName == null) {
      m_applicationName = "MyApplication";
      Trace.log(Trace.WARNING, Registry.format("appNameNotSpecified"));
    }
    String empty = "";
    File configDir = null;
    if (System.getProperty("opnav.config.dir") == null)
    {
      // With opnav.config.dir unset, the Platform file resolves to
      // user.dir/config/MyApplication.Platform.ser. This must match the name flushDescendants
      // writes.
      empty = "config" + File.separator + m_applicationName + "." + namespace +
              ".ser";
      configDir = new File(System.getProperty("user.dir"), empty);
    }
    else
    {
      empty = m_applicationName + "." + namespace + ".ser";
      configDir = new File(System.getProperty("opnav.config.dir"), empty);
    }
    debug("loadRoot: File name is " + configDir);
    ApplicationRegistryNode node = null;
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(configDir);
      BufferedInputStream bs =
          new BufferedInputStream(fis);
      GZIPInputStream gzis = new GZIPInputStream(bs);
      ObjectInputStream ois = new ObjectInputStream(gzis);
      node = (ApplicationRegistryNode)ois.readObject();
      ois.close();
    }
    catch (FileNotFoundException fnfe)
    {
    }

    catch (Exception e)
    {
      throw new RegistryException(e);
    }
    finally
    {
      if (fis != null)
      {
        try { fis.close(); } catch (IOException ioe) { }
      }
    }
    return node;
  }

  /**
   <b>Not for general use.</b>

   Serializes the namespace root of a specified node to disk.
   Deleted children are actually removed.

   <p>This is a package-enabled method.

   @param node The node.

   @exception RegistryException If an error occurs.

   */

  void flushDescendants(RegistryNode node)

      throws RegistryException
  {
    // Pruning runs before the Session check, so session trees are also cleaned in memory even
    // though they are never saved.
    removeDeletedDescendants(node);
    // Don't save if we are managing session nodes.
    if (node.getNamespace().equals("Session"))
    {
      return;
    }
    String namespace = node.getNamespace();
    // The whole namespace root is written, not just the given node. This may first load the root
    // from disk if it is not yet cached.
    ApplicationRegistryNode root =
        (ApplicationRegistryNode)getRoot(namespace);
    // Concurrent flushes of the same namespace are serialized so they do not interleave writes to
    // one file.
    synchronized (root)
    {
      File configDir = null;
      if (System.getProperty("opnav.config.dir") == null)
      {
        configDir = new
            File(System.getProperty("user.dir"), "config");
      }
      else
      {
        configDir = new
            File(System.getProperty("opnav.config.dir"));
      }
      if (!configDir.exists())
      {
        // mkdir creates only the last directory level; a missing parent makes this fail.
        if (!configDir.mkdir())
        {
          Trace.log(Trace.ERROR, Registry.format("configDirMsg"));
          throw new RegistryException(format("badConfigDir"));
        }
      }
      if (m_applicationName == null)
      {
        m_applicationName = "MyApplication";
        Trace.log(Trace.WARNING, Registry.format("appNameNotSpecified"));
      }
      File f =
          new File(configDir,
                   m_applicationName + "." + namespace + ".ser");
      debug("flushDescendants: File name is " + f);
      FileOutputStream ofs = null;
      try
      {
        // Opening the file truncates the previous contents before the new tree is written.
        ofs = new FileOutputStream(f);
        GZIPOutputStream gzos = new GZIPOutputStream(ofs);
        ObjectOutputStream oos =
            new ObjectOutputStream(gzos);
        oos.writeObject(root);
        oos.flush();
        oos.close();
      }
      catch (Exception e)
      {
        throw new RegistryException(e);
      }
      finally
      {
        if (ofs != null)
        {
          try { ofs.close(); } catch (IOException ioe) { }
        }
      }
    }
  }

  /**

   Removes all children marked for deletion.

   @param node The node.

   @exception RegistryException If an error occurs.

   */

  private void removeDeletedDescendants(RegistryNode node)

      throws RegistryException
  {
    RegistryNode[] children = node.privateGetChildren();
    for (int i = 0; i < children.length; ++i)
    {
      // Recursing before the check prunes children bottom-up.
      removeDeletedDescendants(children[i]);
      if (children[i].isMarkedForDeletion())
      {
        node.destroyChild(children[i].getName());
      }
    }
  }

  // True if debug is enabled.

  private static boolean debugFlag = false;

  // Send formatted messages to standard out.

  private static void debug(String message)
  {
    if (debugFlag)
    {
      System.out.println("ApplicationRegistry: " + message);
    }
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 1999, 1999";
  }
}
