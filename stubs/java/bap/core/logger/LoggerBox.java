// Stand-in for the host platform: the exception log, written through SLF4J.
package bap.core.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerBox {

	public static final LoggerBox EXCEPTION_LOGGER = new LoggerBox("EXCEPTION_LOGGER");

	private final Logger logger;

	private LoggerBox(String name) {
		logger = LoggerFactory.getLogger(name);
	}

	public void record(String message, Throwable e) {
		logger.error(message, e);
	}
}
