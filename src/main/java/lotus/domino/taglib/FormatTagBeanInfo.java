/*
 * Describes FormatTag's bean properties by placing value, id, format and type descriptors ahead of
 * those from DominoTagBeanInfo. Classes are resolved by name on first use and cached in static
 * fields. Any introspection or method-lookup failure is printed, and getPropertyDescriptors then
 * returns null.
 */
package lotus.domino.taglib;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * This is the BeanInfo class that describes the Features of the Properties
 * associated with the FormatTag
 */
public class FormatTagBeanInfo extends DominoTagBeanInfo {
	static Class stringClass ;
	static Class setItemTagClass ;
	static Class formatTagClass ;
	
	public PropertyDescriptor[] getPropertyDescriptors() {
	  PropertyDescriptor[]	myprops			= null ;
		try {
			PropertyDescriptor[] desc = super.getPropertyDescriptors();
			// Four extra slots come first; the parent's descriptors are copied in starting at
			// index 4.
			PropertyDescriptor[] props = new PropertyDescriptor[desc.length + 4] ;
			Class[] params = new Class[] {stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass} ;
			Class myClass = setItemTagClass == null ? setItemTagClass = loadClass("lotus.domino.taglib.SetItemTag") : setItemTagClass ;
			Method m = myClass.getMethod("setValue",params);
	    // The value property has no getter and uses setValue(String), looked up on SetItemTag, as
	    // its write method.
	    props[0] = new PropertyDescriptor("value",  null, m);
			props[1] = new PropertyDescriptor(
				"id", 
				formatTagClass == null ? formatTagClass = loadClass("lotus.domino.taglib.FormatTag") : formatTagClass,
				null, "setId");
			props[2] = new PropertyDescriptor(
				"format", 
				formatTagClass == null ? formatTagClass = loadClass("lotus.domino.taglib.FormatTag") : formatTagClass,
				null, "setFormat");
			props[3] = new PropertyDescriptor(
				"type", 
				formatTagClass == null ? formatTagClass = loadClass("lotus.domino.taglib.FormatTag") : formatTagClass,
				null, "setType");
			System.arraycopy(desc,0,props, 4, desc.length) ;
			myprops = props ;
		}
		catch(IntrospectionException e) {
			System.out.println("IntrospectionException:" + e.getMessage());
			e.printStackTrace();
	    }
		catch(NoSuchMethodException e) {
			System.out.println("NoSuchMethodException:" + e.getMessage());
			e.printStackTrace();
		}
		return myprops;
	}
	
  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so the catch blocks in
   * getPropertyDescriptors do not handle it.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
	
}
