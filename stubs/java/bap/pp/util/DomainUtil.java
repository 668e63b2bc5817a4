// Stand-in for the host platform: copies a form's properties onto an entity.
package bap.pp.util;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class DomainUtil {

	/** 把 form 中不为 null 的属性复制到 entity */
	public static void setFormObjToEntityObj(Object form, Object entity) {
		BeanWrapper source = new BeanWrapperImpl(form);
		BeanWrapper target = new BeanWrapperImpl(entity);
		for (PropertyDescriptor property : source.getPropertyDescriptors()) {
			String name = property.getName();
			Object value = source.isReadableProperty(name) ? source.getPropertyValue(name) : null;
			if (value != null && target.isWritableProperty(name)) {
				target.setPropertyValue(name, value);
			}
		}
	}
}
