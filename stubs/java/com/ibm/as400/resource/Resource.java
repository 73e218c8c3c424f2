// Stand-in for the midrange host toolkit's resource: an object known by a key whose attributes are
// described by meta data; subclasses answer getAttributeValue.
package com.ibm.as400.resource;

public abstract class Resource
{
    private final Presentation presentation_;
    private final Object resourceKey_;
    private final ResourceMetaData[] metaData_;

    public Resource(Presentation presentation, Object resourceKey, ResourceMetaData[] attributeMetaData)
    {
        presentation_ = presentation;
        resourceKey_ = resourceKey;
        metaData_ = attributeMetaData;
    }

    public Object getResourceKey()
    {
        return resourceKey_;
    }

    /** The meta data of the attribute, or null when the resource has no such attribute. */
    public ResourceMetaData getAttributeMetaData(Object attributeID)
    {
        for (ResourceMetaData md : metaData_)
            if (md.getID().equals(attributeID))
                return md;
        return null;
    }

    public abstract Object getAttributeValue(Object attributeID) throws ResourceException;
}
