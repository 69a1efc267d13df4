/*
 * Unchecked exception that carries a message key, which is also its message, and a flag saying
 * whether the key should be resolved through localized resources or shown as it is.
 */
package pdfc.framework.exception;

/**
 * @description : 业务异常，messageKey为消息键，resource为true时按国际化资源解析消息
 */
public class BusinessException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final String messageKey;

	private final boolean resource;

	public BusinessException(String messageKey, boolean resource) {
		super(messageKey);
		this.messageKey = messageKey;
		this.resource = resource;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public boolean isResource() {
		return resource;
	}
}
