// Stand-in for the host program's install media description handed to the server setup wizard.
package com.ibm.as400.opnav.wzd;

public class EZDomCD
{
}
