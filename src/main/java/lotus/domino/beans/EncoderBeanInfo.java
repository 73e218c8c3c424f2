/*
 * Introspection descriptor for EncoderBean: no icon and null property descriptors, so the
 * Introspector falls back to reflection; default property index is 1.
 */
package lotus.domino.beans;

import java.awt.Image;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EncoderBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = EncoderBean.class;

    public Image getIcon(int iconKind) {
         return  null;
    }
    public PropertyDescriptor[] getPropertyDescriptors()  {
        return  null;
    }
    public int getDefaultPropertyIndex() {
        return 1;
    }
}
