/*
 * Checks the text that RequestInfoUtils.requestToString builds from a request, with entries
 * separated by RequestInfoUtils.LINE_SEPARATOR.
 */
package pdfc.framework.web.filter.support;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class RequestInfoUtilsTest {

	@Test
	void headersAreSortedAndEachParameterValueHasItsLine() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/echo");
		request.addHeader("b-header", "2");
		request.addHeader("a-header", "1");
		request.addParameter("a", "1", "2");
		String dump = RequestInfoUtils.requestToString(request);
		// The headers were added as b then a but must print as a then b, which shows they are
		// sorted by name.
		assertTrue(dump.contains("Header[a-header]=1" + RequestInfoUtils.LINE_SEPARATOR + "Header[b-header]=2"));
		// Each value of a multi-valued parameter gets its own line, in the order the values were
		// added.
		assertTrue(dump.contains("Parameter[a]=1" + RequestInfoUtils.LINE_SEPARATOR + "Parameter[a]=2"));
	}
}
