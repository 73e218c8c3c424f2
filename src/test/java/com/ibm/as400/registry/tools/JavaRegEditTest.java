/*
 * Drives the Swing registry editor on the event thread by calling the members its menus use, and
 * checks both the screen and the stored registry. Before each test it points the configuration
 * directory at a temporary folder, clears the JVM-wide application registry, imports DEMO, and
 * opens the editor. `answering` runs a step while a timer answers the modal dialogs it opens and
 * collects their messages. `exportPlatform` runs JavaReg -export in a child JVM, so stored changes
 * are checked as a separate process would see them.
 */
package com.ibm.as400.registry.tools;

import static org.junit.Assert.*;

import com.ibm.as400.registry.ApplicationRegistry;
import com.ibm.as400.registry.JavaReg;
import com.ibm.as400.registry.Registry;
import com.ibm.as400.registry.RegistryNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The registry editor's jobs, driven on the event thread through the members its menus call (run under Xvfb). */
public class JavaRegEditTest
{
   /**
    * A fresh folder per test; it doubles as the configuration directory, so the registry files of
    * each test start empty.
    */
   @Rule public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Fonts is an empty key to add under, Colors is a key to rename, and Old is a key to delete
    * along with its value.
    */
   static final String DEMO = String.join("\n", "JAVAREG VERSION=\"1.0\"", "APPLICATION=\"EditApp\"", "",
      "[HKEY_LOCAL_MACHINE\\Software\\Demo]", "@=\"demo default\"", "\"Greeting\"=\"hello world\"", "\"Count\"=int:-5",
      "\"Mask\"=dword:0000ff10", "\"Bytes\"=hex:0a,1b,ff", "\"Enabled\"=boolean:true",
      "[HKEY_LOCAL_MACHINE\\Software\\Demo\\Colors]", "\"Background\"=\"blue\"",
      "[HKEY_LOCAL_MACHINE\\Software\\Demo\\Fonts]",
      "[HKEY_LOCAL_MACHINE\\Software\\Old]", "\"Keep\"=\"me\"", "");

   /**
    * Unlike Runnable, a Step may throw checked exceptions, so test bodies and editor members can
    * be passed directly.
    */
   interface Step { void run() throws Exception; }

   /**
    * Set on the event thread in startEditor and read by later steps; the event thread is always
    * used to reach them.
    */
   JavaRegEdit editor;
   JTable table;
   /**
    * The property value found before the test, restored afterwards; null means the property was
    * unset.
    */
   String oldConfigDir;

   /** A fresh application registry, as at a program start (the registry keeps one per JVM). */
   static void resetRegistry() throws Exception
   {
      // Writing null into the static field through reflection makes the next Registry.getInstance
      // start from nothing, as a new program would.
      Field f = Registry.class.getDeclaredField("m_applicationRegistry");
      f.setAccessible(true);
      f.set(null, null);
   }

   static void onEdt(Step step) throws Exception
   {
      try
      {
         // invokeAndWait wraps anything the step throws in an InvocationTargetException. The
         // lambda must wrap checked exceptions in a RuntimeException first, because Runnable
         // cannot throw them.
         SwingUtilities.invokeAndWait(() -> {
            try { step.run(); } catch (Exception e) { throw new RuntimeException(e); }
         });
      }
      catch (InvocationTargetException e)
      {
         // Unwraps the lambda's RuntimeException so the step's own exception reaches the test. An
         // AssertionError is never wrapped, since only Exception is caught, so it is rethrown as
         // the Error branch.
         Throwable t = e.getCause() instanceof RuntimeException && e.getCause().getCause() != null ? e.getCause().getCause() : e.getCause();
         if (t instanceof Error) throw (Error) t;
         throw (Exception) t;
      }
   }

   static <T> T find(Component c, Class<T> type)
   {
      // Depth-first search that returns the first match, c itself included, or null when no
      // component of that type exists.
      if (type.isInstance(c)) return type.cast(c);
      if (c instanceof Container)
         for (Component child : ((Container) c).getComponents())
         {
            T found = find(child, type);
            if (found != null) return found;
         }
      return null;
   }

