package com.ibm.as400.opnav;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helper: finds the console library's windows and components and works them on the event thread. */
public class Gui
{
    /** Waits (10 s at most) for a showing window with the title. */
    public static Window window(String title) throws InterruptedException
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
                if (w.isShowing() && title.equals(w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null))
                    return w;
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + title);
    }

    /** The first component of the class (and name, unless null) in the container. */
    public static <T extends Component> T find(Container c, Class<T> type, String name)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child) && (name == null || name.equals(child.getName())))
                return type.cast(child);
            if (child instanceof Container)
            {
                T t = find((Container) child, type, name);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    public static <T> T onEdt(final Callable<T> call) throws Exception
    {
        final AtomicReference<T> r = new AtomicReference<T>();
        final AtomicReference<Exception> e = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try { r.set(call.call()); } catch (Exception x) { e.set(x); }
        });
        if (e.get() != null)
            throw e.get();
        return r.get();
    }

    /** Clicks later on the event thread (the click may open a modal dialog). */
    public static void click(final AbstractButton b)
    {
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Waits (10 s at most) until the window is closed. */
    public static void closed(Window w) throws InterruptedException
    {
        for (int i = 0; i < 200 && w.isShowing(); i++)
            Thread.sleep(50);
        if (w.isShowing())
            throw new AssertionError("window still open");
    }

    public static String clipboard() throws Exception
    {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }
}
