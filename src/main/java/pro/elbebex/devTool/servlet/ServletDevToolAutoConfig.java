/*
 * Active when the servlet Filter API is on the classpath, it registers two filters on every URL:
 * ServletSaveFilter, built with the servlet properties, and ServletParamFilter. Each one is on
 * unless its switch (dev-tool.servlet.is-save or open-log) is set to a value other than true; a
 * missing value counts as true.
 */
package pro.elbebex.devTool.servlet;

import java.util.Arrays;

import javax.servlet.Filter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass({Filter.class})
public class ServletDevToolAutoConfig {

    public ServletDevToolAutoConfig() {
        System.out.println("ServletDevToolAutoConfig");
    }

    /**
     * 配置请求拦截器
     * 如果： dev-tool.servlet 的 openLog 配置项的值为： false ，则配置无效，反之：生效（默认：true）
     */
    @Bean
    @ConditionalOnProperty(name = "dev-tool.servlet.open-log", havingValue = "true", matchIfMissing = true)
    public FilterRegistrationBean<ServletParamFilter> servletParamFilter() {

        FilterRegistrationBean<ServletParamFilter> bean = new FilterRegistrationBean<>();
        bean.setFilter(new ServletParamFilter());
        // Lower order values run first, so MIN_VALUE + 1 puts this filter directly after the save
        // filter, which takes MIN_VALUE.
        bean.setOrder(Integer.MIN_VALUE + 1);
        bean.setUrlPatterns(Arrays.asList("/*"));
        return bean;
    }


    /**
     * 保存日志到具体的磁盘目录
     */
    @Bean
    @ConditionalOnProperty(name = "dev-tool.servlet.is-save", havingValue = "true", matchIfMissing = true)
    public FilterRegistrationBean<ServletSaveFilter> servletSaveFilter(ServletDevToolProperties devToolProperties) {

        FilterRegistrationBean<ServletSaveFilter> bean = new FilterRegistrationBean<>();
        bean.setFilter(new ServletSaveFilter(devToolProperties));
        // 让这个拦截器最早执行
        bean.setOrder(Integer.MIN_VALUE);
        bean.setUrlPatterns(Arrays.asList("/*"));
        return bean;

    }



}
