/*
 * Unchecked exception for failed data verification that carries only its message.
 */
package pdfc.framework.exception;

/**
 * @description : 数据校验异常
 */
public class DataVerifyException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DataVerifyException(String message) {
		super(message);
	}
}
