/*
 * Renders FreeMarker templates from the classpath into either a file or a supplied writer, and
 * offers static helpers that render straight to the current web response. One lazily created
 * shared instance holds the configuration. Every render clears its template cache first, so
 * template changes are seen at the cost of reparsing. Failures are logged and reported as a false
 * return rather than thrown.
 */
package bap.plugins.org.util;

import bap.core.config.util.web.CurrentInfo;
import bap.core.logger.LoggerBox;
import bap.util.file.FileUtil;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FreeMarkerUtil {
    private Configuration cfg;

    private FreeMarkerUtil() {
        init();
    }

    /**
     * Templates resolve against the classpath folder "templates" beside this class's package. The
     * number format keeps up to four decimals, so 3.14159 renders as 3.1416.
     */
    private void init() {
        cfg = new Configuration();
        ClassTemplateLoader templateLoader = new ClassTemplateLoader(FreeMarkerUtil.class, "templates");
        cfg.setTemplateLoader(templateLoader);
        cfg.setObjectWrapper(new DefaultObjectWrapper());
        cfg.setLocale(Locale.CHINESE);
        cfg.setEncoding(Locale.CHINESE, "UTF-8");
        cfg.setNumberFormat("0.####");                          // 最多4位小数
        cfg.setDateFormat("yyyy-MM-dd");                        // 日期格式
        cfg.setTimeFormat("HH:mm:ss");                          // 时间格式
        cfg.setDateTimeFormat("yyyy-MM-dd HH:mm:ss");           // 日期时间格式
    }

    public boolean process(String templateName, Map<String, Object> dataModel, String outputPath) {
        cfg.clearTemplateCache();
        OutputStreamWriter writer = null;
        try {
            Template template = cfg.getTemplate(templateName);              //获取模版

            //构建输出对象
            File outputFile = new File(outputPath);
            // The parent folder is found by removing the file name from the path, so
            // "out/report.html" yields "out/". It is created only when the output file does not
            // exist yet.
            if (!outputFile.exists()) {
                FileUtil.createNewFolder(outputPath.replace(outputFile.getName(), ""));
            }
            PrintStream printStream = new PrintStream(outputFile);
            writer = new OutputStreamWriter(
                    printStream, "UTF-8");

            template.process(dataModel, writer);
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LoggerBox.EXCEPTION_LOGGER.record("处理ftl模板出错", e);
            return false;
        } finally {
            // Closing the writer also closes the PrintStream it wraps.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The caller owns the writer: it is flushed but never closed here.
     */
    public boolean process(String templateName, Map<String, Object> dataModel, Writer writer) {
        cfg.clearTemplateCache();
        try {
            Template template = cfg.getTemplate(templateName);              //获取模版
            template.process(dataModel, writer);
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LoggerBox.EXCEPTION_LOGGER.record("处理ftl模板出错", e);
            return false;
        }
    }

    public static boolean processWeb(String templateName, Map<String, Object> dataModel) {
        if (dataModel == null) {
            dataModel = new HashMap<>();
        }
        // These keys are written into the caller's map and overwrite any existing "bp" or "param"
        // entries.
        dataModel.put("bp", CurrentInfo.getRequest().getContextPath());
        dataModel.put("param", CurrentInfo.getRequest().getParameterMap());

        try {
            // ".ftl" is appended, so callers pass the bare template name.
            return getInstance().process(templateName + ".ftl", dataModel, CurrentInfo.getResponse().getWriter());
        } catch (Exception e) {
            LoggerBox.EXCEPTION_LOGGER.record("处理ftl模板出错", e);
            return false;
        }
    }

    public static boolean processWeb(String templateName) {
        return processWeb(templateName, null);
    }

    private static FreeMarkerUtil freeMarkerUtil;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FreeMarkerUtil getInstance() {
        if (freeMarkerUtil == null) {
            freeMarkerUtil = new FreeMarkerUtil();
        }
        return freeMarkerUtil;
    }

}
