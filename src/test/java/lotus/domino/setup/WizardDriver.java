/*
 * Drives a Swing wizard from a plain-text script for end-to-end tests. main starts the chosen main
 * method on its own thread, then runs each script line in order on the calling thread. For each
 * line it polls the open windows for the named component and posts the action to the event
 * dispatch thread. find and showing share the component-tree walk in search, and find also records
 * in settled each window it has already waited on. Progress goes to the captured standard output
 * as DRIVER and PRINT lines; a missing component ends the JVM with code 4, and a wizard still
 * running after the script ends it with code 3.
 */
package lotus.domino.setup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: runs WizardManagerDomino.main with the given arguments in this JVM (so it runs in a
 * child process of the test, since main ends with System.exit) and plays a script against its
 * windows, finding components by their names ("panel.component") or buttons by their text.
 * Script lines: wait NAME | text NAME VALUE | click NAME | clicktext TEXT | check NAME true|false |
 * select NAME INDEX | cell TABLE ROW COLUMN true|false | print NAME | shot FILE | sleep MS |
 * clickif NAME (clicks it if it shows within 3 s) | choose PATH (the showing file chooser picks PATH). A first line "main CLASS" runs that class's main
 * instead (a program that starts the wizard itself). Usage: WizardDriver SCRIPT ARGS...
 */
public class WizardDriver
{
    /**
     * Shared limit in milliseconds (30 s) for finding a component, waiting for a button to enable,
     * waiting for a file chooser and waiting for the wizard to end.
     */
    static final long TIMEOUT = 30000;
    /** Standard output as started: the wizard may send System.out to its log (without -debug). */
    static final PrintStream OUT = System.out;

    /**
     * args[0] is the script path, and every later argument goes unchanged to the started main, so
     * a command line of SCRIPT -debug hands the wizard just -debug.
     */
    public static void main(String[] args) throws Exception
    {
        List<String> script = Files.readAllLines(new File(args[0]).toPath(), StandardCharsets.UTF_8);
        final String[] wizardArgs = new String[args.length - 1];
        System.arraycopy(args, 1, wizardArgs, 0, wizardArgs.length);
        // A leading main line is taken off the script, so the loop below never sees it as a
        // command; substring(5) drops the five characters of "main ".
        String main = script.get(0).startsWith("main ") ? script.remove(0).substring(5).trim() : WizardManagerDomino.class.getName();
        Method start = Class.forName(main).getMethod("main", String[].class);
        // The target main runs on its own thread so this thread can keep playing the script while
        // the wizard's windows are open; a failure inside the invoked main shows up only as a
        // printed stack trace.
        Thread wizard = new Thread(() -> {
            try { start.invoke(null, (Object) wizardArgs); } catch (ReflectiveOperationException e) { e.printStackTrace(); }
        }, "wizard-main");
        wizard.start();
        for (String line : script)
        {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            // With a limit of 3, rest keeps the whole remainder including spaces: "text
            // pnlA.txtName Acme Corp" gives arg "pnlA.txtName" and rest "Acme Corp".
            String[] w = line.split("\\s+", 3);
            String cmd = w[0];
            String arg = w.length > 1 ? w[1] : "";
            String rest = w.length > 2 ? w[2] : "";
            log("> " + line);
            switch (cmd)
            {
                case "wait": find(arg, false); break;
                case "text":
                {
                    JTextComponent t = (JTextComponent) find(arg, false);
                    // Text is set on the event dispatch thread and the script waits until it is
                    // applied before the next command.
                    SwingUtilities.invokeAndWait(() -> t.setText(rest));
                    break;
                }
                case "click":
                {
                    AbstractButton b = (AbstractButton) find(arg, false);
                    waitEnabled(b);
                    // The click is posted with invokeLater rather than invokeAndWait because a
                    // click that opens a modal dialog would not return until that dialog closed,
                    // blocking the script that has to answer it; the 300 ms pause lets the click's
                    // effects start before the next lookup.
                    SwingUtilities.invokeLater(b::doClick);
                    Thread.sleep(300);
                    break;
                }
                case "clicktext":
                {
                    // Button text may contain spaces, so it is taken from the raw line after the
                    // ten characters of "clicktext ", not from the split words: "clicktext Set up"
                    // looks for the text "Set up".
                    AbstractButton b = (AbstractButton) find(line.substring(10).trim(), true);
                    SwingUtilities.invokeLater(b::doClick);
                    Thread.sleep(300);
                    break;
                }
                case "check":
                {
                    AbstractButton b = (AbstractButton) find(arg, false);
                    // parseBoolean yields true only for "true" in any letter case, so any other
                    // value clears the box.
                    SwingUtilities.invokeAndWait(() -> b.setSelected(Boolean.parseBoolean(rest)));
                    break;
                }
                case "select":
                {
                    Component c = find(arg, false);
                    int i = Integer.parseInt(rest);
                    SwingUtilities.invokeAndWait(() -> {
                        // Combo boxes and lists select the index; any other component is treated
                        // as a table and gets the single row i selected.
                        if (c instanceof JComboBox)
                            ((JComboBox<?>) c).setSelectedIndex(i);
                        else if (c instanceof JList)
                            ((JList<?>) c).setSelectedIndex(i);
                        else
                            ((JTable) c).setRowSelectionInterval(i, i);
                    });
                    break;
                }
                case "cell":
                {
                    JTable t = (JTable) find(arg, false);
                    String[] v = rest.split("\\s+");
                    // The three words are row, column and value in that order: "cell tbl 2 0 true"
                    // stores Boolean.TRUE at row 2, column 0; any value other than true in any
                    // case stores false.
                    SwingUtilities.invokeAndWait(() -> t.setValueAt(Boolean.valueOf(v[2]), Integer.parseInt(v[0]), Integer.parseInt(v[1])));
                    break;
                }
                // Written to the saved standard output so the calling test can read the value even
                // when the wizard has redirected System.out.
                case "print": OUT.println("PRINT " + arg + "=" + text(find(arg, false))); break;
                case "shot":
                {
                    // The half-second pause lets the screen repaint before the whole default
                    // screen is captured to a PNG file.
                    Thread.sleep(500);
                    Rectangle r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
                    ImageIO.write(new Robot().createScreenCapture(r), "png", new File(arg));
                    break;
                }
                case "sleep": Thread.sleep(Long.parseLong(arg)); break;
                case "clickif":
                {
                    // Unlike click, this waits only 3 s, does not wait for the button to be
                    // enabled and carries on silently when nothing with that name shows.
                    Component c = showing(3000, x -> arg.equals(x.getName()));
                    if (c != null)
                    {
                        SwingUtilities.invokeLater(((AbstractButton) c)::doClick);
                        Thread.sleep(300);
                    }
                    break;
                }
                case "choose":
                {
                    // Sets the file and approves it on the event dispatch thread, as if the user
                    // had picked PATH and pressed the approve button.
                    JFileChooser c = (JFileChooser) showing(TIMEOUT, x -> x instanceof JFileChooser);
                    SwingUtilities.invokeLater(() -> { c.setSelectedFile(new File(arg)); c.approveSelection(); });
                    Thread.sleep(300);
                    break;
                }
                default: throw new IllegalArgumentException("unknown script command " + line);
            }
        }
        log("script done");
        // The wizard's own exit is expected to end the JVM during this wait; the lines below run
        // only if TIMEOUT passes or the wizard thread finishes without exiting.
        wizard.join(TIMEOUT);
        log("*Error - the wizard did not end");
        System.exit(3);
    }

