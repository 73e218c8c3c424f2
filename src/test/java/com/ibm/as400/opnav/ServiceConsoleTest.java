/*
 * The test method starts this class's main in a new JVM and captures its combined output in a
 * file. It then asserts on the report lines main printed and on the file saved through the
 * console. main enables Monitor's console, writes through System.out, System.err and Monitor's log
 * calls, and works the console's buttons by index and the Trace Options dialog. It prints each
 * outcome to the original standard output, so every string the test searches for comes from one
 * real.println.
 */
package com.ibm.as400.opnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.Trace;

import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The service console as a plug-in uses it, in a child process (it takes over System.out and
 * System.err): main below plays the plug-in and the user and reports what it saw on the real
 * standard output.
 */
public class ServiceConsoleTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void consoleShowsOutputAndItsButtonsWork() throws Exception
    {
        File out = tmp.newFile();
        // Not created beforehand: main writes it through the console's Save dialog.
        File saved = new File(tmp.getRoot(), "saved.txt");
        // Runs the same Java runtime and class path as the test, with opnav.config.dir set to a
        // fresh folder for each run.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Dopnav.config.dir=" + tmp.newFolder("config"), "-cp", System.getProperty("java.class.path"),
            ServiceConsoleTest.class.getName(), saved.getPath())
            .redirectErrorStream(true).redirectOutput(out).start();
        // A child still running after 60 seconds is killed forcibly.
        if (!p.waitFor(60, TimeUnit.SECONDS))
            p.destroyForcibly();
        String log = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertEquals(log, 0, p.exitValue());
        // Both println lines, and the x written as a single byte followed by y, appear in the
        // window in order, reported with newlines turned into |.
        assertTrue(log, log.contains("window: from out|from err|xy|"));
        assertTrue(log, log.contains("[4]  logged by the plug-in"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: thrown in the plug-in"));
        assertTrue(log, log.contains("copied: from err"));
        assertTrue(log, log.contains("cleared: ''"));
        assertTrue(log, log.contains("trace: diagnostic true, thread false, stored diagnostic true"));
        assertTrue(log, log.contains("about: ==="));
        String file = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        assertTrue(file, file.contains("from out\nfrom err\n"));
    }

    public static void main(String[] args) throws Exception
    {
        // Kept before the console is enabled, because afterwards System.out no longer reaches the
        // real output that the parent reads.
        PrintStream real = System.out;
        Monitor.setConsoleTitle("Plug-in console");
        Monitor.setConsoleEnabled(true);
        System.out.println("from out");
        System.err.println("from err");
        System.out.write('x');
        System.out.println("y");
        Monitor.logError("logged by the plug-in");
        Monitor.logThrowable(new IllegalStateException("thrown in the plug-in"));

        JFrame w = (JFrame) Gui.window("Plug-in console");
        JTextArea area = Gui.find(w, JTextArea.class, null);
        String text = area.getText();
        // Text before "from out" is cut off, and newlines become | so the report stays on one
        // line.
        real.println("window: " + text.substring(text.indexOf("from out")).replace('\n', '|'));

        // Copy takes the selection, Save writes the whole log to the chosen file
        Gui.onEdt(() -> { area.select(area.getText().indexOf("from err"), area.getText().indexOf("from err") + 8); return null; });
        // Index 2 is Copy. It runs on the event thread, and the clipboard is read right after,
        // holding the selected "from err".
        Gui.onEdt(() -> { button(w, 2).doClick(); return null; });
        real.println("copied: " + Gui.clipboard());
        // Save opens a file chooser that may block, so it is clicked through invokeLater. The loop
        // then polls every showing window other than the console for up to 10 seconds to find the
        // chooser.
        Gui.click(button(w, 3));
        JFileChooser chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++)
        {
            for (Window d : Window.getWindows())
                if (d.isShowing() && d != w && Gui.find(d, JFileChooser.class, null) != null)
                    chooser = Gui.find(d, JFileChooser.class, null);
            Thread.sleep(50);
        }
        final JFileChooser fc = chooser;
        Gui.onEdt(() -> { fc.setSelectedFile(new File(args[0])); fc.approveSelection(); return null; });
        // Waits up to 5 seconds for the file to appear, then 300 ms more for the write to finish
        // before the log is cleared.
        for (int i = 0; i < 100 && !new File(args[0]).exists(); i++)
            Thread.sleep(50);
        Thread.sleep(300);

        // Clear, at index 1, must empty the text area, which is reported as ''. About, at index 0,
        // then writes a text starting with === into it.
        Gui.onEdt(() -> { button(w, 1).doClick(); return null; });
        real.println("cleared: '" + area.getText() + "'");
        Gui.onEdt(() -> { button(w, 0).doClick(); return null; });
        real.println("about: " + area.getText().substring(area.getText().indexOf("===")));

        // Options: the trace dialog stores its choices and switches the trace categories
        Gui.click(button(w, 4));
        Window options = Gui.window("Trace Options");
        Gui.onEdt(() -> {
            Gui.find(options, JCheckBox.class, "JAVA_TRACE.IDC_DIAGNOSTIC").setSelected(true);
            Gui.find(options, JCheckBox.class, "JAVA_TRACE.IDC_THREAD").setSelected(false);
            Gui.find(options, JButton.class, "JAVA_TRACE.IDOK").doClick();
            return null; });
        Gui.closed(options);
        // Trace is switched off as a whole after the dialog. The category flags checked below
        // still show the dialog's choices, and a JavaTraceDataBean loaded anew shows the
        // diagnostic choice was stored.
        Trace.setTraceOn(false);
        JavaTraceDataBean stored = new JavaTraceDataBean();
        stored.load();
        real.println("trace: diagnostic " + Trace.isTraceDiagnosticOn() + ", thread " + Trace.isTraceThreadOn()
                     + ", stored diagnostic " + stored.isDiagnostic());
        System.exit(0);
    }

    /** The console's buttons: About, Clear, Copy, Save, Options, Close. */
    private static JButton button(JFrame w, int i)
    {
        // Finds the first button anywhere in the frame and takes child i of its parent, so the
        // index depends on the six buttons sharing one parent in the order listed.
        return (JButton) Gui.find(w, JButton.class, null).getParent().getComponent(i);
    }
}
