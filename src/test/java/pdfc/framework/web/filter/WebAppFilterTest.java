/*
 * Runs WebAppFilter once over a mock GET request and checks what it leaves behind. The request
 * handed down the chain must return escaped parameters. The original request must gain time, port,
 * remote-user and trace-id attributes. The MDC must be empty again after doFilter returns. The
 * trace id must be reused when given and replaced when blank.
 */
package pdfc.framework.web.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class WebAppFilterTest {

	/**
	 * Builds a new filter and request on each call, so the two cases in the test share no state.
	 */
	private static MockHttpServletRequest filter(String traceId) throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("printRequest", "true");
		WebAppFilter filter = new WebAppFilter();
		filter.init(config);
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/echo");
		request.addParameter("TRACE_ID", traceId);
		request.addParameter("text", "<b>");
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, new MockHttpServletResponse(), chain);

		// chain.getRequest() is the request the filter passed on, so escaping is checked there and
		// not on the raw mock.
		assertEquals("&lt;b&gt;", chain.getRequest().getParameter("text"));
		assertEquals("&lt;b&gt;", chain.getRequest().getParameterValues("text")[0]);
		assertTrue(request.getAttribute(WebAppFilter.REQUEST_TIME) instanceof Date);
		// 80 is MockHttpServletRequest's default server port.
		assertEquals(80, request.getAttribute(WebAppFilter.SERVER_PORT));
		// The mock has no remote user, and the filter is expected to store that as the string
		// "null", not as a null value.
		assertEquals("null", request.getAttribute(WebAppFilter.REMOTE_USER));
		// A null map means doFilter cleared the MDC, so no trace id is left on the thread for the
		// next request.
		assertNull(MDC.getCopyOfContextMap());
		return request;
	}

	@Test
	void givenTraceIdIsReusedAndBlankOneReplaced() throws Exception {
		assertEquals("t-1", filter("t-1").getAttribute(WebAppFilter.TRACE_ID));
		Object traceId = filter(" ").getAttribute(WebAppFilter.TRACE_ID);
		// UUID.fromString throws if the replacement for " " is not a valid UUID, which makes the
		// test fail.
		assertNotNull(UUID.fromString((String) traceId));
	}
}
