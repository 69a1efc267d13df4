/*
 * Immutable reply envelope holding a code, a message and a data payload.
 */
package pdfc.framework.web;

/**
 * @description : 接口统一返回对象，code为0L时表示成功
 */
public class ApiResponse<T> {
	private final Long code;
	private final String message;
	private final T data;

	public ApiResponse(Long code, String message, T data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	/**
	 * Success shorthand: code 0L with message "Success"; failures must use the three-argument
	 * form.
	 */
	public ApiResponse(T data) {
		this(0L, "Success", data);
	}

	public Long getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}
}
