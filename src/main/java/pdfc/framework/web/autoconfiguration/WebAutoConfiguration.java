/*
 * Registers the framework's web-layer beans in a servlet web application that has
 * DispatcherServlet available. It is ordered before Spring Boot's MVC and error
 * auto-configuration, so the CustomizeErrorController bean exists first and Boot's default error
 * controller, which is conditional on no ErrorController bean, backs off. The constructor captures
 * the server properties and any error view resolvers, and both are handed to that controller. Each
 * helper bean is created only when the context holds no bean of its type, so an application can
 * supply its own.
 */
package pdfc.framework.web.autoconfiguration;

import java.util.List;

import javax.servlet.Servlet;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.web.ResourceProperties;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.error.ErrorMvcAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.error.ErrorViewResolver;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.error.ErrorAttributes;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.DispatcherServlet;

import pdfc.framework.auth.util.JwtAuthUtil;
import pdfc.framework.lang.Springs;
import pdfc.framework.web.exception.CustomizeErrorController;
import pdfc.framework.web.i18n.LocaleMessageService;
import pdfc.framework.web.util.JwtUtil;

/**
 * 
 * @description : Web自动装载配置
 */
@Configuration
@ConditionalOnWebApplication
@ConditionalOnClass({ Servlet.class, DispatcherServlet.class })
@AutoConfigureBefore({ WebMvcAutoConfiguration.class, ErrorMvcAutoConfiguration.class })
@EnableConfigurationProperties(ResourceProperties.class)
public class WebAutoConfiguration {
	private final ServerProperties serverProperties;
	private final List<ErrorViewResolver> errorViewResolvers;

	public WebAutoConfiguration(ServerProperties serverProperties,
			ObjectProvider<List<ErrorViewResolver>> errorViewResolversProvider) {
		this.serverProperties = serverProperties;
		// getIfAvailable yields null when no resolver list can be obtained, and that null is
		// passed straight on to the controller.
		this.errorViewResolvers = errorViewResolversProvider.getIfAvailable();
	}

	/**
	 * customizeErrorController : 自定义错误控制器
	 */
	@Bean
	public CustomizeErrorController customizeErrorController(ErrorAttributes errorAttributes) {
		// The error section of the server properties carries the settings that isIncludeStackTrace
		// in the controller consults.
		return new CustomizeErrorController(errorAttributes, serverProperties.getError(), errorViewResolvers);
	}

	@Bean
	@ConditionalOnMissingBean
	JwtAuthUtil jwtAuthUtil() {
		return new JwtAuthUtil();
	}

	@Bean
	@ConditionalOnMissingBean
	LocaleMessageService localeMessageService() {
		return new LocaleMessageService();
	}

	@Bean
	@ConditionalOnMissingBean
	Springs springs() {
		return new Springs();
	}

	@Bean
	@ConditionalOnMissingBean
	JwtUtil jwtUtil() {
		return new JwtUtil();
	}
}
