package com.ibm.as400.registry;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
Represents a registry.  The Registry class uses platform-specific functions to load and save
registry trees.  A registry can be saved and another one can be loaded simultaneously for the
same application.  The Registry class allows multiple registries per application to be distinguished
by the namespace that is passed in to the getRoot() method.

This code sample retrieves a registry node named "settings" under the "myApplication" namespace:
<pre>
try {
  // get an instance of the Windows registry
  Registry server = Registry.getInstance(Registry.WINDOWS_REGISTRY);
  // Get the root node
  RegistryNode root = server.getRoot("myApplication");
  // get the node named "settings" from the root
  RegistryNode node = root.getNode("settings");
  // print out the full name of the node
  System.out.println("Node at: " + node.getFullName() );
}
catch (RegistryException rex) {
  // unexpected application error
  System.out.println("Registry Error: " + rex );
}
catch (NodeNotFoundException nnfx) {
  // did not find the node under the root
  System.out.println("Node not found: " + nnfx );
}
</pre>
@see RegistryNode
*/
public abstract class Registry
{
    /**
    Constant for the registry version that is supported by this class.
    **/
    protected static final int REGISTRY_VERSION = 0x50100;

    /**
     * The three cached registries stay null until their type is first requested from
     * getInstance(int). After that, the same object is returned to every later caller.
     */
    private static WindowsRegistry m_WindowsRegistry;
    private static ApplicationRegistry m_applicationRegistry;
    private static AS400Registry m_AS400Registry;

    // Member variables.
    private static ResourceLoader m_loader;
    static {
        // The resource loader is set up once, when the class is loaded.
        m_loader = new ResourceLoader();
        // Every message text in the package goes through this loader. If the bundle cannot be
        // found, the failure is only traced, and later lookups return a marker string instead of
        // throwing.
        m_loader.setResourceName("com.ibm.as400.registry.RGMRI");
    }

  /**
  Registry type for the Windows registry.  When this type is passed to
  getInstance(), the Windows registry is returned.  For information about the
  Windows registry, please consult Windows operating system documentation.
  @see #getInstance(int)
  **/
  public static final int WINDOWS_REGISTRY = 1;

  /**
  Registry type for the Application Registry.  When this type is passed to
  getInstance(), the application registry is returned.
  @see #getInstance(int)
  **/
  public static final int APPLICATION_REGISTRY = 2;

  /**
  Registry type for an LDAP registry.  <p> Note: LDAP not yet supported.
  @see #getInstance(int)
  **/
  public static final int LDAP_REGISTRY = 3;

  /**
  Registry type for AS/400 registry.
  @see #getInstance(int)
  **/
  public static final int AS400_REGISTRY = 4;

  /**
  Name of the platform root node.  The platform root node is intended for Platform
  configuration information.
  @see #getRoot
  **/
  public static final String PLATFORM_ROOT = "Platform";

  /**
  Name of the application root node.  The application root node is intended for
  Application configuration information.
  @see #getRoot
  **/
  public static final String APPLICATION_ROOT = "Application";

  /**
  Name of the user root node.  The user root node is intended for user-specific
  configuration information.
  @see #getRoot
  **/
  public static final String USER_ROOT = "User";

  /**
  Name of the servers root node.  The servers root node is similar to the
  Application root node except that configuration changes are targeted to
  a different type of reader.
  @see #getRoot
  **/
  public static final String SERVERS_ROOT = "Servers";

  /**
  Name of the session root node.  The session root node is intended for state
  information that lasts for a single invocation of the program.
  @see #getRoot
  **/
  public static final String SESSION_ROOT = "Session";

    /**
     * Retrieves a registry of the specified type.
     * @param registryType
     *  The type of registry to return valid values are
     *  {@link #WINDOWS_REGISTRY}, {@link #APPLICATION_REGISTRY},
     *  and {@link #AS400_REGISTRY}.
     * @return The specified registry.
     * @throws IllegalArgumentException If the registry type is not supported.
     */
    public static synchronized Registry getInstance(int registryType)
    {
        // Only types 1, 2 and 4 are served. LDAP_REGISTRY (3), like any other value, falls to the
        // default branch and throws IllegalArgumentException.
        switch (registryType) {
        case WINDOWS_REGISTRY:
            // Each registry instance is created once and then reused.
            if (m_WindowsRegistry == null) m_WindowsRegistry = new WindowsRegistry();
            return m_WindowsRegistry;
        case APPLICATION_REGISTRY:
            if (m_applicationRegistry == null) m_applicationRegistry = new ApplicationRegistry();
            return m_applicationRegistry;
        case AS400_REGISTRY:
            if (m_AS400Registry == null) m_AS400Registry = new AS400Registry();
            return m_AS400Registry;
        default:
            // The type is passed as a String so that MessageFormat prints it as given. A Number
            // argument would get locale grouping, for example 1000 shown as "1,000".
            Object[] arguments = {String.valueOf(registryType)}; 
            throw new IllegalArgumentException(format("invalidRegType", arguments));
        }
    }