   /** Runs an editor member on the EDT; the modal dialogs it opens are answered (a file for a chooser, a text for an input) and their messages returned. */
   static List<String> answering(Object answer, Step step) throws Exception
   {
      List<String> messages = new ArrayList<>();
      // Identity membership ensures each dialog is answered once, even if it is still showing on
      // the next timer tick.
      Set<Window> seen = Collections.newSetFromMap(new IdentityHashMap<>());
      // The Swing timer fires on the event thread. A modal dialog opened by the step runs a nested
      // event loop, so these ticks still arrive while the step is blocked in the dialog.
      Timer timer = new Timer(50, e -> {
         for (Window w : Window.getWindows())
         {
            // Skips frames, hidden windows and dialogs that were already answered.
            if (!(w instanceof JDialog) || !w.isShowing() || !seen.add(w)) continue;
            JFileChooser chooser = find(w, JFileChooser.class);
            if (chooser != null)
            {
               // When a chooser appears, the answer must be a File; approving it returns the
               // selection to the code that opened the chooser.
               chooser.setSelectedFile((File) answer);
               chooser.approveSelection();
               continue;
            }
            JOptionPane pane = find(w, JOptionPane.class);
            // Any other dialog is expected to hold a JOptionPane; its message is recorded in the
            // order the dialogs appear.
            messages.add(String.valueOf(pane.getMessage()));
            if (pane.getWantsInput()) pane.setInputValue(answer);
            // Setting the value to OK closes the option pane's dialog and lets the step continue.
            pane.setValue(JOptionPane.OK_OPTION);
         }
      });
      // The timer starts in the same event-thread call as the step and stops in finally, so it
      // cannot answer dialogs opened by later code.
      onEdt(() -> {
         timer.start();
         try { step.run(); } finally { timer.stop(); }
      });
      return messages;
   }

   /** The tree node reached from the root through the given titles, loading subkeys on the way. */
   JavaRegEditTreeNode node(String... titles)
   {
      // Starts at the tree root. createChildren loads a node's subkeys before they are scanned,
      // since children are not otherwise present. If two children share a title, the later one
      // wins.
      JavaRegEditTreeNode node = tree().getRoot();
      for (String title : titles)
      {
         node.createChildren();
         JavaRegEditTreeNode next = null;
         for (int i = 0; i < node.getChildCount(); i++)
            if (node.getChildAt(i).toString().equals(title)) next = (JavaRegEditTreeNode) node.getChildAt(i);
         // The title is the failure message, so a missing key names itself.
         assertNotNull(title, next);
         node = next;
      }
      return node;
   }

   JavaRegEditTree tree()
   {
      // Searched again on each call rather than cached, so it always reflects the editor's current
      // content pane.
      return find(editor.getContentPane(), JavaRegEditTree.class);
   }

   void select(String... titles)
   {
      tree().selectNode(node(titles));
   }

   /** Types a name into the tree's label editor and commits it, as Enter does. */
   void typeKeyName(String name)
   {
      // newKey and renameKey must already have opened the label editor; otherwise there is no text
      // field to type into.
      assertTrue(tree().getTree().isEditing());
      // While editing, the tree's only JTextField is the label editor component.
      find(tree().getTree(), JTextField.class).setText(name);
      // stopEditing commits the typed text, so the rename or new-key logic and its dialogs run at
      // this point.
      tree().getTree().stopEditing();
   }

   List<String> column(int column)
   {
      List<String> values = new ArrayList<>();
      for (int row = 0; row < table.getRowCount(); row++)
         values.add(String.valueOf(table.getValueAt(row, column)));
      return values;
   }

