/*
 * Demo Spring Boot service that runs the framework's web pieces together. It registers
 * WebAppFilter with the printRequest init parameter set to true, and it registers WebAppListener
 * as a servlet listener. Three GET endpoints always throw BusinessException, PermissionException
 * or DataVerifyException, so the error responses can be tried by hand. /echo returns its text
 * parameter. /password hands its parameters to PasswordValidate.validPassword and returns that
 * ApiResponse as it is.
 */
package example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletListenerRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import pdfc.framework.exception.BusinessException;
import pdfc.framework.exception.DataVerifyException;
import pdfc.framework.exception.PermissionException;
import pdfc.framework.web.ApiResponse;
import pdfc.framework.web.filter.WebAppFilter;
import pdfc.framework.web.listener.WebAppListener;
import pdfc.framework.web.util.PasswordValidate;

/**
 * @description : 示例应用，注册WebAppFilter和WebAppListener，并演示各项功能
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}

	@Bean
	FilterRegistrationBean<WebAppFilter> webAppFilter() {
		FilterRegistrationBean<WebAppFilter> registration = new FilterRegistrationBean<>(new WebAppFilter());
		// Given to the filter as a FilterConfig init parameter, the same setting WebAppFilterTest
		// passes through MockFilterConfig.
		registration.addInitParameter("printRequest", "true");
		return registration;
	}

	@Bean
	ServletListenerRegistrationBean<WebAppListener> webAppListener() {
		return new ServletListenerRegistrationBean<>(new WebAppListener());
	}

	@GetMapping("/business")
	void business(@RequestParam String key, @RequestParam boolean resource) {
		// Both request values go unchanged into the exception; resource=true asks for the key to
		// be resolved as a localized message.
		throw new BusinessException(key, resource);
	}

	@GetMapping("/permission")
	void permission(@RequestParam String task) {
		throw new PermissionException(task);
	}

	@GetMapping("/verify")
	void verify() {
		throw new DataVerifyException("data verify failed");
	}

	@GetMapping("/echo")
	String echo(@RequestParam String text) {
		return text;
	}

	@GetMapping("/password")
	ApiResponse<String> password(@RequestParam String password, @RequestParam(required = false) String oldPassword,
			@RequestParam(defaultValue = "false") boolean manager) {
		return PasswordValidate.validPassword(password, oldPassword, manager);
	}
}