    /**
     * Retrieves an instance of the application registry.
     * @return The application registry's instance.
     */
    public static Registry getInstance()
    {
        // The no-argument form always yields the application registry, the same cached instance as
        // getInstance(APPLICATION_ROOT's registry type 2).
        return getInstance(APPLICATION_REGISTRY);
    }

  /**
  Returns the root node of the registry with the specified namespace.
  @param namespace The namespace that identifies the registry root node to return.
  This method always returns an instance of the same root node for the same name.
  <p>
  If the namespace is
  <ul>
  <li>{@link #APPLICATION_ROOT APPLICATION_ROOT}, then the registry root node for the currently executing application is returned.
  <li>{@link #PLATFORM_ROOT PLATFORM_ROOT}, then the registry root node for operating system settings is returned.
  <li>{@link #USER_ROOT USER_ROOT}, then the registry root node for user-specific settings is returned.
  <li>Anything else, then the registry root node corresponding to the specified name is returned.
  </ul>
  <p>
  @return Root node for the specified registry namespace.
  @exception RegistryException If the namespace parameter is invalid for the current registry type.
  **/
  public abstract RegistryNode getRoot (String namespace)
    throws RegistryException;

  //------------------------------------------------------------------------
  // The following definitions, apart from getVersion(), are package-private
  // because they should be used only by other classes in the registry package.
  //------------------------------------------------------------------------

  /*
  Returns the version identifier of this class.  This identifier is used to
  identify different versions of the package.
  @return The version identifier.
  */
  public static int getVersion()
  {
    return REGISTRY_VERSION;
  }

  /**
   * Constructor.
   */
  Registry()
  {
  }

  /*
   * Gets a node tree by namespace.
   * @param namespace The namespace used to identify root of the desired tree.
   * @return The tree's root.
   * @throws RegistryException If an error occurs loading the tree's root.
   */
  abstract RegistryNode loadRoot(String namespace)
    throws RegistryException;

  /*
  Flushes only this node to the backing store.  Also flushes all descendants
  of this node to the backing store.
  */
  abstract void flushDescendants(RegistryNode node)
    throws RegistryException;

  /**
   * Check that name is valid for a node.
   * A name is invalid if it contains any of the following characters:
   * <pre>
   * / \ : ? " < >  |
   * </pre>
   * @param name
   *  The name to check.
   * @throws IllegalArgumentException If name is invalid.
   */
  static void checkName(String name)
  {
    // The "My AS/400 Connections" node name is always accepted
    if (name.equals("My AS/400 Connections")) return;

    // Names are single path segments, so '/' is rejected here; only the exempt name above may
    // contain it. '*' is not checked, unlike checkFilename. An empty name passes this check. A
    // null name throws NullPointerException from the equals call above.
    if (name.indexOf('/') != -1 ||
        name.indexOf('\\') != -1 ||
        name.indexOf(':') != -1 ||
        name.indexOf('?') != -1 ||
        name.indexOf('\"') != -1 ||
        name.indexOf('<') != -1 ||
        name.indexOf('>') != -1 ||
        name.indexOf('|') != -1)
    {
      // The offending name is the single substitution argument for the "invalidName" message.
      Object[] arguments = {name}; 
      throw new IllegalArgumentException(format("invalidName", arguments)); 
    }
  }

  /*
  Check that a filename is valid.  A filename is invalid if it
  contains any of the following characters: / \ : * ? " < > |
  @param filename The filename to check.
  @exception IllegalArgumentException If the filename is invalid.
  */
  static void checkFilename(String filename)
  {
    // Same character set as checkName plus '*'. There is no exemption for any name.
    if (filename.indexOf('/') != -1 ||
        filename.indexOf('\\') != -1 ||
        filename.indexOf(':') != -1 ||
        filename.indexOf('*') != -1 ||
        filename.indexOf('?') != -1 ||
        filename.indexOf('\"') != -1 ||
        filename.indexOf('<') != -1 ||
        filename.indexOf('>') != -1 ||
        filename.indexOf('|') != -1)
    {
        Object[] arguments = {filename}; 
        throw new IllegalArgumentException(format("invalidFilename", arguments)); 
    }
  }

