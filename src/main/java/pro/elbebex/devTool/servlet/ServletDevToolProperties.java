package pro.elbebex.devTool.servlet;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 *  Servlet相关的配置项
 */
@ConfigurationProperties(prefix = "dev-tool.servlet")
@Data
public class ServletDevToolProperties {

    /**
     * 是否开启日志打印
     */
    boolean openLog = true;

    /**
     * 是否启动请求接口日志保存
     */
    boolean isSave = true;

    /**
     * 请求接口日志保存地点
     */
    String saveToDirectory = "logs";

}
