// Stand-in for the panel framework's bean capabilities; the beans here return null or this plain object.
package com.ibm.as400.ui.framework.java;

public class Capabilities
{
}
