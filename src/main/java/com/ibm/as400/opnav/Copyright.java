package com.ibm.as400.opnav;

/**
 * Contains the copyright notice as a String.
 **/
class Copyright
{
	/**
	 * Copyright notice.
	 **/
        static  final String copyright = "(C)Copyright Example Corp. 1999";
}