    static void log(String s)
    {
        OUT.println("DRIVER " + s);
        OUT.flush();
    }

    /**
     * Gives the value printed by the print command: text for labels, text fields and buttons, and
     * for any other component its toString.
     */
    static String text(Component c)
    {
        if (c instanceof JLabel)
            return ((JLabel) c).getText();
        if (c instanceof JTextComponent)
            return ((JTextComponent) c).getText();
        // Toggle buttons (check boxes, radio buttons) must be tested before AbstractButton, so
        // they get their state appended, as in "Save log [x]".
        if (c instanceof javax.swing.JToggleButton)
            return ((AbstractButton) c).getText() + (((AbstractButton) c).isSelected() ? " [x]" : " [ ]");
        if (c instanceof AbstractButton)
            return ((AbstractButton) c).getText();
        return String.valueOf(c);
    }

    /**
     * Polls every 100 ms and gives up after TIMEOUT without failing, so the caller's click is then
     * posted to a button that may still be disabled.
     */
    static void waitEnabled(Component c) throws InterruptedException
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!c.isEnabled() && System.currentTimeMillis() < end)
            Thread.sleep(100);
    }

    /**
     * Windows in which find has already found a component and waited once; weak keys let a
     * disposed window drop out without being removed by hand.
     */
    static final Set<Window> settled = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());

    /** The showing component named so (or a showing button with that text), waiting for it. */
    static Component find(String key, boolean byText) throws InterruptedException
    {
        // Polls every 100 ms for up to TIMEOUT, searching all windows on each pass, so a window
        // opened by the previous command is picked up once it shows.
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end)
        {
            Window[] windows = Window.getWindows();
            // Windows are searched from the end of the getWindows array back to its start, so when
            // two showing windows hold a match the later one in the array wins.
            for (int i = windows.length - 1; i >= 0; i--)
            {
                if (!windows[i].isShowing())
                {
                    // A hidden window leaves settled, so when it is shown again the next lookup in
                    // it waits once more.
                    settled.remove(windows[i]);
                    continue;
                }
                Component c = search(windows[i], key, byText);
                // add returns true only the first time a window is recorded, so the wait below
                // happens once per showing of a window, not on every lookup.
                if (c != null && settled.add(windows[i]))
                {
                    // a window just shown: its open handler runs on the shown event, after this
                    Thread.sleep(300);
                    // Posting an empty task and waiting for it makes the event dispatch thread
                    // finish the events queued before it, including the window's shown handler,
                    // before the script acts on the component.
                    try { SwingUtilities.invokeAndWait(() -> { }); } catch (InvocationTargetException e) { }
                }
                if (c != null)
                    return c;
            }
            Thread.sleep(100);
        }
        // Ends the whole JVM with code 4, so the test sees the failure through the exit status;
        // the return is never reached in practice.
        log("*Error - no component " + key);
        System.exit(4);
        return null;
    }

    /** The first showing component that matches, waiting up to millis for one; null if none shows. */
    static Component showing(long millis, Predicate<Component> match) throws InterruptedException
    {
        // Unlike find, this searches windows in array order, does no settling and returns null
        // after the time runs out instead of ending the JVM.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(100))
            for (Window win : Window.getWindows())
            {
                Component c = search(win, match);
                if (c != null)
                    return c;
            }
        return null;
    }

    /**
     * With byText a button matches on its displayed text; otherwise any component matches on its
     * name, which the wizard panels form as "panel.component".
     */
    static Component search(Component c, String key, boolean byText)
    {
        return search(c, x -> byText ? x instanceof AbstractButton && key.equals(((AbstractButton) x).getText()) : key.equals(x.getName()));
    }

    static Component search(Component c, Predicate<Component> match)
    {
        // Depth-first, parent before children, returning the first showing match; hidden
        // components are still descended into, but only showing ones are tested.
        if (c.isShowing() && match.test(c))
            return c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
            {
                Component found = search(child, match);
                if (found != null)
                    return found;
            }
        return null;
    }
}
