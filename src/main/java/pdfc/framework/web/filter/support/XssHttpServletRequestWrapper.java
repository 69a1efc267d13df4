/*
 * Wraps a request so that parameters read by name come back HTML-escaped, turning "<b>" into
 * "&lt;b&gt;".
 */
package pdfc.framework.web.filter.support;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.web.util.HtmlUtils;

/**
 * @description : 请求包装类，对请求参数做HTML转义以防XSS
 */
public class XssHttpServletRequestWrapper extends HttpServletRequestWrapper {

	public XssHttpServletRequestWrapper(HttpServletRequest request) {
		super(request);
	}

	@Override
	public String getParameter(String name) {
		String value = super.getParameter(name);
		// A missing parameter stays null rather than becoming an empty string, so callers can
		// still tell absent from blank.
		return value == null ? null : HtmlUtils.htmlEscape(value);
	}

	@Override
	public String[] getParameterValues(String name) {
		String[] values = super.getParameterValues(name);
		if (values == null) {
			return null;
		}
		// Writes into a fresh array, so the wrapped request's own values are left unescaped.
		String[] escaped = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			escaped[i] = HtmlUtils.htmlEscape(values[i]);
		}
		return escaped;
	}
}
