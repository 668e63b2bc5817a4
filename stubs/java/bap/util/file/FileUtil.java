// Stand-in for the host platform: file helpers.
package bap.util.file;

import java.io.File;

public class FileUtil {

	/** 创建目录及其上级目录 */
	public static void createNewFolder(String path) {
		new File(path).mkdirs();
	}
}
