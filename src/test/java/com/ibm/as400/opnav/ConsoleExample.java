/*
 * Drives the console library the way a plug-in would, picking one of four demonstrations by the
 * first argument; with no argument it runs the console one. "console" enables Monitor's console
 * and writes through the standard streams and Monitor's log calls. "messages" shows MessageViewer
 * dialogs. "descriptors" prints which command ids and states TBButtonDescriptor accepts or
 * refuses. "properties" opens a PropertySheetStubManager over an ExampleBean.
 * PropertySheetStubManagerTest reuses ExampleBean and its load counter.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.ui.framework.java.Capabilities;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;
import com.ibm.as400.ui.util.MessageViewer;

import java.awt.Frame;

/**
 * Plays the part of a plug-in of the console program: it calls the console library as a plug-in
 * does. Arguments: "console" (the service console), "messages" (the message viewer),
 * "descriptors" (tool bar, action and task descriptors), "properties" (a property sheet).
 */
public class ConsoleExample
{
    /** The data of the example's property sheet; counts its loads. */
    public static class ExampleBean implements DataBean
    {
        /**
         * Fields start as empty strings so verifyChanges can trim the name even before any load.
         */
        private String m_name = "";
        private String m_description = "";
        private boolean m_shared;
        /**
         * Counts load calls, so a caller can tell whether a property sheet loaded the bean again
         * on a later show.
         */
        private int m_loads;

        public Capabilities getCapabilities() { return null; }
        /**
         * Each load overwrites every field with fixed values, so changes made to the bean between
         * loads are lost if it is loaded again.
         */
        public void load()
        {
            m_loads++;
            m_name = "EXAMPLE";
            m_description = "Object loaded by the plug-in";
            m_shared = true;
        }
        /**
         * Refuses a name that is empty or only whitespace by throwing IllegalUserDataException.
         */
        public void verifyChanges()
        {
            if (m_name.trim().length() == 0)
                throw new IllegalUserDataException("A name is required.");
        }
        /**
         * Only prints the current values and stores nothing, so a later load still gives the fixed
         * values.
         */
        public void save()
        {
            System.out.println("saved: " + m_name + ", " + m_description + ", shared " + m_shared);
        }
        public String getName() { return m_name; }
        public void setName(String s) { m_name = s; }
        public String getDescription() { return m_description; }
        public void setDescription(String s) { m_description = s; }
        public boolean isShared() { return m_shared; }
        public void setShared(boolean b) { m_shared = b; }
        public int getLoads() { return m_loads; }
    }

    public static void main(String[] args) throws Exception
    {
        String job = args.length > 0 ? args[0] : "console";
        if (job.equals("console"))
        {
            // The title is set before the console is enabled. After enabling, the println lines
            // and the two Monitor log calls below are captured by the console.
            Monitor.setConsoleTitle("Example plug-in console");
            Monitor.setConsoleEnabled(true);
            System.out.println("The example plug-in started.");
            System.err.println("A line on standard error.");
            Monitor.logError("An error the plug-in logged.");
            Monitor.logThrowable(new IllegalStateException("a failure the plug-in logged"));
        }
        else if (job.equals("messages"))
        {
            // Three messages with ids and texts are shown together in one dialog, for a system
            // named EXAMPLE.
            AS400Message[] messages = {
                new AS400Message("CPF9801", "Object EXAMPLE in library QGPL not found."),
                new AS400Message("CPF2105", "Object EXAMPLE in QGPL type *FILE not found."),
                new AS400Message("CPC2191", "Object EXAMPLE in QGPL type *PGM deleted."),
            };
            MessageViewer.showMessage("Example messages", messages, new AS400("EXAMPLE"),
                                      "The system returned these messages.", null);
            // The second viewer uses the dual OK/Cancel style and prints which button was pressed.
            // System.exit afterwards ends the program even while AWT threads are still alive.
            MessageViewer viewer = new MessageViewer("Example confirmation");
            viewer.addMessage("EXM0001", "The example object will be replaced.", "It was changed by another user.");
            viewer.setInstructionText("Replace the object?");
            viewer.setStyle(MessageViewer.STYLE_OKCANCEL_DUAL);
            viewer.addActionListenerButtonOKDual(e -> System.out.println("answer: OK"));
            viewer.addActionListenerButtonCancel(e -> System.out.println("answer: Cancel"));
            viewer.setVisible(true);
            System.exit(0);
        }
        else if (job.equals("descriptors"))
        {
            // 7001 lies in the 7000 to 8000 range that DescriptorsTest shows as valid. In the
            // loop, 6999 and 8001 fall just outside that range and 319 falls just above 301 to
            // 318, so each is refused with IllegalArgumentException.
            TBButtonDescriptor button = new TBButtonDescriptor(0, 7001, TBButtonDescriptor.STATE_ENABLED, "Example");
            System.out.println("accepted: " + button);
            for (int command : new int[] { 6999, 319, 8001 })
                try
                {
                    button.setCommand(command);
                    System.out.println("accepted command " + command);
                }
                catch (IllegalArgumentException e)
                {
                    System.out.println("refused command " + command + ": " + e.getMessage());
                }
            try
            {
                // 12 is none of STATE_ENABLED, STATE_HIDDEN or STATE_INDETERMINATE, so setState
                // throws.
                button.setState((byte) 12);
            }
            catch (IllegalArgumentException e)
            {
                System.out.println("refused state 12: " + e.getMessage());
            }
            ActionDescriptor action = new ActionDescriptor(1);
            action.setText("Example action");
            action.setVerb("EXAMPLE");
            System.out.println("action: " + action);
            TaskDescriptor task = new TaskDescriptor(2);
            task.setName("Example task");
            task.setIcon("com/ibm/as400/opnav/16opnav");
            // The printed width and height show the image that the resource path given to setIcon
            // resolved to.
            System.out.println("task: " + task + ", icon " + task.getIcon().getIconWidth() + "x" + task.getIcon().getIconHeight());
        }
        else if (job.equals("properties"))
        {
            ExampleBean bean = new ExampleBean();
            // The sheet is built from the EXAMPLE_PROPERTIES resource of this class, with the bean
            // as its only data. The load count printed after the sheet closes shows how often the
            // sheet called load.
            PropertySheetStubManager sheet = new PropertySheetStubManager("com.ibm.as400.opnav.ConsoleExample",
                    "EXAMPLE_PROPERTIES", new DataBean[] { bean }, (Frame) null);
            sheet.setVisible(true);
            System.out.println("loads: " + bean.getLoads());
            System.exit(0);
        }
        else
            System.out.println("usage: ConsoleExample console|messages|descriptors|properties");
    }
}
