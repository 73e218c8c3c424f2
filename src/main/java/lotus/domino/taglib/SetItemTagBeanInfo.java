/*
 * Adds the four tag attributes to the property descriptors inherited from DominoTagBeanInfo, ahead
 * of the parent's descriptors.
 */
package lotus.domino.taglib;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Bean description for the Domino Set Item tag.
 */
public class SetItemTagBeanInfo extends DominoTagBeanInfo {
public PropertyDescriptor[] getPropertyDescriptors() {
	PropertyDescriptor[] myDescriptors = null;
	try {
		PropertyDescriptor[] parentDescriptors = super.getPropertyDescriptors();
		// Four slots at the front for this tag's own attributes, followed by the parent
		// descriptors.
		PropertyDescriptor[] descriptors = new PropertyDescriptor[parentDescriptors.length+4];
	
		Class[] sargs = {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass};
		// setValue has overloads, so the String version is looked up by signature rather than by
		// name.
		Method setValueMethod = (setItemTagClass == null ? (setItemTagClass = classForName("lotus.domino.taglib.SetItemTag")) : setItemTagClass).getMethod("setValue", sargs);
		descriptors[0] = new PropertyDescriptor("value", null, setValueMethod);
		
		descriptors[1] = new PropertyDescriptor("name", (setItemTagClass == null ? (setItemTagClass = classForName("lotus.domino.taglib.SetItemTag")) : setItemTagClass), null, "setName");
		descriptors[2] = new PropertyDescriptor("datatype", (setItemTagClass == null ? (setItemTagClass = classForName("lotus.domino.taglib.SetItemTag")) : setItemTagClass), null, "setDatatype");
		descriptors[3] = new PropertyDescriptor("mvseparator", (setItemTagClass == null ? (setItemTagClass = classForName("lotus.domino.taglib.SetItemTag")) : setItemTagClass), null, "setMvseparator");
		
		System.arraycopy(parentDescriptors,0,descriptors,4,parentDescriptors.length);
		myDescriptors = descriptors;
	} catch (IntrospectionException ex) {
		System.out.println("IntrospectionException:" + ex.getMessage());
		ex.printStackTrace();
	} catch (NoSuchMethodException ex) {
		System.out.println("NoSuchMethodException:" + ex.getMessage());
		ex.printStackTrace();
	}
	// Null when introspection or the method lookup failed.
	return myDescriptors;
}
//cached class references
static private Class stringClass;
/**
 * Loaded the first time it is needed and reused after that.
 */
static private Class setItemTagClass;

//default conversion from string to class
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		// A missing class becomes an unchecked error, so callers need no checked handling.
		throw new NoClassDefFoundError(ex.getMessage());
	}
}

}