   /** JavaReg -export of the Platform namespace in a child JVM, as a user runs it after the editor. */
   TreeSet<String> exportPlatform() throws Exception
   {
      File out = new File(tmp.getRoot(), "export.jreg");
      // The child's configuration directory is the temp root itself, where the editor's JVM stores
      // its files, so the export reads what the editor saved.
      Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
         "-Dopnav.config.dir=" + tmp.getRoot(), "-cp", System.getProperty("java.class.path"),
         "com.ibm.as400.registry.JavaReg", "-export", out.getPath(), "-app", "EditApp", "-namespace", "p")
         .redirectErrorStream(true).start();
      String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(p.waitFor(60, TimeUnit.SECONDS));
      assertEquals(output, 0, p.exitValue());
      // A sorted set ignores line order, so two exports can be diffed with removeAll.
      return new TreeSet<>(Files.readAllLines(out.toPath()));
   }

   @Before
   public void startEditor() throws Exception
   {
      // setProperty returns the previous value, kept so closeEditor can restore it.
      oldConfigDir = System.setProperty("opnav.config.dir", tmp.getRoot().getPath());
      // Cleared before the application name is set, so the name goes to a new registry rather than
      // one left by another test.
      resetRegistry();
      ((ApplicationRegistry) Registry.getInstance()).setApplicationName("EditApp");
      File demo = tmp.newFile("demo.jreg");
      Files.write(demo.toPath(), DEMO.getBytes(StandardCharsets.UTF_8));
      // The import runs in this JVM before the editor opens, so the editor shows DEMO from the
      // start.
      JavaReg.processImport(demo);
      // The editor is built, shown and searched on the event thread, as Swing requires.
      onEdt(() -> {
         editor = new JavaRegEdit();
         editor.setVisible(true);
         table = find(editor.getContentPane(), JTable.class);
      });
   }

   @After
   public void closeEditor() throws Exception
   {
      // The null check covers a setup that failed before the editor was created.
      onEdt(() -> { if (editor != null) editor.dispose(); });
      // Cleared again so the next test's getInstance cannot see this test's registry.
      resetRegistry();
      if (oldConfigDir == null) System.clearProperty("opnav.config.dir");
      else System.setProperty("opnav.config.dir", oldConfigDir);
   }

   @Test(timeout = 60000)
   public void showsTheRootsAndTheValuesOfTheSelectedKey() throws Exception
   {
      onEdt(() -> {
         JavaRegEditTreeNode root = (JavaRegEditTreeNode) tree().getTree().getModel().getRoot();
         List<String> roots = new ArrayList<>();
         for (int i = 0; i < root.getChildCount(); i++) roots.add(root.getChildAt(i).toString());
         // The four namespaces appear as roots in alphabetical order.
         assertEquals(Arrays.asList("Application", "Platform", "Servers", "User"), roots);

         select("Platform", "Software", "Demo");
         // (Default) comes first and the other names follow alphabetically. dword:0000ff10 shows
         // as 65296 (0xff00 = 65280, plus 0x10 = 16), and hex:0a,1b,ff shows as space-separated
         // bytes.
         assertEquals(Arrays.asList("(Default)", "Bytes", "Count", "Enabled", "Greeting", "Mask"), column(0));
         assertEquals(Arrays.asList("String", "Binary", "Integer", "Boolean", "String", "Unsigned integer"), column(1));
         assertEquals(Arrays.asList("demo default", "0a 1b ff", "-5", "true", "hello world", "65296"), column(2));

         // a right-click on a key opens the tree's popup menu
         JTree jtree = tree().getTree();
         Rectangle r = jtree.getRowBounds(1);
         // A BUTTON3 press with the popup-trigger flag set, inside the bounds of row 1, is what
         // the tree's mouse handling sees as a right-click.
         jtree.dispatchEvent(new MouseEvent(jtree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                                            r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
         assertTrue(JavaRegEditTree.treePopup.isVisible());
         // Hidden again so the popup does not remain open into the next test.
         JavaRegEditTree.treePopup.setVisible(false);
      });
   }

   @Test(timeout = 60000)
   public void editsReachTheStoredRegistryAndBadRenamesAreRefused() throws Exception
   {
      // Snapshot of the stored Platform namespace before any edit; the diff at the end shows
      // exactly what the edits changed.
      TreeSet<String> before = exportPlatform();
      onEdt(() -> {
         select("Platform", "Software", "Demo", "Fonts");
         // newKey opens the label editor on a new child, and the typed name becomes the key, which
         // stays selected.
         editor.newKey();
         typeKeyName("Sizes");
         assertEquals("Sizes", editor.getSelectedNode().toString());
         // Each new value is named "New Value (n)" in creation order and stays in that row order.
         // Its defaults are an empty string, a single zero byte, 0, 0 and false.
         editor.newStringValue();
         editor.newBinaryValue();
         editor.newIntegerValue();
         editor.newUnsignedIntegerValue();
         editor.newBooleanValue();
         assertEquals(Arrays.asList("String", "Binary", "Integer", "Unsigned integer", "Boolean"), column(1));
         // Row 2 is the Integer value made third, and column 2 is its data, changed to 42.
         assertTrue(table.editCellAt(2, 2));
         ((JTextField) table.getEditorComponent()).setText("42");
         table.getCellEditor().stopCellEditing();

         select("Platform", "Software", "Demo", "Colors");
         // Colors is renamed to Palette; Old is then deleted together with its Keep value.
         editor.renameKey();
         typeKeyName("Palette");
         select("Platform", "Software", "Old");
         editor.deleteKey();
      });
      // Renaming Palette to its existing sibling Fonts raises exactly one message dialog and
      // leaves the name unchanged.
      assertEquals(Arrays.asList("A key with this name already exists. Type another name."), answering(null, () -> {
         select("Platform", "Software", "Demo", "Palette");
         editor.renameKey();
         typeKeyName("Fonts");
      }));
      // A name containing ':' is refused with one message that starts with the invalid-name text.
      List<String> messages = answering(null, () -> {
         select("Platform", "Software", "Demo", "Palette");
         editor.renameKey();
         typeKeyName("bad:name");
      });
      assertEquals(1, messages.size());
      assertTrue(messages.get(0), messages.get(0).startsWith("The key name is not valid."));

      // Colors' Background line is identical under Palette, so it appears in neither set. Only the
      // key headers, the deleted key and the new values differ.
      TreeSet<String> after = exportPlatform();
      TreeSet<String> removed = new TreeSet<>(before);
      removed.removeAll(after);
      TreeSet<String> added = new TreeSet<>(after);
      added.removeAll(before);
      assertEquals(new TreeSet<>(Arrays.asList("[HKEY_LOCAL_MACHINE\\Software\\Old]", "\"Keep\"=\"me\"",
         "[HKEY_LOCAL_MACHINE\\Software\\Demo\\Colors]")), removed);
      assertEquals(new TreeSet<>(Arrays.asList("[HKEY_LOCAL_MACHINE\\Software\\Demo\\Palette]",
         "[HKEY_LOCAL_MACHINE\\Software\\Demo\\Fonts\\Sizes]", "\"New Value (1)\"=\"\"", "\"New Value (2)\"=hex:00",
         "\"New Value (3)\"=int:42", "\"New Value (4)\"=dword:00000000", "\"New Value (5)\"=boolean:false")), added);
   }

   @Test(timeout = 60000)
   public void findsNamesAndImportsAndExportsFromTheMenus() throws Exception
   {
      File more = tmp.newFile("more.jreg");
      // HKEY_CLASSES_ROOT data appears under the Application root, as node("Application", ...)
      // below shows.
      Files.write(more.toPath(), String.join("\n", "JAVAREG VERSION=\"1.0\"", "APPLICATION=\"EditApp\"",
         "[HKEY_CLASSES_ROOT\\Plugins\\Editor]", "\"FontSize\"=int:12", "").getBytes(StandardCharsets.UTF_8));
      // The import's chooser is answered with this file, and no message dialog follows.
      assertEquals(Collections.emptyList(), answering(more, editor::importRegistry));

      // The search prompt is answered with lower-case "font", yet it matches the FontSize value
      // and the Fonts key, so matching ignores case.
      assertEquals(Arrays.asList("Find what:"), answering("font", editor::find));
      onEdt(() -> {
         // The first hit selects the key that holds the matching value, and the value's own row in
         // the table.
         assertSame(node("Application", "Plugins", "Editor"), editor.getSelectedNode());
         assertEquals("FontSize", table.getValueAt(table.getSelectedRow(), 0));
         editor.findNext();
         assertSame(node("Platform", "Software", "Demo", "Fonts"), editor.getSelectedNode());
      });
      // After the last hit, findNext reports in a message that nothing more contains the text.
      assertEquals(Arrays.asList("Finished searching the registry: no further key or value name contains font."),
                   answering(null, editor::findNext));

      File out = new File(tmp.getRoot(), "demo-out");
      // The chooser is given a name without an extension; the file read below is demo-out.jreg.
      answering(out, () -> { select("Platform", "Software", "Demo"); editor.exportRegistry(); });
      List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "demo-out.jreg").toPath());
      // The export covers only the selected key and its subkeys: the selected key heads the data
      // at index 3, and the sibling Old is left out.
      assertEquals("[HKEY_LOCAL_MACHINE\\Software\\Demo]", lines.get(3));
      assertTrue(lines.contains("[HKEY_LOCAL_MACHINE\\Software\\Demo\\Colors]"));
      assertFalse(lines.contains("[HKEY_LOCAL_MACHINE\\Software\\Old]"));
   }

   @Test(timeout = 60000)
   public void tableModelShowsTypesAndWritesBackChecked() throws Exception
   {
      // Created through the API, outside the editor. The Servers namespace file does not exist
      // yet, which the assertion below confirms.
      RegistryNode node = Registry.getInstance().getRoot("Servers").createNode("Model");
      node.putIntValue("Int", 1);
      node.putUnsignedIntValue("Unsigned", 1L);
      node.putByteValue("Bin", new byte[] { 1 });
      node.putBooleanValue("Flag", false);
      node.putValue("Text", "a");
      File stored = new File(tmp.getRoot(), "EditApp.Servers.ser");
      assertFalse(stored.exists());

      // The table model is used alone, with no editor around it.
      JavaRegEditTableModel model = new JavaRegEditTableModel();
      List<String> errors = answering(null, () -> {
         model.setAttributes(node);
         assertEquals("Unsigned integer", model.getValueAt(model.getRow("Unsigned"), 1));
         // Separators may be commas or spaces, case is ignored, and a single digit is padded: "de,
         // AD 7" is shown as "de ad 07".
         model.setValueAt("de, AD 7", model.getRow("Bin"), 2);
         model.setValueAt("-3", model.getRow("Int"), 2);
         model.setValueAt("TRUE", model.getRow("Flag"), 2);
         // 4294967295 (2^32 - 1) is the largest unsigned value accepted; the leading and trailing
         // spaces in " b " are kept.
         model.setValueAt("4294967295", model.getRow("Unsigned"), 2);
         model.setValueAt(" b ", model.getRow("Text"), 2);
         // 4294967296 (2^32) is out of range, "maybe" is not a boolean, and "1ff" has three digits
         // in one byte group. Each refusal raises one message, in this order, and leaves the
         // stored value unchanged.
         model.setValueAt("4294967296", model.getRow("Unsigned"), 2);
         model.setValueAt("maybe", model.getRow("Flag"), 2);
         model.setValueAt("1ff", model.getRow("Bin"), 2);
      });
      assertEquals("de ad 07", model.getValueAt(model.getRow("Bin"), 2));
      assertEquals(-3, node.getIntValue("Int", 0));
      assertTrue(node.getBooleanValue("Flag", false));
      assertEquals(4294967295L, node.getUnsignedIntValue("Unsigned", 0));
      assertEquals(" b ", node.getValue("Text"));
      assertEquals(Arrays.asList("The data 4294967296 is not valid for a value of type Unsigned integer.",
                                 "The data maybe is not valid for a value of type Boolean.",
                                 "The data 1ff is not valid for a value of type Binary."), errors);
      // The Servers file exists only after the model's writes, so a write-back also saves the
      // namespace.
      assertTrue("write-back flushes", stored.isFile());
      model.clearTable();
      assertEquals(0, model.getRowCount());
   }
}
