package com.ibm.as400.opnav;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A TaskDescriptor holds all the information about a task necessary to display it as a
 * menu item in Operations Navigator.
 **/
public class TaskDescriptor {
    private String m_name = "UNINITIALIZED";
    private String m_description = "UNINITIALIZED";
    private String m_verb = "UNINITIALIZED";
    private Icon m_icon = new ImageIcon();
    private boolean m_enabled = true;
    private int m_ID = -1;
    private TaskDescriptor[] m_subtasks;

    /**
     * Constructs a TaskDescriptor with the specified
     * task ID to return in a call to <code>taskSelected()</code>.
     * @param taskID - the ID the container will uniquely identify this task with.
     * This value will be returned in <code>TasksManager.taskSelected()</code>.
     **/
    public TaskDescriptor(int taskID) {
        m_ID = taskID;
    }

    /**
     * Returns the name of this task.
     * @return - the name of this task.
     **/
    public String getName() {
        return m_name;
    }

    /**
     * Sets the name of this task.
     * @param name - the name of this task.
     **/
    public void setName(String name) {
        m_name = name;
    }

    /**
     * Returns the description of this task.
     * @return - the description of this task.
     **/
    public String getDescription() {
        return m_description;
    }

    /**
     * Sets the description of this task.
     * @param description - the description of this task.
     **/
    public void setDescription(String description) {
        m_description = description;
    }

    /**
     * Returns the verb used to perform this task.
     * @return - the verb used to perform this task.
     **/
    public String getVerb() {
        return m_verb;
    }

    /**
     * Sets the verb used to perform this task.
     * @param verb - the verb used to perform this task.
     **/
    public void setVerb(String verb) {
        m_verb = verb;
    }

    /**
     * Returns the icon of this task.
     * @return - the icon of this task.
     **/
    public Icon getIcon() {
        return m_icon;
    }

    /**
     * Sets the icon of this task to the icon with the specified base name.
     * @param basename the base name of the icon.
     **/
    public void setIcon(String basename) {
        m_icon = OpNavXMLParser.createIcon(basename);
    }

    /**
     * Returns whether this task is enabled in the OpNav Console.
     * @return - whether this task is enabled in the OpNav Console.
     **/
    public boolean isEnabled() {
        return m_enabled;
    }

    /**
     * Sets whether this task is enabled in the OpNav Console.
     * @param enabled - whether this task is enabled in the OpNav Console.
     **/
    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    /**
     * Returns the ID of this task.
     * @return - the ID of this task.
     **/
    public int getID() {
        return m_ID;
    }

    /**
     * Sets the ID of this task.
     * @param ID - the ID of this task.
     **/
    public void setID(int ID) {
        m_ID = ID;
    }

    /**
     * Returns any subtasks of this taskDescriptor.
     * @return - any subtasks of this taskDescriptor.
     **/
    public TaskDescriptor[] getSubtasks() {
        return m_subtasks;
    }

    /**
     * Sets any subtasks of this taskDescriptor.
     * @param subtasks - any subtasks of this taskDescriptor.
     **/
    public void setSubtasks(TaskDescriptor[] subtasks) {
        m_subtasks = subtasks;
    }

    /**
     * Returns a String representation of this taskDescriptor.
     * @return - a String representation of this taskDescriptor.
     **/
    public String toString() {
        return getClass().getName()
               + "[text="        + m_name
               + ",helpText="    + m_description
               + ",verb="        + m_verb
               + ",enabled="     + m_enabled
               + ",ID="          + m_ID
               + ",subtasks="    + m_subtasks
               + "]";
    }

    private static String getCopyright() {
        return "(C)Copyright IBM Corp. 1999";
    }
}
