/*
 * Declares a single callback that converts any object into a String-keyed map.
 */
package pdfc.framework.web.support;

import java.util.Map;

public interface ObjectToMapCallback {

	public Map<String, Object> toMap(Object obj);
}
