// Stand-in for the midrange host toolkit's description of a resource attribute: its id.
package com.ibm.as400.resource;

public class ResourceMetaData implements java.io.Serializable
{
    private final Object id_;

    public ResourceMetaData(Object attributeID)
    {
        id_ = attributeID;
    }

    public Object getID()
    {
        return id_;
    }
}
