// Stand-in for the host platform: common helpers.
package bap.pp.util;

import java.util.Collections;

public class CommonUtil {

	/** n 个占位符，如 ?,?,? */
	public static String getSqlStr(int n) {
		return String.join(",", Collections.nCopies(n, "?"));
	}
}
