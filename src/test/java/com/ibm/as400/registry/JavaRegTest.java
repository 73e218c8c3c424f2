/*
 * Runs the JavaReg and CAEJregScanner main classes in child JVMs, the way a user runs them, and
 * checks their files, exit codes and output. Each child gets its configuration directory and its
 * integrated-file-system root pointed into the test's temporary folder, and runs in that folder.
 * The tests cover an import/export round trip, a refused file with a usage check, a system
 * registry stored under the IFS root, and the scanner's rebuild of the configuration folder.
 */
package com.ibm.as400.registry;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The JavaReg and CAEJregScanner command lines, run as a user runs them (child processes). */
public class JavaRegTest
{
   /**
    * A fresh folder per test, so each test's cfg and ifs directories start empty.
    */
   @Rule public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * One value of each kind the format supports (default, string, int, dword, hex, boolean) under
    * a single HKEY_LOCAL_MACHINE key.
    */
   static final String APP_FILE = String.join("\n",
      "JAVAREG VERSION=\"1.0\"", "APPLICATION=\"MyApp\"", "",
      "[HKEY_LOCAL_MACHINE\\Software\\MyApp]",
      "@=\"default text\"", "\"Name\"=\"hello world\"", "\"Count\"=int:-5",
      "\"Mask\"=dword:0000ff10", "\"Bytes\"=hex:0a,1b,ff", "\"Enabled\"=boolean:true", "");

   /** Runs a main class in a child JVM; returns exit code, then stdout+stderr. */
   static String[] run(File dir, String mainClass, String... args) throws Exception
   {
      // The child uses this JVM's own java executable and class path, so it sees the same compiled
      // classes as the test.
      List<String> cmd = new ArrayList<>(Arrays.asList(
         System.getProperty("java.home") + "/bin/java",
         "-Dopnav.config.dir=" + new File(dir, "cfg"),
         "-Dcom.ibm.as400.access.ifs.root=" + new File(dir, "ifs"),
         "-cp", System.getProperty("java.class.path"), mainClass));
      cmd.addAll(Arrays.asList(args));
      // The working directory is the test folder, so relative export names such as "out" land
      // there. stderr is merged into stdout so error text is captured too.
      Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
      // The child's output is read to the end before waiting on it, so a child with much output
      // cannot stall on a full pipe while the test waits.
      String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(p.waitFor(60, TimeUnit.SECONDS));
      // The exit code is returned as text so assertions can compare it with "0" and use the output
      // as their failure message.
      return new String[] { String.valueOf(p.exitValue()), out };
   }

   static String write(File f, String text) throws Exception
   {
      // Parent directories are created first, so nested paths such as plugins/p1 work.
      f.getParentFile().mkdirs();
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
      return f.getPath();
   }

   static List<String> sortedLines(File f) throws Exception
   {
      List<String> lines = new ArrayList<>(Files.readAllLines(f.toPath()));
      // Sorting in natural order lets two exports be compared without depending on the order in
      // which their lines were written.
      lines.sort(null);
      return lines;
   }

   @Test
   public void importThenExportGivesTheSameValues() throws Exception
   {
      File dir = tmp.getRoot();
      String[] r = run(dir, "com.ibm.as400.registry.JavaReg", "-import", write(new File(dir, "app.jreg"), APP_FILE));
      // The child's output is the failure message, so a non-zero exit shows why.
      assertEquals(r[1], "0", r[0]);
      // The HKEY_LOCAL_MACHINE key was stored in the application's Platform namespace file under
      // cfg.
      assertTrue(new File(dir, "cfg/MyApp.Platform.ser").isFile());

      // The name "out" has no extension; the assertions below read out.jreg, so the tool adds
      // ".jreg".
      r = run(dir, "com.ibm.as400.registry.JavaReg", "-export", "out", "-app", "MyApp", "-namespace", "p");
      assertEquals(r[1], "0", r[0]);
      List<String> exported = Files.readAllLines(new File(dir, "out.jreg").toPath());
      // The default value imported as @= is exported with the name quoted, as "@"=. Every other
      // line is exported as it was imported.
      for (String line : new String[] { "\"@\"=\"default text\"", "\"Name\"=\"hello world\"", "\"Count\"=int:-5",
                                        "\"Mask\"=dword:0000ff10", "\"Bytes\"=hex:0a,1b,ff", "\"Enabled\"=boolean:true" })
         assertTrue(line, exported.contains(line));

      // the exported file imports into a fresh configuration to the same values
      File second = tmp.newFolder("second");
      // The second folder has its own empty cfg, so this import starts from nothing. The exit
      // codes are not checked here; the comparison below covers the result.
      run(second, "com.ibm.as400.registry.JavaReg", "-import", new File(dir, "out.jreg").getPath());
      run(second, "com.ibm.as400.registry.JavaReg", "-export", "again", "-app", "MyApp", "-namespace", "p");
      // Equal sorted line lists mean that exporting, re-importing and exporting again lost and
      // changed nothing.
      assertEquals(sortedLines(new File(dir, "out.jreg")), sortedLines(new File(second, "again.jreg")));
   }

