/*
 * Holds a static bean factory that setBeanFactory installs while setting OK to true, and getBean
 * uses that factory, so it must not be called before setBeanFactory.
 */
package pro.elbebex.devTool.utils;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.util.StringUtils;

/**
 * 供非Spring创建的对象（如Dubbo过滤器）获取Spring Bean
 */
public class SpringUtils {

    /**
     * Spring容器是否已就绪
     */
    public static boolean OK = false;

    static ConfigurableListableBeanFactory beanFactory;

    public static void setBeanFactory(ConfigurableListableBeanFactory factory) {
        beanFactory = factory;
        OK = true;
    }

    /**
     * 按类型获取Bean，多个时取以类型命名的那个（如 redisTemplate），没有则返回null
     */
    public static <T> T getBean(Class<T> type) {
        // The bean name comes from the type, so StringRedisTemplate gives stringRedisTemplate.
        // That bean wins when it exists and matches the type; otherwise getIfUnique returns the
        // single candidate, or null when none can be chosen.
        String name = StringUtils.uncapitalize(type.getSimpleName());
        if (beanFactory.containsBean(name) && beanFactory.isTypeMatch(name, type)) {
            return beanFactory.getBean(name, type);
        }
        return beanFactory.getBeanProvider(type).getIfUnique();
    }
}
