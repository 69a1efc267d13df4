/*
 * Unchecked exception that holds the denied task code and also uses that code as its message.
 */
package pdfc.framework.exception;

/**
 * @description : 权限异常，taskCode为无权访问的任务编码
 */
public class PermissionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final String taskCode;

	public PermissionException(String taskCode) {
		super(taskCode);
		this.taskCode = taskCode;
	}

	public String getTaskCode() {
		return taskCode;
	}
}
