package pro.elbebex.devTool.mybatis;

import java.util.List;

import org.apache.ibatis.plugin.Invocation;

/**
 * mybatis 执行拦截器-前置处理器
 */
public interface PreProcessor {

    /**
     * 处理逻辑回调方法函数
     * @param logs 输出日志
     * @param invocation 当前调用的SQL
     */
    void doProcess(List<String> logs, Invocation invocation);

}
