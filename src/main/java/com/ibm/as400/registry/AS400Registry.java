package com.ibm.as400.registry;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.access.IFSJavaFile;
import com.ibm.as400.access.Trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The AS400Registry stores Registry namespaces as compressed, serialized
 * files in the integrated file system of an AS/400.
 **/
public class AS400Registry extends Registry 
{
	public static String OPNAV_PLATFORM = "/Software/IBM/AS400 Operations Navigator/CurrentVersion/";
	public static String OPNAV_APPLICATION = "/IBM.AS400.OpNav.Java/";
	public static String OPNAV_USER = "/Software/IBM/AS400 Operations Navigator/CurrentVersion/";
 	public static String OPNAV_SERVERS = "/Software/IBM/AS400 Operations Navigator/CurrentVersion/Environments/Default/";

    private String                  m_applicationName;
    private AS400RegistryNode   m_platformNamespace;
    private AS400RegistryNode   m_applicationNamespace;
    private AS400RegistryNode   m_userNamespace;
    private AS400RegistryNode   m_serversNamespace;
    private AS400RegistryNode   m_sessionNamespace;
	private AS400	m_as400 = null;
	private String m_ifs_path = null;

    AS400Registry ()
    {
    }

    /**
     * Returns the application name to be used for the storage file names.
     *
     * @return The application name for storage files.
     **/
    public String getApplicationName ()
    {
        return m_applicationName;
    }

    /**
     * Sets the name of the Application being used for the storage
     * files for the Application, User, and System preferences.
     *
     * @param name The name of the application which
     * distinguishes the preferences file from other saved copies of
     * preferences.  If the application name is null, the default
     * application name of MyApplication is used instead.
     **/
    public void setApplicationName (String name)
        throws RegistryException
    {
        String applicationName = name != null ? name : "MyApplication";

        if (m_applicationName != null && !applicationName.equalsIgnoreCase(m_applicationName))
        {
            Object[] args = {applicationName, m_applicationName};
            String errmsg = format("appNameAlreadySet", args);
            throw new RegistryException(errmsg);
        }

        checkFilename(applicationName);
        m_applicationName = applicationName;
    }

    /**
     * Sets the name of the AS/400 where the system or User prefs are
     * stored.
     *
     * @param name the name of the AS/400 to be used for storage.
     **/
    public void setAS400Name( String name) throws RegistryException
    {
        if (name.length() <= 10) {
            m_as400 = new AS400( name );
        }
        else {
            throw new RegistryException(new Exception());
        }
    }

    /**
     * Retrieves the name of the AS/400 where the system or User prefs are
     * stored.
     **/
    public String getAS400Name()
    {
        return m_as400.getSystemName();
    }

    /**
     * Sets the IFS directory where the system or User prefs are
     * stored. Only used internally for save and load operation.
     **/
    public void setIFSLocation(String name) throws RegistryException
    {
        if (name == null)
            {   m_ifs_path = "/";   } 
        else
            {   m_ifs_path = "/" + name;    }
    }

    /**
     * Retrieves the IFS directory where the system or User prefs are
     * stored. Only used internally for save and load operation.
     **/
    public String getIFSLocation()
    {
        return m_ifs_path;
    }


    /**
     * Returns the root node of the tree for the namespace requested,
     * loading it from storage if it was saved before.
     *
     * @param namespace The namespace for which to return the root node.
     * Valid namespaces are Platform, Application, User, Servers, or Session.
     *
     * @return The root node of the Registry tree in the specified namespace.
     *
     * @exception IllegalArgumentException If an invalid namespace is
     * provided.
     * @exception RegistryException If an error occurs when creating this node.
     **/
    public RegistryNode getRoot (String namespace) throws RegistryException
    {
        if (namespace.equals("Platform"))
        {
            if (m_platformNamespace == null && (m_platformNamespace = (AS400RegistryNode)loadRoot(namespace)) == null)
            {
                m_platformNamespace = new AS400RegistryNode(namespace, "/");
            }
            return m_platformNamespace;
        }

        if (namespace.equals("Application"))
        {
            if (m_applicationNamespace == null && (m_applicationNamespace=(AS400RegistryNode)loadRoot(namespace)) == null)
            {
                m_applicationNamespace = new AS400RegistryNode(namespace, "/");
            }
            return m_applicationNamespace;
        }

        if (namespace.equals("User"))
        {
            if (m_userNamespace == null && (m_userNamespace = (AS400RegistryNode)loadRoot(namespace)) == null)
            {
                AS400RegistryNode rootUserNode = new AS400RegistryNode(namespace, "/");
                m_userNamespace = (AS400RegistryNode)rootUserNode.getChild(System.getProperty("user.name"));
            }
            return m_userNamespace;
        }
		if (namespace.equals("Servers"))
        {
            if (m_serversNamespace == null && (m_serversNamespace = (AS400RegistryNode)loadRoot(namespace)) == null)
            {
                m_serversNamespace = new AS400RegistryNode(namespace, "/");
            }
            return m_serversNamespace;
        }

        if (namespace.equals("Session"))
        {
            if (m_sessionNamespace == null && (m_sessionNamespace=(AS400RegistryNode)loadRoot(namespace)) == null)
            {
                m_sessionNamespace = new AS400RegistryNode(namespace, "/");
            }
            return m_sessionNamespace;
        }

        Object[] args = { namespace };
        throw new IllegalArgumentException(format("invalidNamespace", args));
    }

