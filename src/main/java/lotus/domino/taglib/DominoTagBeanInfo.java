/*
 * Describes the bean properties of DominoTag for introspection: time, debug, onfailure, locale,
 * timezone and id. Each property is write-only, with a null read method and a setter named set
 * plus the capitalized property name. The class object is loaded once by name and cached in a
 * static field for all the descriptors.
 */
package lotus.domino.taglib;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DominoTagBeanInfo extends SimpleBeanInfo
{
    /**
     * Filled on first use by getPropertyDescriptors and reused by every later descriptor.
     */
    static Class  dominoTagClass;
    
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        PropertyDescriptor[] result = null;
        try
        {
            result=new PropertyDescriptor[] {
               new PropertyDescriptor("time", 
                                   (dominoTagClass == null?dominoTagClass=loadClass("lotus.domino.taglib.DominoTag"):dominoTagClass), null, "setTime"),
               new PropertyDescriptor("debug", 
                                   (dominoTagClass == null?dominoTagClass=loadClass("lotus.domino.taglib.DominoTag"):dominoTagClass), null, "setDebug"),
               new PropertyDescriptor("onfailure", 
                                   (dominoTagClass == null?dominoTagClass=loadClass("lotus.domino.taglib.DominoTag"):dominoTagClass), null, "setOnfailure"),
               new PropertyDescriptor("locale", 
                                   (dominoTagClass == null?dominoTagClass=loadClass("lotus.domino.taglib.DominoTag"):dominoTagClass), null, "setLocale"),
               new PropertyDescriptor("timezone", 
                                   (dominoTagClass == null?dominoTagClass=loadClass("lotus.domino.taglib.DominoTag"):dominoTagClass), null, "setTimezone"),
               new PropertyDescriptor("id", 
                                   (dominoTagClass == null?dominoTagClass=loadClass("lotus.domino.taglib.DominoTag"):dominoTagClass), null, "setId") 
            };
        }
        catch(IntrospectionException e)
        {
            System.out.println("IntrospectionException:" + e.getMessage());
            e.printStackTrace();
        }
        // Null when a descriptor could not be built, after the error has been printed.
        return result;
    }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError that carries its message, so a
     * missing class fails as an error rather than a checked exception.
     */
    static Class loadClass (String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
