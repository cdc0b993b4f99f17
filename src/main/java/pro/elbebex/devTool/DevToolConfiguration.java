/*
 * Registers the three property classes for binding from Spring configuration and, when Spring
 * builds this bean, hands the application's bean factory to SpringUtils so that static code can
 * look up beans.
 */
package pro.elbebex.devTool;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

import pro.elbebex.devTool.mybatis.MybatisDevToolProperties;
import pro.elbebex.devTool.servlet.ServletDevToolProperties;
import pro.elbebex.devTool.utils.SpringUtils;

/**
 * 核心配置类
 *
 */
@Configuration
@EnableConfigurationProperties({DevToolProperties.class, MybatisDevToolProperties.class, ServletDevToolProperties.class})
public class DevToolConfiguration {

    // Spring injects the bean factory here, so it is stored as soon as this configuration class is
    // instantiated.
    public DevToolConfiguration(ConfigurableListableBeanFactory beanFactory) {
        SpringUtils.setBeanFactory(beanFactory);
    }

}
