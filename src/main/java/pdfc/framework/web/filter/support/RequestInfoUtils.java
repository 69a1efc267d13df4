/*
 * Renders an HttpServletRequest as a multi-line text dump for debug logging. It writes the basic
 * getter values first, then the headers, attributes and parameters. Each of these three sections
 * is sorted by name and introduced by a dashed title. A line of asterisks frames the whole dump at
 * the start and end. The class holds only static constants and one static method. WebAppFilter
 * calls it when its printRequest flag is on.
 */
package pdfc.framework.web.filter.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.builder.ToStringBuilder;

import pdfc.framework.lang.Strings;

/**
 * @description : getRequestInfoAsString
 */
public final class RequestInfoUtils {

	/**
	 * 系统行分隔符
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Seventy asterisks frame the dump; the dashed part is 30 dashes on each side of a title,
	 * giving for example 30 dashes, "Header", then 30 dashes.
	 */
	private static final String SEP_LINE = Strings.newString('*', 70);
	private static final String SEP_PART = Strings.newString('-', 30);

	/**
	 * A private constructor keeps this static-only utility from being instantiated.
	 */
	private RequestInfoUtils() {
		super();
	}

	/**
	 * 将请求的基本信息、请求头、属性和参数输出为字符串
	 */
	public static String requestToString(HttpServletRequest request) {
		StringBuilder sb = new StringBuilder();
		// The leading separator starts the dump on its own line after the logger's prefix.
		sb.append(LINE_SEPARATOR);
		sb.append(SEP_LINE).append(LINE_SEPARATOR);

		// * basic information
		sb.append(SEP_PART).append("Basic").append(SEP_PART).append(LINE_SEPARATOR);
		// StringBuilder appends a null getter result as the text "null", so absent values stay
		// visible.
		sb.append("request.getRequestURL()=").append(request.getRequestURL()).append(LINE_SEPARATOR);
		sb.append("request.getAuthType()=").append(request.getAuthType()).append(LINE_SEPARATOR);
		sb.append("request.getCharacterEncoding()=").append(request.getCharacterEncoding()).append(LINE_SEPARATOR);
		sb.append("request.getContentLength()=").append(request.getContentLength()).append(LINE_SEPARATOR);
		sb.append("request.getContentLengthLong()=").append(request.getContentLengthLong()).append(LINE_SEPARATOR);
		sb.append("request.getContentType()=").append(request.getContentType()).append(LINE_SEPARATOR);
		sb.append("request.getContextPath()=").append(request.getContextPath()).append(LINE_SEPARATOR);
		sb.append("request.getLocalAddr()=").append(request.getLocalAddr()).append(LINE_SEPARATOR);
		sb.append("request.getLocalName()=").append(request.getLocalName()).append(LINE_SEPARATOR);
		sb.append("request.getLocalPort()=").append(request.getLocalPort()).append(LINE_SEPARATOR);
		sb.append("request.getMethod()=").append(request.getMethod()).append(LINE_SEPARATOR);
		sb.append("request.getPathInfo()=").append(request.getPathInfo()).append(LINE_SEPARATOR);
		sb.append("request.getPathTranslated()=").append(request.getPathTranslated()).append(LINE_SEPARATOR);
		sb.append("request.getProtocol()=").append(request.getProtocol()).append(LINE_SEPARATOR);
		sb.append("request.getQueryString()=").append(request.getQueryString()).append(LINE_SEPARATOR);
		sb.append("request.getRemoteAddr()=").append(request.getRemoteAddr()).append(LINE_SEPARATOR);
		sb.append("request.getRemoteHost()=").append(request.getRemoteHost()).append(LINE_SEPARATOR);
		sb.append("request.getRemotePort()=").append(request.getRemotePort()).append(LINE_SEPARATOR);
		sb.append("request.getRemoteUser()=").append(request.getRemoteUser()).append(LINE_SEPARATOR);
		sb.append("request.getRequestURI()=").append(request.getRequestURI()).append(LINE_SEPARATOR);
		sb.append("request.getScheme()=").append(request.getScheme()).append(LINE_SEPARATOR);
		sb.append("request.getServerName()=").append(request.getServerName()).append(LINE_SEPARATOR);
		sb.append("request.getServerPort()=").append(request.getServerPort()).append(LINE_SEPARATOR);
		sb.append("request.getServletPath()=").append(request.getServletPath()).append(LINE_SEPARATOR);
		sb.append("request.getUserPrincipal()=").append(request.getUserPrincipal()).append(LINE_SEPARATOR);

		// * header
		sb.append(SEP_PART).append("Header").append(SEP_PART).append(LINE_SEPARATOR);
		// The names are copied into a list because the Enumeration's order is not fixed; sorting
		// makes successive dumps comparable.
		Enumeration<String> headerNames = request.getHeaderNames();
		ArrayList<String> names = new ArrayList<>();
		while (headerNames.hasMoreElements()) {
			String name = headerNames.nextElement();
			names.add(name);
		}
		Collections.sort(names);
		for (String name : names) {
			// getHeaders returns every value of a repeated header, and each gets its own line, so
			// two Accept headers produce two "Header[Accept]=" lines.
			Enumeration<String> values = request.getHeaders(name);
			while (values.hasMoreElements()) {
				String value = values.nextElement();
				sb.append("Header[").append(name).append("]=").append(value).append(LINE_SEPARATOR);
			}
		}

		// * getAttributeNames
		sb.append(SEP_PART).append("Attribute").append(SEP_PART).append(LINE_SEPARATOR);
		Enumeration<String> attributeNames = request.getAttributeNames();
		// The one list is reused for each section and emptied before it is refilled.
		names.clear();
		while (attributeNames.hasMoreElements()) {
			String name = attributeNames.nextElement();
			names.add(name);
		}

		Collections.sort(names);
		for (String name : names) {
			// A null attribute prints as an empty string and a String prints as-is. Other objects
			// go through reflectionToString, which prints the class name, identity hash and field
			// values, so WebAppFilter's Date attributes appear as fields rather than as a
			// formatted date.
			Object obj = request.getAttribute(name);
			String value = "";
			if (obj == null) {
				value = "";
			} else if (obj instanceof String) {
				value = (String) obj;
			} else if (obj.getClass().isPrimitive()) {
				value = (String) obj;
			} else {
				value = ToStringBuilder.reflectionToString(obj);
			}
			sb.append("Attribute[").append(name).append("]=").append(value).append(LINE_SEPARATOR);
		}

		// * getParameterNames
		sb.append(SEP_PART).append("Parameter").append(SEP_PART).append(LINE_SEPARATOR);
		Enumeration<String> parameterNames = request.getParameterNames();
		names.clear();
		while (parameterNames.hasMoreElements()) {
			String name = parameterNames.nextElement();
			names.add(name);
		}

		Collections.sort(names);
		for (String name : names) {
			// Each value of a multi-valued parameter gets its own line, so the query "?id=1&id=2"
			// yields "Parameter[id]=1" and "Parameter[id]=2".
			String[] values = request.getParameterValues(name);
			for (int i = 0; i < values.length; i++) {
				String value = values[i];
				sb.append("Parameter[").append(name).append("]=").append(value).append(LINE_SEPARATOR);
			}
		}

		// The closing asterisk line matches the opening one, so the dump stays delimited inside a
		// busy log.
		sb.append(SEP_LINE).append(LINE_SEPARATOR);
		return sb.toString();
	}
}
