/*
 * Produces random UUID strings in the standard 36-character hyphenated form.
 */
package pdfc.framework.utils;

import java.util.UUID;

/**
 * @description : UUID工具类
 */
public final class Uuids {

	private Uuids() {
	}

	/**
	 * longUuid : 随机UUID字符串
	 */
	public static String longUuid() {
		return UUID.randomUUID().toString();
	}
}
