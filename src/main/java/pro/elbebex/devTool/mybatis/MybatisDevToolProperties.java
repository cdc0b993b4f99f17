package pro.elbebex.devTool.mybatis;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 日志操作的配置类
 */
@ConfigurationProperties(prefix = "dev-tool.mybatis")
@Data
public class MybatisDevToolProperties {

    /**
     * 是否开启日志打印
     */
    boolean openLog = true;
}
