/*
 * Looks up messages by key in the injected MessageSource, using the locale that
 * LocaleContextHolder holds for the current thread.
 */
package pdfc.framework.web.i18n;

import javax.annotation.Resource;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * @description : 国际化消息服务，按当前语言环境取消息
 */
public class LocaleMessageService {
	@Resource
	private MessageSource messageSource;

	/**
	 * getMessage : 取key对应的当前语言环境消息
	 */
	public String getMessage(String key) {
		// No message arguments are passed, and an unknown key makes MessageSource throw
		// NoSuchMessageException.
		return messageSource.getMessage(key, null, LocaleContextHolder.getLocale());
	}
}
