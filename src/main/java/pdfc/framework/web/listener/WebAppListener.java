/*
 * Logs servlet context startup and shutdown at debug level, handing the event object to the
 * logger, and keeps no other state.
 */
package pdfc.framework.web.listener;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebAppListener implements ServletContextListener {
	
	/**
	 * Both callbacks share this logger, so their output appears only when its debug level is
	 * enabled.
	 */
	private static final Logger log = LoggerFactory.getLogger(WebAppListener.class);

	public void contextInitialized(ServletContextEvent sce) {
		log.debug("contextInitialized {}", sce);
	}

	public void contextDestroyed(ServletContextEvent sce) {
		log.debug("contextDestroyed {}", sce);
	}

}