   @Test
   public void malformedFileIsRefusedAndNoOptionsPrintsUsage() throws Exception
   {
      File dir = tmp.getRoot();
      // int:zz is the only bad line, so the reported message must come from it.
      String bad = write(new File(dir, "bad.jreg"), "JAVAREG VERSION=\"1.0\"\nAPPLICATION=\"MyApp\"\n[HKEY_LOCAL_MACHINE\\X]\n\"a\"=int:zz\n");
      String[] r = run(dir, "com.ibm.as400.registry.JavaReg", "-import", bad);
      // A refused import exits with 1 and prints the parser's message.
      assertEquals("1", r[0]);
      assertTrue(r[1], r[1].contains("Invalid int value: zz"));

      // With no arguments the tool prints usage and still exits with 0.
      r = run(dir, "com.ibm.as400.registry.JavaReg");
      assertEquals("0", r[0]);
      assertTrue(r[1], r[1].contains("JavaReg -import file[.jreg]"));
   }

   @Test
   public void systemRegistryGoesThroughTheIntegratedFileSystem() throws Exception
   {
      File dir = tmp.getRoot();
      // The directory for host SYS1 and location prefs/data is created under the ifs root ahead of
      // the import.
      new File(dir, "ifs/SYS1/prefs/data").mkdirs();
      String file = write(new File(dir, "sys.jreg"), String.join("\n", "JAVAREG VERSION=\"1.0\"", "AS400=\"SYS1\"",
         "IFSLOCATION=\"prefs/data\"", "APPLICATION=\"MyApp\"", "[HKEY_CURRENT_USER\\Prefs]", "\"Color\"=\"blue\"", ""));
      String[] r = run(dir, "com.ibm.as400.registry.JavaReg", "-import", file);
      assertEquals(r[1], "0", r[0]);
      // HKEY_CURRENT_USER data lands in the User namespace file, in a config folder under the IFS
      // location rather than the local cfg.
      assertTrue(new File(dir, "ifs/SYS1/prefs/data/config/MyApp.User.ser").isFile());

      // A system export names the host and the IFS location in addition to the application and
      // namespace.
      r = run(dir, "com.ibm.as400.registry.JavaReg", "-as400export", "sysout", "-as400", "SYS1", "-ifs", "prefs/data",
              "-app", "MyApp", "-namespace", "u");
      assertEquals(r[1], "0", r[0]);
      List<String> exported = Files.readAllLines(new File(dir, "sysout.jreg").toPath());
      // The host line is written directly after the version line, at index 1.
      assertEquals("AS400=\"SYS1\"", exported.get(1));
      assertTrue(exported.contains("\"Color\"=\"blue\""));
   }

   @Test
   public void scannerReplacesOldBinariesImportsAndReportsBadFiles() throws Exception
   {
      File dir = tmp.getRoot();
      write(new File(dir, "app.jreg"), APP_FILE);
      // A file in a plugins subfolder carries HKEY_CLASSES_ROOT data. The assertions below show it
      // ends up in MyApp.Application.ser.
      write(new File(dir, "plugins/p1/plug.jreg"),
            "JAVAREG VERSION=\"1.0\"\nAPPLICATION=\"MyApp\"\n[HKEY_CLASSES_ROOT\\Plug]\n\"v\"=\"1\"\n");
      // Not a registry file at all; the scanner must report it and carry on.
      write(new File(dir, "plugins/p1/bad.jreg"), "not a registry file\n");
      // Two existing files: the assertions below show Old.Platform.ser removed and MyUser.ser
      // kept.
      write(new File(dir, "cfg/Old.Platform.ser"), "x");
      write(new File(dir, "cfg/MyUser.ser"), "x");

      // The exit code is not checked; only the printed report and the resulting cfg contents are.
      String[] r = run(dir, "com.ibm.as400.opnav.CAEJregScanner");
      // The error report is a heading followed by the file-level message for bad.jreg.
      assertTrue(r[1], r[1].contains("errors encountered:\nThe file bad.jreg is not a valid registry import file."));
      List<String> left = Arrays.asList(new File(dir, "cfg").list());
      assertFalse(left.contains("Old.Platform.ser"));
      assertTrue(left.contains("MyUser.ser"));
      assertTrue(left.contains("MyApp.Platform.ser"));
      assertTrue(left.contains("MyApp.Application.ser"));
   }
}
