/*
 * Loads three auto-configurations into an ApplicationContextRunner and checks the switches. With
 * defaults all three beans exist. Setting any one of the three properties to false removes only
 * its own bean and keeps the other two.
 */
package pro.elbebex.devTool;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import pro.elbebex.devTool.mybatis.MybatisDevToolAutoConfig;
import pro.elbebex.devTool.servlet.ServletDevToolAutoConfig;

class DevToolAutoConfigTest {

    /**
     * Each withPropertyValues call returns a new runner, so the four runs are independent and each
     * starts from the default settings.
     */
    ApplicationContextRunner runner = new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(
            DevToolConfiguration.class, MybatisDevToolAutoConfig.class, ServletDevToolAutoConfig.class));

    @Test
    void eachSwitchRemovesOnlyItsBean() {
        runner.run(context -> assertThat(context)
                .hasBean("servletParamFilter").hasBean("servletSaveFilter").hasBean("myBatisSqlInterceptor"));
        runner.withPropertyValues("dev-tool.servlet.open-log=false").run(context -> assertThat(context)
                .doesNotHaveBean("servletParamFilter").hasBean("servletSaveFilter").hasBean("myBatisSqlInterceptor"));
        runner.withPropertyValues("dev-tool.servlet.is-save=false").run(context -> assertThat(context)
                .hasBean("servletParamFilter").doesNotHaveBean("servletSaveFilter").hasBean("myBatisSqlInterceptor"));
        runner.withPropertyValues("dev-tool.mybatis.open-log=false").run(context -> assertThat(context)
                .hasBean("servletParamFilter").hasBean("servletSaveFilter").doesNotHaveBean("myBatisSqlInterceptor"));
    }
}
