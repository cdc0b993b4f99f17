/*
 * Binds settings under the dev-tool prefix and groups the MyBatis and servlet sub-settings as
 * nested objects; Lombok generates the accessors and a constructor that takes both groups.
 */
package pro.elbebex.devTool;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

import pro.elbebex.devTool.mybatis.MybatisDevToolProperties;
import pro.elbebex.devTool.servlet.ServletDevToolProperties;

@ConfigurationProperties(prefix = "dev-tool")
@Data
@AllArgsConstructor
public class DevToolProperties {

    /**
     * mybatis操作相关的配置
     */
    MybatisDevToolProperties mybatis;

    /**
     * servlet 相关的配置
     */
    ServletDevToolProperties servlet;

}
