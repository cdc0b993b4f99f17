/*
 * Runs the rest of the chain, then writes the thread's collected log lines to a file named after
 * the request URI under the configured directory. The lines are cleared even when the chain
 * throws.
 */
package pro.elbebex.devTool.servlet;

import java.io.IOException;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import lombok.AllArgsConstructor;
import pro.elbebex.devTool.utils.LogsUtils;
import pro.elbebex.devTool.utils.TextUtils;

/**
 * 保存请求日志到磁盘目录，每个接口一个文件（目录 + 请求地址 + .log）
 */
@AllArgsConstructor
public class ServletSaveFilter implements Filter {

    ServletDevToolProperties properties;

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
            chain.doFilter(request, response);

            // The lines are read only after the chain returns, so they include everything logged
            // during the request. Nothing is written when no lines were collected.
            List<String> logs = LogsUtils.getLogs(false);
            if (logs != null && !logs.isEmpty()) {
                // For directory target/logs and URI /items the file is target/logs/items.log. Each
                // save replaces the file's content, so only the latest request to an API is kept.
                String path = properties.getSaveToDirectory() + ((HttpServletRequest) request).getRequestURI() + ".log";
                TextUtils.saveString2File(String.join("\n", logs) + "\n", path);
            }
        } finally {
            // Clearing in finally keeps lines from leaking into the next request served on the
            // same thread.
            LogsUtils.removeLogs();
        }
    }
}
