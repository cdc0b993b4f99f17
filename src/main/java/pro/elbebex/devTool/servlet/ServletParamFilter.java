/*
 * Logs the HTTP method, URI and request parameters as the first line of the thread's log list,
 * then passes the request on. Values of a repeated parameter are joined with commas and pairs with
 * &, so a=1&a=2&b=3 is logged as a=1,2&b=3.
 */
package pro.elbebex.devTool.servlet;

import java.io.IOException;
import java.util.stream.Collectors;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import pro.elbebex.devTool.utils.LogsUtils;

/**
 * 请求拦截器：打印请求方法、地址和参数
 */
public class ServletParamFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        String params = httpRequest.getParameterMap().entrySet().stream()
                .map(item -> item.getKey() + "=" + String.join(",", item.getValue()))
                .collect(Collectors.joining("&"));

        // 线程是复用的，先清空上一个请求的日志
        LogsUtils.removeLogs();
        // With no parameters the ? is left off, giving for example "GET /items".
        LogsUtils.doLog("请求接口---->" + httpRequest.getMethod() + " " + httpRequest.getRequestURI() + (params.isEmpty() ? "" : "?" + params));

        chain.doFilter(request, response);
    }
}
