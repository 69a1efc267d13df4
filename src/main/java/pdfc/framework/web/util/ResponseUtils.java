/*
 * Declares no members, and its private constructor prevents it from being instantiated.
 */
package pdfc.framework.web.util;

public final class ResponseUtils {

	private ResponseUtils(){}

}
