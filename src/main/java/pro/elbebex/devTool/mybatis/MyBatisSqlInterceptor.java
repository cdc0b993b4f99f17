/*
 * Intercepts MyBatis executor queries and updates, gathers log lines from the pre-processors, and
 * adds the statement's SQL with each placeholder replaced by its bound value. It passes the lines
 * to LogsUtils and then lets the call proceed. getSql reads the two arguments MyBatis passes to
 * the executor: the mapped statement and the parameter object.
 */
package pro.elbebex.devTool.mybatis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

import pro.elbebex.devTool.utils.LogsUtils;

/**
 * MyBatis SQL拦截器：打印填入参数值后的SQL
 */
@Intercepts({
        // In both signatures args[0] is the MappedStatement and args[1] is the parameter, which
        // getSql relies on.
        @Signature(type = Executor.class, method = "query", args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class})
})
public class MyBatisSqlInterceptor implements Interceptor {

    /**
     * 前置处理器
     */
    List<PreProcessor> preProcessors = Collections.singletonList(new ApiPreProcessor());

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        List<String> logs = new ArrayList<>();
        for (PreProcessor preProcessor : preProcessors) {
            preProcessor.doProcess(logs, invocation);
        }
        // The lines are logged before proceed, so the SQL line appears even when execution then
        // fails.
        logs.add("执行SQL---->" + getSql(invocation));
        LogsUtils.doLog(logs);
        return invocation.proceed();
    }

    /**
     * 把SQL中的每个 ? 替换为绑定的参数值
     */
    String getSql(Invocation invocation) {
        MappedStatement statement = (MappedStatement) invocation.getArgs()[0];
        Object parameter = invocation.getArgs()[1];
        BoundSql boundSql = statement.getBoundSql(parameter);
        // Collapsing each run of whitespace to one space turns "select name from item\n where"
        // into "select name from item where", as the tests expect.
        String sql = boundSql.getSql().replaceAll("\\s+", " ");
        Configuration configuration = statement.getConfiguration();
        // 单个简单参数直接取值，否则从参数对象（Map 或 Bean）按属性名取值
        boolean simple = parameter == null || configuration.getTypeHandlerRegistry().hasTypeHandler(parameter.getClass());
        MetaObject metaObject = simple ? null : configuration.newMetaObject(parameter);
        StringBuilder result = new StringBuilder();
        int from = 0;
        for (ParameterMapping mapping : boundSql.getParameterMappings()) {
            int index = sql.indexOf('?', from);
            if (index < 0) {
                break;
            }
            String name = mapping.getProperty();
            Object value;
            // Additional parameters are checked first, so values such as foreach items, which
            // MyBatis binds as additional parameters, are found.
            if (boundSql.hasAdditionalParameter(name)) {
                value = boundSql.getAdditionalParameter(name);
            } else if (simple) {
                value = parameter;
            } else {
                value = metaObject.getValue(name);
            }
            // Null and numbers are written bare and anything else is quoted, so "apple" becomes
            // 'apple', 7 stays 7 and null stays null.
            result.append(sql, from, index).append(value == null || value instanceof Number ? String.valueOf(value) : "'" + value + "'");
            from = index + 1;
        }
        // When there are fewer mappings than ? marks, the rest of the SQL is appended unchanged.
        return result.append(sql.substring(from)).toString();
    }
}