    RegistryNode loadRoot (String namespace)
        throws RegistryException
    {
        if (namespace.equals("Session"))
        {
            return null;
        }

        if (m_applicationName == null)
        {
            m_applicationName = "MyApplication";

            Trace.log(Trace.WARNING, format("appNameNotSpecified"));
        }

        /*
        ** Build the filename based on the application and namespace
        ** name and place it in the config directory under the IFS location
        */

        String configFileName = new StringBuffer("config").append(File.separator)
                                                          .append(m_applicationName)
                                                          .append(".")
                                                          .append(namespace)
                                                          .append(".ser")
                                                          .toString();

        IFSJavaFile configListFile = new IFSJavaFile(m_as400, m_ifs_path, configFileName);
		debug("loadRoot: File name is "+configListFile);
        AS400RegistryNode savedNode = null;

        IFSFileInputStream fis = null;
        try
        {
			fis = new IFSFileInputStream(m_as400, configListFile, -4);
            GZIPInputStream gzipStream = new GZIPInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(gzipStream);

            /*
            ** A stored ApplicationRegistryNode is converted into an AS400RegistryNode.
            */
            Object obj = ois.readObject();

            if (obj instanceof AS400RegistryNode)
            {
                savedNode = (AS400RegistryNode)obj;
            }
            else
            {
                if (obj instanceof ApplicationRegistryNode)
                {
                    savedNode = new AS400RegistryNode((ApplicationRegistryNode)obj);
                }
            }

            ois.close();
        }
        catch (FileNotFoundException e) 
        { 
			System.out.println(e);
		}
        catch (Exception e)
        {
            throw new RegistryException(e);
        }
        finally
        {
            if (fis != null)
            {
                try { fis.close(); } catch (Exception ce) { }
            }
        }

        return savedNode;
    }

    void flushDescendants (RegistryNode node)
        throws RegistryException
    {
        // we need to remove nodes marked for deletion here, since they will not be flushed
        // below, because they will not be in the tree after root.flush is called.
        removeDeletedDescendants(node);

        if (node.getNamespace().equals("Session"))
        {
            return;
        }

        String namespace = node.getNamespace();
        AS400RegistryNode root = (AS400RegistryNode)getRoot(namespace);

        synchronized (root)
        {
			IFSJavaFile configDirectory = new IFSJavaFile(m_as400, m_ifs_path, "config");

            if (!configDirectory.exists())
            {
                if (!configDirectory.mkdir())
                {
                    Trace.log(Trace.ERROR, format("configDirMsg"));

                    throw new RegistryException(format("badConfigDir"));
                }
            }

            if (m_applicationName == null)
            {
                m_applicationName = "MyApplication";

                Trace.log(Trace.WARNING, format("appNameNotSpecified"));
            }

            IFSJavaFile saveFile = new IFSJavaFile( m_as400, configDirectory,  m_applicationName + "." + namespace + ".ser");
			debug("flushDescendants: File name is "+saveFile);

            IFSFileOutputStream ios = null;
            try
            {
                ios = new IFSFileOutputStream( m_as400, saveFile, -4, false);
                GZIPOutputStream gzipStream = new GZIPOutputStream(ios);
                ObjectOutputStream oos = new ObjectOutputStream(gzipStream);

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
                if (ios != null)
                {
                    try { ios.close(); } catch (Exception ce) { }
                }
            }
        }
    }

    private void removeDeletedDescendants(RegistryNode node)
        throws RegistryException
    {
        RegistryNode[] children = node.privateGetChildren();

        for (int i = 0; i < children.length; i++)
        {
            RegistryNode child = children[i];
            removeDeletedDescendants(children[i]);

            if (child.isMarkedForDeletion())
            {
                node.destroyChild(child.getName());
            }
        }
    }

	
    /**
	** Toggle debug output
	**/
	private static boolean debugFlag = false;
	/**
	** displays messages in command line
	**/
	private static void debug(String information)
	{
		if (debugFlag)
			System.out.println("AS400Registry: " +information);
	} 

    private static String getCopyright()
    {
        return "(C)Copyright IBM Corp. 1999, 1999";
    }
}
