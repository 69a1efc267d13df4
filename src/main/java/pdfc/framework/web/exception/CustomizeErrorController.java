/*
 * Serves the error endpoint by starting from Spring Boot's standard error attributes and status,
 * then rewriting the "error" and "message" entries when the request's exception wraps one of three
 * framework exception types. The instance is built by WebAutoConfiguration. localeMessageService
 * is field-injected after construction, and the code falls back when it is absent. The body is
 * always returned as a map with the status computed by the base class.
 */
package pdfc.framework.web.exception;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.web.ErrorProperties;
import org.springframework.boot.autoconfigure.web.servlet.error.BasicErrorController;
import org.springframework.boot.autoconfigure.web.servlet.error.ErrorViewResolver;
import org.springframework.boot.web.servlet.error.ErrorAttributes;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import pdfc.framework.exception.BusinessException;
import pdfc.framework.exception.DataVerifyException;
import pdfc.framework.exception.PermissionException;
import pdfc.framework.web.i18n.LocaleMessageService;

/**
 * 
 * @description : 自定义异常处理类
 */
public class CustomizeErrorController extends BasicErrorController {
	private static final Logger log = LoggerFactory.getLogger(CustomizeErrorController.class);

	private static final String ERROR = "error";
	private static final String MESSAGE = "message";
	@Resource
	private LocaleMessageService localeMessageService;

	public CustomizeErrorController(ErrorAttributes errorAttributes, ErrorProperties errorProperties,
			List<ErrorViewResolver> errorViewResolvers) {
		super(errorAttributes, errorProperties, errorViewResolvers);
	}

	/**
	 * error : 异常处理
	 *
	 * @param request
	 * @return ResponseEntity<Map<String, Object>>
	 */
	@RequestMapping
	@ResponseBody
	public ResponseEntity<Map<String, Object>> error(HttpServletRequest request) {
		// MediaType.ALL makes the stack-trace decision depend only on the configured policy, not
		// on the client's Accept header.
		Map<String, Object> body = getErrorAttributes(request, isIncludeStackTrace(request, MediaType.ALL));
		HttpStatus status = getStatus(request);

		// The container stores the thrown exception under this standard attribute on error
		// dispatch; it is null when the error came from sendError without an exception.
		Throwable cause = (Throwable) request.getAttribute("javax.servlet.error.exception");
		log.error("{}", cause);
		if (cause != null) {
			// Only the direct cause is matched, so an exception reaching here unwrapped, or nested
			// two levels deep, leaves the default body untouched.
			cause = cause.getCause();
		}
		if (cause != null) {
			if (cause instanceof BusinessException) {
				BusinessException be = (BusinessException) cause;
				String error = be.getMessageKey();
				// isResource marks the key as a message-bundle key; without it, or without an
				// injected service, the raw key itself becomes the "error" value.
				if (be.isResource() && localeMessageService != null) {
					error = localeMessageService.getMessage(be.getMessageKey());
				}
				body.put(ERROR, error);
			} else if (cause instanceof PermissionException) {
				PermissionException pe = (PermissionException) cause;
				// For task code "T01" both entries become "Can't access task T01".
				String error = "Can't access task " + pe.getTaskCode();
				body.put(MESSAGE, error);
				body.put(ERROR, error);
			} else if (cause instanceof DataVerifyException) {
				String error = "Data verify failed";
				body.put(MESSAGE, error);
				body.put(ERROR, error);
			}
		}
		// The mapping never changes the status: a BusinessException still returns whatever status
		// getStatus derived.
		return new ResponseEntity<>(body, status);
	}
}
