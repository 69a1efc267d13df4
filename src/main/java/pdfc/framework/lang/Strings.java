/*
 * String helpers built on commons-lang3.
 */
package pdfc.framework.lang;

import org.apache.commons.lang3.StringUtils;

/**
 * @description : 字符串工具类
 */
public final class Strings {

	private Strings() {
	}

	/**
	 * newString : 由count个ch组成的字符串
	 */
	public static String newString(char ch, int count) {
		// A count of zero or less gives an empty string, so newString('*', 3) is "***" and
		// newString('*', 0) is "".
		return StringUtils.repeat(ch, count);
	}
}
