/*
 * Checks that the .jreg import parser refuses each malformed file with a RegistryException whose
 * message names the fault. `refusal` writes the given lines to one scratch file, runs
 * `JavaReg.processImport` on it, and returns the exception message, failing the test if the file
 * is accepted. `value` wraps a single attribute line in a valid header and key so that only that
 * line can be at fault.
 */
package com.ibm.as400.registry;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The error paths of the .jreg import parser: each bad file is refused with the bundle's message. */
public class ImportParserTest
{
   /**
    * One temporary folder serves every test in the class, so the config-directory property set
    * once in the class setup stays valid for the whole run.
    */
   @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();

   @BeforeClass
   public static void configDir()
   {
      // Set before any test imports, so configuration files found through this property resolve
      // inside the temporary folder rather than a real user directory.
      System.setProperty("opnav.config.dir", tmp.getRoot().getPath());
   }

   static String refusal(String... lines) throws Exception
   {
      // Every call reuses the name t.jreg and overwrites it, which is why each expected message
      // names the bare file t.jreg.
      File f = new File(tmp.getRoot(), "t.jreg");
      JavaRegTest.write(f, String.join("\n", lines) + "\n");
      try
      {
         JavaReg.processImport(f);
      }
      catch (RegistryException e)
      {
         return e.getMessage();
      }
      // Reached only when the import returned normally, so the failure shows the accepted lines
      // joined by " / ".
      fail("accepted: " + String.join(" / ", lines));
      // Never runs, since fail throws, but the compiler still needs a return on this path.
      return null;
   }

   static String value(String line) throws Exception
   {
      // The header, application and key lines are all valid, so the refusal can only come from the
      // line under test.
      return refusal("JAVAREG VERSION=\"1.0\"", "APPLICATION=\"ParserApp\"", "[HKEY_LOCAL_MACHINE\\Test]", line);
   }

   @Test
   public void badHeaders() throws Exception
   {
      // A version other than 1.0, an unknown second keyword, an unquoted application name, and a
      // file that ends after the header or the host line all get the same file-level message.
      assertEquals("The file t.jreg is not a valid registry import file.", refusal("JAVAREG VERSION=\"2.0\""));
      assertEquals("The file t.jreg is not a valid registry import file.", refusal("JAVAREG VERSION=\"1.0\"", "OTHER=\"x\""));
      assertEquals("The file t.jreg is not a valid registry import file.", refusal("JAVAREG VERSION=\"1.0\"", "APPLICATION=noquotes"));
      // files that end after the header or after the host line
      assertEquals("The file t.jreg is not a valid registry import file.", refusal("JAVAREG VERSION=\"1.0\""));
      assertEquals("The file t.jreg is not a valid registry import file.", refusal("JAVAREG VERSION=\"1.0\"", "AS400=\"SYS1\""));
   }

   @Test
   public void badEntries() throws Exception
   {
      // A key line with no closing bracket is echoed back exactly as written.
      assertEquals("Invalid entry: [HKEY_LOCAL_MACHINE\\Open", value("[HKEY_LOCAL_MACHINE\\Open"));
      // The root must be one of the known HKEY names, and the message quotes the whole entry.
      assertEquals("Unrecognized namespace in entry: [HKEY_OTHER\\X]", value("[HKEY_OTHER\\X]"));
      // A known root alone, with no subkey path, is still refused as an entry.
      assertEquals("Invalid entry: [HKEY_CURRENT_USER]", value("[HKEY_CURRENT_USER]"));
   }

   @Test
   public void badValueTypes() throws Exception
   {
      // An attribute with nothing after '=' is refused as a whole, while an unquoted name is
      // refused as a name.
      assertEquals("Invalid attribute: \"a\"=", value("\"a\"="));
      assertEquals("Invalid attribute name: a", value("a=\"x\""));
      assertEquals("Invalid string value: \"open", value("\"a\"=\"open"));
      // A dword must be unsigned hex digits, so both a negative number and non-hex letters are
      // refused.
      assertEquals("Invalid dword value: -1", value("\"a\"=dword:-1"));
      assertEquals("Invalid dword value: xyz", value("\"a\"=dword:xyz"));
      // Hex data must be two-digit bytes separated by commas, as in 0a,1b,ff: a lone digit and the
      // unseparated 0a1b are both refused.
      assertEquals("Invalid hex value: a", value("\"a\"=hex:a"));
      assertEquals("Invalid hex value: 0a1b", value("\"a\"=hex:0a1b"));
      // A fraction is not an int, and only true or false spell a boolean.
      assertEquals("Invalid int value: 1.5", value("\"a\"=int:1.5"));
      assertEquals("Invalid boolean value: yes", value("\"a\"=boolean:yes"));
      // An unknown type prefix is reported with the whole text after '=', prefix included.
      assertEquals("Invalid attribute value: float:1", value("\"a\"=float:1"));
   }
}
