// Stand-in for the host platform: the request, response and session of the current thread.
package bap.core.config.util.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class CurrentInfo {

	private static ServletRequestAttributes attributes() {
		return (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
	}

	public static HttpServletRequest getRequest() {
		return attributes().getRequest();
	}

	public static HttpServletResponse getResponse() {
		return attributes().getResponse();
	}

	public static HttpSession getSession() {
		return getRequest().getSession();
	}
}
