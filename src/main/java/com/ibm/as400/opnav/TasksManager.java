package com.ibm.as400.opnav;

import java.awt.Frame;

/**
 * The TasksManager interface lets you create menu items for a specific object.
 * Implement this interface to provide tasks for your objects to Operations Navigator.
 **/

public interface TasksManager {

/**
 * Reports custom tasks.
 **/
    public final static int CUSTOM_TASKS = 0x0001;

/**
 * Reports cascading tasks.
 **/
    public final static int CASCADING_TASKS = 0x0002;

/**
 * Reports tasks under the "Related Tasks" item.
 **/
    public final static int RELATED_TASKS = 0x0004;

/**
 * Initializes the tasks manager. This method is called before <code>queryTasks()</code>.
 * @param objectName the ObjectName for which tasks are needed.
 **/
    public void initialize(ObjectName objectName);

/**
 * Returns an array of TaskDescriptors.
 * @param groupID the group for which tasks are being requested: CUSTOM_TASKS,
 * CASCADING_TASKS, or RELATED_TASKS.
 * @param className the class name of the parent plugin.
 * @return the tasks for the specified plugin in the parent container.
 **/
    public TaskDescriptor[] queryTasks(int groupID, String className);

/**
 * Lets the plugin do additional work or thread processing for the task.
 * @param taskID The task ID from the taskDescriptor that was invoked by the user.
 * @param usersFrame the panel in which the task was invoked.
 **/
    public void taskSelected(int taskID, Frame usersFrame);

}