  /*
  Check that path name is valid.  A path name is invalid if it
  contains any of the following characters: \ : ? " < > |
  @param pathname The path name to check.
  @exception IllegalArgumentException If the path name is invalid.
  */
  static void checkPath(String pathname)
  {
    // '/' is allowed because it separates segments; '*' is also allowed. Each segment is later
    // checked again by checkName.
    if (pathname.indexOf('\\') != -1 ||
        pathname.indexOf(':') != -1 ||
        pathname.indexOf('?') != -1 ||
        pathname.indexOf('\"') != -1 ||
        pathname.indexOf('<') != -1 ||
        pathname.indexOf('>') != -1 ||
        pathname.indexOf('|') != -1)
    {
      Object[] arguments = {pathname}; 
      throw new IllegalArgumentException(format("invalidPath", arguments)); 
    }
  }

  /*
  Returns an Enumeration of the individual tokens identified by the specified path.
  @param path Path to parse.
  @return Enumeration of the individual tokens, or an empty Enumeration if none are found.
  */
  static Enumeration getPathTokens(String path)
  {
    // A path of length 0 won't tokenize correctly
    if (path.length() <= 0) throw new IllegalArgumentException(path);

    // All tokens are computed eagerly in the constructor, so the enumeration reflects the path at
    // call time. For example, "a/b/c" yields "a", "b", "c", and "a/b/" yields "a", "b" because an
    // empty last token is dropped.
    class Enumerator implements Enumeration {

      public Enumerator(String path)
      {
        // The tokens are all built here, which keeps the
        // enumeration methods simple
        m_index = 0;
        m_tokens = new Vector ();

        // Make sure the path does NOT start with a "/";
        // we want a relative path...
        String relativePath;
        // Only one leading slash is stripped. "//a" and "a//b" each produce an empty token, which
        // qualifyName later rejects.
        if (path.startsWith("/")) {
          relativePath = path.substring(1);
        }
        else {
          relativePath = path;
        }

        int start = 0;
        // start is the first character of the current token; index is the slash that ends it, or
        // -1 when no slash remains.
        int index = relativePath.indexOf('/');

        while (index != -1) {
          String token = relativePath.substring(start, index);

          // Rudimentary detection of "My AS/400 Connections":
          // a token "My AS" followed by "400 Connections" is joined
          // back into a single token.
          if (token.equals("My AS")) {
            // Example: in "My AS/400 Connections/x" the token "My AS" ends at 5. secondIndex is 6,
            // the following slash is at 21, the joined token is kept, and "x" follows.
            int secondIndex = index + 1;
            int secondSlashIndex = relativePath.indexOf('/', secondIndex);
            if (relativePath.substring(secondIndex).startsWith("400 Connections")) {
              // so now we can be very sure that this is actually
              // the "My AS/400 Connections" subtree.
              token = "My AS/400 Connections";
              index = secondSlashIndex;
              // This early return is required. Without it, the loop would set start to 0, find the
              // first slash again and rejoin the same token forever.
              if (index == -1) {
                // we're done anyway
                m_tokens.addElement(token);
                return;
              }
            }
          }

          // Tokens are kept in path order; nothing here removes duplicates.
          m_tokens.addElement(token);
          start = index + 1;
          index = relativePath.indexOf('/', start);
        }

        // Get the last token
        String token = relativePath.substring(start);
        // A trailing slash leaves an empty remainder, which is not added as a token.
        if (token.length() > 0) m_tokens.addElement(token);
      }

      public boolean hasMoreElements()
      {
        return m_index < m_tokens.size();
      }

      public Object nextElement()
      {
        // Elements are handed out in the order they were built; each call advances m_index by one.
        return m_tokens.elementAt(m_index++);
      }

      int m_index;
      Vector  m_tokens;

    }

    return new Enumerator(path);
  }

  // Returns the localized string for a key.  If the substitutions are needed, then the variable substitutions are made.
  // This routine assumes that the key is required, so error messages are logged if the key is not found.
  static String format(String key)
  {
    return format(key, null);
  }

  /**
   * With null arguments, the bundle text is returned untouched. With arguments, MessageFormat
   * rules apply, so single quotes in the text act as quoting and braces mark substitutions.
   */
  static String format(String key, Object[] arguments)
  {
    if (arguments != null) {
      return MessageFormat.format(m_loader.getString(key), arguments); 
    }
    return m_loader.getString(key);
  }
}
