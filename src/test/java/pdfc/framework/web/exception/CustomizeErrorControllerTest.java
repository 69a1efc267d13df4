/*
 * Starts the nested test application on a random port and calls endpoints that each throw one
 * exception type. It reads every error response as a JSON map. The test then checks the error
 * field, and for permission and verification failures also the message field, against the text
 * expected for that exception.
 */
package pdfc.framework.web.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import pdfc.framework.exception.BusinessException;
import pdfc.framework.exception.DataVerifyException;
import pdfc.framework.exception.PermissionException;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CustomizeErrorControllerTest {

	/**
	 * Serves both as the Spring Boot configuration for this test and as the controller whose
	 * handlers throw.
	 */
	@SpringBootApplication
	@RestController
	static class TestApplication {
		@GetMapping("/resource")
		void resource() {
			throw new BusinessException("some.key", true);
		}

		@GetMapping("/key")
		void key() {
			throw new BusinessException("some.key", false);
		}

		@GetMapping("/permission")
		void permission() {
			throw new PermissionException("T1");
		}

		@GetMapping("/verify")
		void verify() {
			throw new DataVerifyException("bad");
		}

		@GetMapping("/plain")
		void plain() {
			throw new RuntimeException("plain");
		}
	}

	@Resource
	private TestRestTemplate rest;

	/**
	 * Map.class is raw, so the cast to Map<String, Object> is unchecked.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> body(String path) {
		return rest.getForObject(path, Map.class);
	}

	@Test
	void errorBodiesNameEachException() {
		// With resource=true the error holds resolved message text instead of the key; with
		// resource=false, on the next line, the key itself is the error.
		assertEquals("Some text", body("/resource").get("error"));
		assertEquals("some.key", body("/key").get("error"));
		Map<String, Object> permission = body("/permission");
		// The task code T1 appears inside the text, and error and message must carry the same
		// string.
		assertEquals("Can't access task T1", permission.get("error"));
		assertEquals("Can't access task T1", permission.get("message"));
		Map<String, Object> verify = body("/verify");
		assertEquals("Data verify failed", verify.get("error"));
		assertEquals("Data verify failed", verify.get("message"));
		// An exception the framework does not define falls back to the standard status reason
		// phrase.
		assertEquals("Internal Server Error", body("/plain").get("error"));
	}
}
