/*
 * Adds one log line naming the MyBatis mapped statement id, read from the first argument of the
 * intercepted call, which must be a MappedStatement.
 */
package pro.elbebex.devTool.mybatis;

import java.util.List;

import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Invocation;

/**
 * MyBatis SQL相关预处理器
 *
 */

public class ApiPreProcessor implements PreProcessor {
    @Override
    public void doProcess(List<String> logs, Invocation invocation) {
        MappedStatement statement = (MappedStatement) invocation.getArgs()[0];
        logs.add("Mapper接口---->" + statement.getId());
    }

}
