// Stand-in for the midrange host toolkit's presentation of a resource (names and texts shown for it).
package com.ibm.as400.resource;

public class Presentation implements java.io.Serializable
{
}
