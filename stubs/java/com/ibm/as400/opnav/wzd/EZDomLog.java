// Stand-in for the host program's install log handed to the server setup wizard.
package com.ibm.as400.opnav.wzd;

public class EZDomLog
{
}
