/*
 * Spring Boot host application for the tests. Dubbo is enabled, so ItemServiceImpl is exported and
 * ItemController can call it over the Dubbo protocol.
 */
package pro.elbebex.devTool.example;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例应用：引入 dev-tool 的宿主程序
 */
@SpringBootApplication
@EnableDubbo
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
