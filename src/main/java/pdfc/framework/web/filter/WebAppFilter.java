/*
 * Prepares every request before the rest of the chain runs. A trace id and the request time are
 * stored as request attributes and, when useMDC is on, in the SLF4J MDC. For HTTP requests it also
 * copies server and remote details, and it can log a full dump through RequestInfoUtils. The
 * request is then wrapped in XssHttpServletRequestWrapper and passed down the chain. init reads
 * both flags from filter init parameters, so it must run before doFilter. The finally block
 * empties the MDC so a pooled thread carries nothing into its next request.
 */
package pdfc.framework.web.filter;

import java.io.IOException;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

import pdfc.framework.utils.Uuids;
import pdfc.framework.web.filter.support.RequestInfoUtils;
import pdfc.framework.web.filter.support.XssHttpServletRequestWrapper;

/**
 *
 * @description : Servlet Filter Impl Source Code : 对servlet请求进行包装后，执行相应的service代码
 */
public class WebAppFilter implements Filter {
	private static final Logger log = LoggerFactory.getLogger(WebAppFilter.class);
	public static final String REQUEST_START_TIME = "REQUEST_START_TIME";

	public static final String TRACE_ID = "TRACE_ID";
	public static final String REQUEST_TIME = "REQUEST_TIME";

	public static final String SERVER_NAME = "SERVER_NAME";
	public static final String SERVER_PORT = "SERVER_PORT";

	public static final String REMOTE_HOST = "REMOTE_HOST";

	public static final String REMOTE_USER = "REMOTE_USER";

	/**
	 * 是否使用MDC类来记录日志
	 */
	private boolean useMDC = true;

	/**
	 * Defaults to false; the dump is logged at debug level, so it also needs debug logging enabled
	 * for this class.
	 */
	private boolean printRequest;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.Filter#destroy()
	 */
	@Override
	public void destroy() {

	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		log.info("===================WebAppFilter init===============");
		// A missing or empty parameter falls back to the default; any value other than "true"
		// (case-insensitive) parses as false.
		useMDC = Boolean.parseBoolean(getInitParameterWithDefalut(filterConfig, "useMDC", "true"));
		printRequest = Boolean.parseBoolean(getInitParameterWithDefalut(filterConfig, "printRequest", "false"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
	 * javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
			throws IOException, ServletException {
		// * 请求初始化
		try {
			Date requestTime = new Date();
			// A caller can pass its own id as the TRACE_ID request parameter to correlate logs; a
			// null, empty or whitespace-only value gets a fresh id.
			String traceId = request.getParameter("TRACE_ID");
			if (StringUtils.isBlank(traceId)) {
				traceId = Uuids.longUuid();
			}
			// The same Date instance is stored under both REQUEST_START_TIME and REQUEST_TIME.
			request.setAttribute(REQUEST_START_TIME, requestTime);
			// * 设置请求时间
			request.setAttribute(REQUEST_TIME, requestTime);
			request.setAttribute(TRACE_ID, traceId);

			if (useMDC) {
				MDC.put(TRACE_ID, traceId);

				// * 设置请求时间
				MDC.put(REQUEST_TIME, requestTime.toString());
			}
			if (request instanceof HttpServletRequest) {
				HttpServletRequest req = (HttpServletRequest) request;

				// String concatenation turns a null remote user into the text "null", and the MDC
				// and the attribute both get that same string.
				String remoteUser = "" + req.getRemoteUser();
				if (useMDC) {
					//使用MDC进行日志跟踪
					MDC.put(SERVER_NAME, req.getServerName());
					// The MDC holds the port as text, while the attribute set below keeps it as an
					// Integer.
					MDC.put(SERVER_PORT, "" + req.getServerPort());

					MDC.put(REMOTE_HOST, req.getRemoteHost());

					MDC.put(REMOTE_USER, remoteUser);
				}

				request.setAttribute(SERVER_NAME, req.getServerName());
				request.setAttribute(SERVER_PORT, req.getServerPort());

				request.setAttribute(REMOTE_HOST, req.getRemoteHost());

				request.setAttribute(REMOTE_USER, remoteUser);

				if (printRequest) {
					log.debug(RequestInfoUtils.requestToString(req));
				}
			}
			final XssHttpServletRequestWrapper xssRequest = new XssHttpServletRequestWrapper(
					(HttpServletRequest) request);
			// Downstream code sees the wrapper. Whatever it throws, the finally block clears the
			// whole MDC, not only this filter's keys.
			filterChain.doFilter(xssRequest, response);
		} finally {
			// * 请求结束
			if (useMDC) {
				// * 清除MDC map对象
				MDC.clear();
			}
		}
	}

	/**
	 * An empty string is treated like an absent parameter.
	 */
	private static String getInitParameterWithDefalut(FilterConfig filterConfig, String name, String defaultValue) {
		String value = filterConfig.getInitParameter(name);
		if (StringUtils.isEmpty(value)) {
			value = defaultValue;
		}
		return value;
	}
}
