// Stand-in for the host program's interface through which its install wizard hands over to the
// server setup wizard (the host program is not rebuilt).
package com.ibm.as400.opnav.wzd;

public interface EZDomInterface
{
}
