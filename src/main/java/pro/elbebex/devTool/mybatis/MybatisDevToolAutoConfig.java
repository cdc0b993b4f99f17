/*
 * Active only when MyBatis's SqlSessionFactory is on the classpath. It registers a
 * MyBatisSqlInterceptor bean unless dev-tool.mybatis.open-log is set to a value other than true;
 * if the setting is missing, it counts as true.
 */
package pro.elbebex.devTool.mybatis;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

@Configuration
@ConditionalOnClass({SqlSessionFactory.class})
public class MybatisDevToolAutoConfig {

    public MybatisDevToolAutoConfig() {
        // Prints the class name to standard output each time Spring instantiates this
        // configuration.
        System.out.println("MybatisDevToolAutoConfig");
    }

    /**
     * MyBatis 拦截器配置
     * 如果： dev-tool.mybatis 的 openLog 配置项的值为： false ，则配置无效,反之生效！
     * 当yml 配置中没有改值的时候，默认为：true
     */
    @Bean
    @Order(value = Ordered.LOWEST_PRECEDENCE)
    @ConditionalOnProperty(name = "dev-tool.mybatis.open-log", havingValue = "true", matchIfMissing = true)
    public MyBatisSqlInterceptor myBatisSqlInterceptor(MybatisDevToolProperties properties) {

        return new MyBatisSqlInterceptor();
    }


}
