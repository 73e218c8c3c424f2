package com.ibm.as400.registry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

// Utility class needs no instances.
/**
 *  The JavaReg class is a command-line utility that allows one to
 * import and export Java Registry data. <p>
 ************************************************************************************
 * To run this utility, issue the following command:
 * <pre>
 * java JavaReg [-import file | -export file -app appname [-namespace Platform | Application | User] -path path] | [-as400export file -as400 as400name -ifs ifslocation -app appname [-namespace Platform | Application | User -path path]]
 * </pre>
 **/
public class JavaReg
{
    // BufferedReader that is used while reading from a .jreg file.
    //
    static BufferedReader m_reader;

    // PrintWriter that is used while writing to a .jreg file.
    //
    static PrintWriter m_writer;

    // The Registry object -- it is an AS400Registry or
    // an ApplicationRegistry object.
    //
    static Registry m_registry;

    // The current RegistryNode object being imported or being traversed during export.
    //
    static RegistryNode m_node;

    // The namespaces that have been found (used so that, for each namespace, flush() may be
    // called to force a write back to the as400.
    //
    static Vector m_namespaces = new Vector();

    /**
    * Main routine. Perform an import operation, or an export operation. <p>
    * <ul>
    * -import -- import a .jreg file into the Java Registry.
    * <dl>
    * <dt>JavaReg -import file</dt>
    * <dd>This command will import the specified file into the Application Registry.</dd>
    * </dl>
    * </ul>
    * <ul>
    * -export -- export data from a Registry into a .jreg file.
    * <dl>
    * <dt>JavaReg -export file -app appname [-namespace Platform|Application|User] -path path</dt>
    * <dd>This command will export data from an Application Registry to the specified file.</dd>
    * </ul>
    * <ul>
    * -as400export -- export data from an As400 Registry into a .jreg file. <p>
    *
    * <dl>
    * <dt>JavaReg -as400export file -as400 as400name -ifs ifslocation -app appname [-namespace Platform|Application|User] -path path</dt>
    * <dd>This command will export data from an AS400 Registry to the specified file.</dd>
    * </ul>
    * </dl>
    * @param args The command-line arguments.
    * @throws IOException
    * @throws FileNotFoundException
    **/
    public static void main(String[] args) throws IOException, FileNotFoundException
    {
        System.out.println(Registry.format("javaregVersion"));
        System.out.println();
        // Too few arguments shows usage and exits with 0. A malformed option further on exits with
        // 1.
        if (args.length < 2)
        {
            dumpUsage();
            System.exit(0);
        }

        if (!args[0].equals("-import") && !args[0].equals("-export") && !args[0].equals("-as400export"))
        {
            Object [] values = new Object[1];
            values[0] = args[0];
            System.err.println(Registry.format("unrecognizedOption", values));
            System.exit(1);
        }

        if (args[0].equals("-import"))
        {
            String fnam = args[1];
            // The ".jreg" check is case-sensitive, so "data" becomes "data.jreg" and "data.JREG"
            // becomes "data.JREG.jreg".
            if (!fnam.endsWith(".jreg"))
                fnam += ".jreg";

            File file = new File(fnam);

            if (!file.isFile())
            {
                Object [] values = new Object[1];
                values[0] = fnam;
                System.err.println(Registry.format("notAFile", values));
                System.exit(1);
            }
            try
            {
                processImport(file);
            }
            catch (RegistryException e)
            {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
        else if (args[0].equals("-export"))
        {
            if (args.length < 6)
            {
                dumpUsage();
                System.exit(0);
            }

            String fnam = args[1];
            if (!fnam.endsWith(".jreg"))
                fnam += ".jreg";

            File file = new File(fnam);

            // Options are matched by prefix at fixed positions, so "-application" is also accepted
            // here.
            if (!args[2].startsWith("-app"))
            {
                dumpUsage();
                System.exit(1);
            }

            String appname = args[3];

            if (!args[4].startsWith("-namespace"))
            {
                dumpUsage();
                System.exit(1);
            }

            String nsargs = args[5];
            String namespace = null;
            // Only the first letter is checked, and it is case-sensitive. "s" selects Servers even
            // though the usage text lists only three namespaces.
            if (nsargs.startsWith("p"))
                namespace = "Platform";
            else if (nsargs.startsWith("a"))
                namespace = "Application";
            else if (nsargs.startsWith("u"))
                namespace = "User";
            else if (nsargs.startsWith("s"))
                namespace = "Servers";
            else
            {
                dumpUsage();
                System.exit(1);
            }

            String parg5 = null;
            if (args.length > 6)
            {
                // Options sit at fixed positions. The optional path turns the 6-argument form into
                // exactly 8 arguments, and any other count is rejected.
                if (args.length != 8 || !args[6].startsWith("-path"))
                {
                    dumpUsage();
                    System.exit(1);
                }

                parg5 = args[7];
            }

            try
            {
                processExport(file, appname, namespace, parg5);
            }
            catch (NodeNotFoundException e)
            {
                Object [] values = new Object[2];
                values[0] = parg5;
                values[1] = namespace;
                System.err.println(Registry.format("pathDoesNotExist", values));
                System.exit(1);
            }
            catch (RegistryException e)
            {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
        else if (args[0].equals("-as400export"))
        {
            if (args.length < 10)
            {
                dumpUsage();
                System.exit(0);
            }

            String fnam = args[1];
            if (!fnam.endsWith(".jreg"))
                fnam += ".jreg";

            File file = new File(fnam);

            if (!args[2].startsWith("-as400"))
            {
                dumpUsage();
                System.exit(1);
            }

            String as400 = args[3];

            if (!args[4].startsWith("-ifs"))
            {
                dumpUsage();
                System.exit(1);
            }

            String ifslocation = args[5];

            if (!args[6].startsWith("-app"))
            {
                dumpUsage();
                System.exit(1);
            }

            String appname = args[7];

            if (!args[8].startsWith("-namespace"))
            {
                dumpUsage();
                System.exit(1);
            }

            String nsargs = args[9];
            String namespace = null;
            if (nsargs.startsWith("p"))
                namespace = "Platform";
            else if (nsargs.startsWith("a"))
                namespace = "Application";
            else if (nsargs.startsWith("u"))
                namespace = "User";
            else if (nsargs.startsWith("s"))
                namespace = "Servers";
            else
            {
                dumpUsage();
                System.exit(1);
            }

            String parg5 = null;
            if (args.length > 10)
            {
                // As with -export, the optional path makes exactly 12 arguments. Options are
                // matched by prefix, so "-application" is also taken as "-app".
                if (args.length != 12 || !args[10].startsWith("-path"))
                {
                    dumpUsage();
                    System.exit(1);
                }

                parg5 = args[11];
            }

            try
            {
                processExportAS400(file, appname, as400, ifslocation, namespace, parg5);
            }
            catch (NodeNotFoundException e)
            {
                Object [] values = new Object[2];
                values[0] = parg5;
                values[1] = namespace;
                System.err.println(Registry.format("pathDoesNotExist", values));
                System.exit(1);
            }
            catch (RegistryException e)
            {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
        System.exit(0);
    }

   /**
    * Import a .jreg file into the Registry.
    * @param file The name of the .jreg file.
    * @throws IOException
    * @throws FileNotFoundException
    * @throws RegistryException
    **/
    public static void processImport(File file)
      throws IOException, FileNotFoundException, RegistryException
    {
        // Create a BufferedReader for the file.
        //
        m_reader = new BufferedReader(new FileReader(file));
        try
        {


        // Get the first line. It must start with JAVAREG VERSION="1.0".
        //
        String buf = m_reader.readLine();
        if (buf == null || !buf.startsWith("JAVAREG VERSION=\"1.0\""))
        {
            Object [] values = new Object[1];
            values[0] = file.getName();
            throw new RegistryException(Registry.format("fileNotValid", values));
        }


        // Read the AS400=, LDAP=, or APPLICATION= property.
        // Registry types: 2 = application, 3 = LDAP, 4 = AS400.
        //
        int type;
        buf = m_reader.readLine();
        if (buf == null)
        buf = "";
        if (buf.startsWith("APPLICATION="))
        type = 2;
        else if (buf.startsWith("LDAP="))
        type = 3;
        else if (buf.startsWith("AS400="))
        type = 4;
        else
        {
            Object [] values = new Object[1];
            values[0] = file.getName();
        throw new RegistryException(Registry.format("fileNotValid", values));
        }

        // Get the name (reading between quotation marks).
        //
        int ieq = buf.indexOf('=');
        // The '=' is kept on purpose: a length of 1 then means nothing follows it, and the name
        // stays null. For APPLICATION="myapp" the quotes are stripped to give myapp.
        buf = buf.substring(ieq);
        String name = null;
        int len = buf.length();
        if (len <= 1)
        name = null;
        else
        {
            buf = buf.substring(1);
            if (!buf.startsWith("\"") || !buf.endsWith("\""))
            {
                Object [] values = new Object[1];
                values[0] = file.getName();
                throw new RegistryException(Registry.format("fileNotValid", values));
            }

            name = buf.substring(1, buf.length()-1);
        }


        // Create the registry.
        //
        m_registry = Registry.getInstance(type);


        // Set the application name or the as400 name.
        //
        if (type == 2)
        {
            Object [] values = new Object[1];
            values[0] = name;
            System.out.println(Registry.format("applicationImport", values));
            ((ApplicationRegistry) m_registry).setApplicationName(name);
        }
        else if (type == 3)
        {
            Object [] values = new Object[1];
            values[0] = name;
            System.out.println(Registry.format("LDAPImport", values));
        }
        else if (type == 4)
        {
            Object [] values = new Object[1];
            values[0] = name;

            // An AS400 file must have exactly two more header lines in this order: the IFS
            // location, then the application name. Only the text after the first '=' of each line
            // is used, and its key is not checked.
            System.out.println("AS400 Import");

            ((AS400Registry) m_registry).setAS400Name(name);
            // Read next line -- the IFSLOCATION
            buf = m_reader.readLine();
            if (buf == null)
                throw new RegistryException(Registry.format("fileNotValid", new Object[] { file.getName() }));
            // Get the name (reading between quotation marks).
            //
            ieq = buf.indexOf('=');
            buf = buf.substring(ieq);
            len = buf.length();
            if (len <= 1)
            name = null;
            else
            {
                buf = buf.substring(1);
                if (!buf.startsWith("\"") || !buf.endsWith("\""))
                {
                    throw new RegistryException("boom");
                }

                name = buf.substring(1, buf.length()-1);
            }
            ((AS400Registry) m_registry).setIFSLocation(name);

            // Read next line -- the APPLICATION
            buf = m_reader.readLine();
            if (buf == null)
                throw new RegistryException(Registry.format("fileNotValid", new Object[] { file.getName() }));
            // Get the name (reading between quotation marks).
            //
            ieq = buf.indexOf('=');
            buf = buf.substring(ieq);
            len = buf.length();
            if (len <= 1)
            name = null;
            else
            {
                buf = buf.substring(1);
                if (!buf.startsWith("\"") || !buf.endsWith("\""))
                {
                    throw new RegistryException("boom");
                }

                name = buf.substring(1, buf.length()-1);
            }
            ((AS400Registry) m_registry).setApplicationName(name);
        }

        // Read the remaining lines of the file.
        //
        buf = m_reader.readLine();
        while (buf != null)
        {
        processLine(buf);
        buf = m_reader.readLine();
        }


        }
        finally
        {
        // Close the BufferedReader.
        //
        m_reader.close();
        }


        // Flush the registry.
        //
        for (int i=0; i < m_namespaces.size(); ++i)
        {
        String namespace = (String) m_namespaces.elementAt(i);
        m_registry.getRoot(namespace).flush();
        }

    }


   /**
    * Process a line of a .jreg file.
    * @param line The line of text to be processed.
    * @throws RegistryException
    **/
    static void processLine(String line) throws RegistryException
    {
    // Surrounding blanks are trimmed. Blank lines and lines starting with ';' are skipped, lines
    // starting with '[' open a new node, and every other line is an attribute of the current node.
    line = line.trim();
    if (line.length() <= 0)
        return;

    if (line.startsWith(";"))
        return;

    if (line.startsWith("["))
        processEntry(line);
    else
        processAttribute(line);

    }


   /**
    * Process an entry (i.e. "[HKEY_LOCAL_MACHINE/Software/IBM]").
    * @param entry The entry.
    * @throws RegistryException
    **/
    static void processEntry(String entry)
        throws RegistryException
    {
        String namespace = null;
        String path = null;

        // Indicate completion on the prior entry.
        //
        if (m_node != null)
        {
            namespace = m_node.getNamespace();
            if (!m_namespaces.contains(namespace))
                m_namespaces.addElement(namespace);
        }

        // The entry must be enclosed in a closing bracket.
        if (!entry.endsWith("]"))
        {
        Object [] values = new Object[1];
        values[0] = entry;
        throw new RegistryException(Registry.format("invalidEntry", values));
        }

        // Strip out the brackets, and map '\' into '/'.
        String slashed = entry.replace('\\', '/');
        // "[HKEY_LOCAL_MACHINE\Software\IBM]" becomes "HKEY_LOCAL_MACHINE/Software/IBM" at this
        // point. Line 523 then leaves "/Software/IBM".
        path = slashed.substring(1, slashed.length()-1);

        // These are prefix tests, so any text after the root name up to the first slash is
        // dropped.
        if (path.startsWith("HKEY_LOCAL_MACHINE"))
        namespace = "Platform";
        else if (path.startsWith("HKEY_CLASSES_ROOT"))
        namespace = "Application";
        else if (path.startsWith("HKEY_CURRENT_USER"))
        namespace = "User";
        else
        {
        Object [] values = new Object[1];
        values[0] = entry;
        throw new RegistryException(Registry.format("unrecognizedNamespace", values));
        }

        // Get the remainder of the path, starting at the first '/'.
        //
        int islash = path.indexOf('/');
        // A bare root such as "[HKEY_CURRENT_USER]" has no slash and is rejected, so every
        // imported entry names a node below a root.
        if (islash == -1)
        {
        Object [] values = new Object[1];
        values[0] = entry;
        throw new RegistryException(Registry.format("invalidEntry", values));
        }
        path = path.substring(islash);

        // Map names
        path = mapNodeNames(path);
        // Create this node.
        //
        try
        {
        m_node = m_registry.getRoot(namespace).createNode(path);
        }
        catch(IllegalArgumentException iae)
        {
            throw new RegistryException(iae);
        }

        namespace = m_node.getNamespace();
        if (!m_namespaces.contains(namespace))
           m_namespaces.addElement(namespace);

    }


   /**
    * Process an attribute (i.e. "attrname=value").
    * @param attr The attribute string.
    * @throws RegistryException
    **/
    static void processAttribute(String attr)
        throws RegistryException
    {
        // The line must contain an equal sign, with at least one character after it.
        //
        int ieq = attr.indexOf('=');
        // The first '=' splits name from value, so a name cannot contain '='. A line ending in '='
        // is rejected because its value would be empty.
        if (ieq == -1 || ieq >= attr.length()-1)
        {
        Object [] values = new Object[1];
        values[0] = attr;
        throw new RegistryException(Registry.format("invalidAttribute", values));
        }


        // Get the name. It must either be a single "@", or it must be enclosed in quotation marks.
        //
        String name = attr.substring(0, ieq);
        if (!name.equals("@"))
        {
        if (!name.startsWith("\"") || !name.endsWith("\""))
        {
            Object [] values = new Object[1];
            values[0] = name;
            throw new RegistryException(Registry.format("invalidAttributeName", values));
        }
        name = name.substring(1, name.length()-1);
        }

        // This runs after unquoting, so both a bare @ and a quoted "@" name the default value as
        // null. Export writes the default as a quoted "@", so exported files come back to the same
        // value.
        if (name.equals("@"))
        name = null;


        // Get the value and the data type.
        //
        String value = attr.substring(ieq+1);
        if (value.startsWith("\""))
        {
        if (!value.endsWith("\""))
        {
            Object [] values = new Object[1];
            values[0] = value;
            throw new RegistryException(Registry.format("invalidStringAttribute", values));
        }
        value = value.substring(1, value.length()-1);

        m_node.putValue(name, value);
        }
        else if (value.startsWith("dword:"))
        {
        value = value.substring(6);

        long defaultValue = 0;
        try { defaultValue  = (Long.valueOf(value , 16)).longValue(); }
        catch (NumberFormatException e)
        {
        Object [] values = new Object[1];
        values[0] = value;
        throw new RegistryException(Registry.format("invalidDWORDAttribute", values));
        }

        // Long.valueOf accepts a sign, so "dword:-1" would parse. A negative value is rejected
        // here because the value is stored as unsigned.
        if (defaultValue < 0)
        {
        Object [] values = new Object[1];
        values[0] = value;
        throw new RegistryException(Registry.format("invalidDWORDAttribute", values));
        }

        m_node.putUnsignedIntValue(name, (Long.valueOf(value, 16)).longValue() );
        }
        else if (value.startsWith("hex:"))
        {
        value = value.substring(4);

        // At least one two-digit byte is required, so "hex:" and "hex:a" both fail.
        if (value.length() < 2)
        {
            Object [] values = new Object[1];
            values[0] = value;
            throw new RegistryException(Registry.format("invalidHexAttribute", values));
        }

        String string = value;
        Vector bytes = new Vector();

        Integer OneByte = null;
        try { OneByte  = Integer.valueOf(value.substring(0, 2) , 16); }
        catch (NumberFormatException e)
        {
        Object [] values = new Object[1];
        values[0] = string;
        throw new RegistryException(Registry.format("invalidHexAttribute", values));
        }

        bytes.addElement(OneByte);
        // Each following byte is expected as ",xx".
        value = "," + string;
        // The leading comma lets every step drop three characters: the first step skips the byte
        // already parsed, and each later one must leave ",xx". For "0a,1b" the loop sees ",0a,1b"
        // and then ",1b", giving bytes 0x0a and 0x1b. "0a1b" fails because "1b" does not start
        // with a comma, and "0a,1b,c" fails on the short ",c".
        while (value.length() > 3)
        {
        value = value.substring(3);
        if (value.length() < 3 || value.charAt(0) != ',')
        {
            Object [] values = new Object[1];
            values[0] = string;
            throw new RegistryException(Registry.format("invalidHexAttribute", values));
        }

        OneByte = null;
        try { OneByte  = Integer.valueOf(value.substring(1,3) , 16); }
        catch (NumberFormatException e)
        {
            Object [] values = new Object[1];
            values[0] = string;
            throw new RegistryException(Registry.format("invalidHexAttribute", values));
        }

        bytes.addElement(OneByte);
        }

        byte [] bbyte = new byte[bytes.size()];
        for (int i=0; i < bbyte.length; ++i)
        {
        bbyte[i] = ((Integer) bytes.elementAt(i)).byteValue();
        }

        m_node.putByteValue(name, bbyte);
        }
        else if (value.startsWith("int:"))
        {
        value = value.substring(4);

        int defaultValue = 0;

        // The int: branch reads decimal, so "int:-5" is accepted. dword: and hex: read
        // hexadecimal.
        try { defaultValue = Integer.parseInt(value, 10); }
        catch (NumberFormatException e)
        {
        Object [] values = new Object[1];
        values[0] = value;
        throw new RegistryException(Registry.format("invalidIntAttribute", values));
        }

        m_node.putIntValue(name, Integer.parseInt(value, 10) );
        }
        else if (value.startsWith("boolean:"))
        {
        value = value.substring(8);

        // The words true and false are matched in any letter case. Anything else is rejected.
        if (!value.equalsIgnoreCase("TRUE") && !value.equalsIgnoreCase("FALSE"))
        {
            Object [] values = new Object[1];
            values[0] = value;
            throw new RegistryException(Registry.format("invalidBooleanAttribute", values));
        }

        Boolean booleanObj = new Boolean(value.equalsIgnoreCase("TRUE"));

        m_node.putBooleanValue(name, booleanObj.booleanValue());
        }
        else   // Unrecognized value type.
        {
        Object [] values = new Object[1];
        values[0] = value;
        throw new RegistryException(Registry.format("invalidAttributeValue", values));
        }
    }


   /**
    * Export data from a Registry into a .jreg file.
    * @param file Name of .jreg file.
    * @param appName Name of application registry being exported.
    * @param namespace The namespace (Platform or Application or User) to be exported.
    * @param path The path to the tree beneath which is to be exported.
    * @throws IOException
    * @throws RegistryException
    * @throws NodeNotFoundException
    **/
    public static void processExport(File file, String appName, String namespace, String path)
        throws IOException, RegistryException, NodeNotFoundException
    {
        // Create the registry.
        ApplicationRegistry reg = (ApplicationRegistry) Registry.getInstance(2);

        // Set the application name and get the root in the given namespace.
        reg.setApplicationName(appName);
        RegistryNode node = reg.getRoot(namespace);

        // If a path was given, get that node.
        if (path != null)
        node = node.getNode(path);


        // Create a PrintWriter (and FileWriter) for the file.
        m_writer = new PrintWriter(new FileWriter(file));
        Object [] values = new Object[1];
        values[0] = file.getName();
        System.out.println(Registry.format("creatingFile", values));

        // Write the first line of the .jreg file.
        m_writer.println("JAVAREG VERSION=\"1.0\"");

        // Write the application line.
        m_writer.println("APPLICATION=\"" + appName + "\"");
        m_writer.println();

        // Traverse the data.
        String rootName = null;
        if (namespace.equals("Platform"))      // HKEY_LOCAL_MACHINE
        rootName = "HKEY_LOCAL_MACHINE";
        else if (namespace.equals("Application")) //HKEY_CLASSES_ROOT
        rootName = "HKEY_CLASSES_ROOT";
        else if (namespace.equals("User"))       //HKEY_CURRENT_USER
        rootName = "HKEY_CURRENT_USER";
        else if(namespace.equals("Servers"))
        rootName = "HKEY_CURRENT_USER\\Software\\IBM\\AS400 Operations Navigator\\CurrentVersion\\Environments\\Default";

        traverse(node, rootName);


        // Close the PrintWriter.
        m_writer.close();
    }

   /**
    * Export data from a Registry into a .jreg file.
    * @param file Name of .jreg file.
    * @param appName Name of application registry being exported.
    * @param as400Name Name of the as400 whose registry is being exported.
    * @param ifslocation The IFS location of the registry.
    * @param namespace The namespace (Platform or Application or User) to be exported.
    * @param path The path to the tree beneath which is to be exported.
    * @throws IOException
    * @throws RegistryException
    * @throws NodeNotFoundException
    **/
    public static void processExportAS400(File file, String appName, String as400Name, String ifslocation, String namespace, String path)
        throws IOException, RegistryException, NodeNotFoundException
    {
        // Create the registry.
        AS400Registry reg = (AS400Registry) Registry.getInstance(4);

        // Set the application name and the as400name and get the root in the given namespace.
        reg.setApplicationName(appName);
        reg.setAS400Name(as400Name);
        reg.setIFSLocation(ifslocation);
        RegistryNode node = reg.getRoot(namespace);

        // If a path was given, get that node.
        if (path != null)
        node = node.getNode(path);


        // Create a PrintWriter (and FileWriter) for the file.
        m_writer = new PrintWriter(new FileWriter(file));
        Object [] values = new Object[1];
        values[0] = file.getName();
        System.out.println(Registry.format("creatingFile", values));

        // Write the first line of the .jreg file.
        m_writer.println("JAVAREG VERSION=\"1.0\"");

        // Write the application line.
        m_writer.println("AS400=\"" + as400Name + "\"");
        m_writer.println("IFSLOCATION=\"" + ifslocation + "\"");
        m_writer.println("APPLICATION=\"" + appName + "\"");
        m_writer.println();

        // Traverse the data.
        String rootName = null;

        if (namespace.equals("Platform"))      // HKEY_LOCAL_MACHINE
        rootName = "HKEY_LOCAL_MACHINE";
        else if (namespace.equals("Application")) //HKEY_CLASSES_ROOT
        rootName = "HKEY_CLASSES_ROOT";
        else if (namespace.equals("User"))       //HKEY_CURRENT_USER
        rootName = "HKEY_CURRENT_USER";
        else if(namespace.equals("Servers"))       //Servers
        rootName = "HKEY_CURRENT_USER\\Software\\IBM\\AS400 Operations Navigator\\CurrentVersion\\Environments\\Default";

        traverse(node, rootName);


        // Close the PrintWriter.
        m_writer.close();
    }

   /**
    * Traverse the data below a given node, and write it out to the .jreg file.
    * @param node The RegistryNode to be processed.
    * @param rootName The first name of the root node.
    **/
    static void traverse(RegistryNode node, String rootName)
    {
        // Write out the name of this node.
        //

        String name = node.getFullName();
        name = name.replace('/', '\\');
        // A full name "/Software/IBM" under HKEY_LOCAL_MACHINE is written as
        // "[HKEY_LOCAL_MACHINE\Software\IBM]". processEntry maps that form back to a namespace and
        // a path.
        name = '[' + rootName + name + ']';

        m_writer.println(name);


        // Write out each attribute.
        //

        // If the value is stored in the default (<null>) -- set <null> to "@"
        // If the value is stored in a different value -- use that.
        String [] attrs = node.getAttributes();
        // There is one more pass than there are attribute names. Pass 0 writes the unnamed default
        // value under "@", and pass i writes attrs[i-1]. A value whose type matches none of the
        // checks below is not written.
        for (int i=0; i < attrs.length+1; ++i)
        {
        String attr;
        String printattr;
        if (i == 0)
        {
            attr = null;
            printattr = "@";
        }
        else
        {
            attr = attrs[i-1];
            printattr = attr;
        }

        if (node.isString(attr))
        {
            name = "\"" + printattr + "\"=\"" + node.getValue(attr) + "\"";
            m_writer.println(name);
        }
        else if (node.isInteger(attr))
        {
            String value = Integer.toString(node.getIntValue(attr,0));
            name = "\"" + printattr + "\"=int:" + value;
            m_writer.println(name);
        }
        else if (node.isUnsignedInteger(attr))
        {
            // Unsigned values are written as eight hex digits, so 0x1f becomes "0000001f". Import
            // reads this back as hex through the dword: branch.
            String value = Long.toHexString(node.getUnsignedIntValue(attr,0L));
            String leadingZero = "";
            for (int l=value.length(); l<8; ++l)
            {
                leadingZero += "0";
            }
            value = leadingZero + value;
            name = "\"" + printattr + "\"=dword:" + value;
            m_writer.println(name);
        }
        else if (node.isBoolean(attr))
        {
            name = "\"" + printattr + "\"=boolean:" + node.getValue(attr);
            m_writer.println(name);
        }
        else if (node.isByteArray(attr))
        {
            byte [] value = node.getByteValue(attr, new byte[1]);
            String hex = "";
            for (int j=0; j < value.length; ++j)
            {
            if (j > 0) hex += ",";

            // Integer.toHexString sign-extends a negative byte, so -128 gives "ffffff80" and only
            // the last two digits are kept. A small byte such as 5 gives "5" and is padded to
            // "05", so every byte is written as exactly two digits.
            String s = Integer.toHexString(value[j]);
            if (s.length() < 2)
            {
                s = "0" + s;
            }
            else if (s.length() > 2)
            {
                s = s.substring(s.length()-2);
            }

            hex += s;
            }

            name = "\"" + printattr + "\"=hex:" + hex;
            m_writer.println(name);
        }
        else if (node.isObject(attr))
        {
            name = "\"" + printattr + "\"=object:\"" + node.getValue(attr) + "\"";
            m_writer.println(name);
        }

        }

        // Add a blank line.
        //
        m_writer.println();


        // Now write out the data from each of the child nodes.
        //
        RegistryNode [] children = node.getChildren();
        for (int j=0; j < children.length; ++j)
        traverse(children[j], rootName);

    }


   /**
    * See if any of the path elements match old names.
    * If one does, replace each old name in the path
    * with its current equivalent.
    *
    */
    static String mapNodeNames(String path)
    {
    String newPath = new String("");

    // If none of these strings is present, don't bother going any further
    if (     (path.indexOf("Client Access")==-1)
          && (path.indexOf("IBM.AS400.Network")==-1)
          && (path.indexOf("Ibm")==-1)
          && (path.indexOf("My AS/400 Connections")==-1)
    )
    {
        debug("mapNodeNames returning " + path);
        return path;
    }


    // If we are here, try to replace old name with new name
    int slashIndex = path.indexOf('/');
    // The path handed in from processEntry starts with '/', so the first section is empty and the
    // result starts with "/". A slash is appended after every section, so "/Software/Ibm/X" comes
    // back as "/Software/IBM/X/", with a trailing slash.
    do
    {
        String section;
        if (slashIndex != -1)
        {
        section = path.substring(0, slashIndex);
        path    = path.substring(slashIndex+1, path.length());
        }
        else
        {
        section = path;
        path    = "";
        }

        // Convert names
        if ( section.equals("Client Access") || section.equals("Client Access Express") )
        {
        section = "AS400 Operations Navigator";
        }
        else if ( section.equals("IBM.AS400.Network") )
        {
        section = "IBM.AS400.OpNav.Java";
        }
        else if ( section.equals("Ibm") )
        {
        section = "IBM";
        }
        else if (section.equals("My AS/400 Connections"))
        {
        section = "Default";
        }
        newPath = newPath + section;
        newPath = newPath + '/';

        // Look for more
        slashIndex = path.indexOf('/');
    }
    while (path.length()>0);

    // Return the latest name
    debug("mapNodeNames returning " + newPath);
    return newPath;

    }




   /**
    * Dump usage information.
    **/
   static void dumpUsage()
   {
      System.out.println(Registry.format("javaregUsage10" ));
      System.out.println();
      System.out.println(Registry.format("javaregUsage20" ));
      System.out.println(Registry.format("javaregUsage30" ));
      System.out.println();
      System.out.println(Registry.format("javaregUsage40" ));
      System.out.println(Registry.format("javaregUsage50" ));
      System.out.println(Registry.format("javaregUsage60" ));
      System.out.println(Registry.format("javaregUsage70" ));
      System.out.println();
   }



//////////////////////////////////////////////////////////////////////////////////////////
//
//  Private Data and Methods
//
   private static boolean debugFlag = false;
   private static void debug(String s)
   {
   // debugFlag is only ever false in this class, so these messages are not printed.
   if (debugFlag)
   {
       System.out.println("JavaReg: " + s);
   }
   }
   private JavaReg()
   {
   }

    private static String getCopyright()
    {
      return "(C)Copyright Example Corp. 1999, 1999";
    }

}   // JavaReg
