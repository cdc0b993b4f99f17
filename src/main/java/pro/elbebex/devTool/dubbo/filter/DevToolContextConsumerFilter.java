/*
 * A Dubbo consumer-side filter that traces outgoing remote calls through a Redis list. Before each
 * call it reuses or creates a trace key carried as an RPC attachment, appends a line naming the
 * application, target service, method and arguments, and then invokes. When the response arrives
 * it reads everything collected under that key, deletes the key and passes the lines to LogsUtils.
 * On error the key is only deleted. Tracing needs SpringUtils.OK and a RedisTemplate bean.
 */
package pro.elbebex.devTool.dubbo.filter;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.dubbo.common.constants.CommonConstants;
import org.apache.dubbo.common.extension.Activate;
import org.apache.dubbo.rpc.Filter;
import org.apache.dubbo.rpc.Invocation;
import org.apache.dubbo.rpc.Invoker;
import org.apache.dubbo.rpc.Result;
import org.apache.dubbo.rpc.RpcContext;
import org.apache.dubbo.rpc.RpcException;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.core.RedisTemplate;

import pro.elbebex.devTool.utils.LogsUtils;
import pro.elbebex.devTool.utils.SpringUtils;

/**
 * 1. 设置参数和方法信息
 */
@Activate(group = CommonConstants.CONSUMER)
public class DevToolContextConsumerFilter implements Filter, Filter.Listener {

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {

        String serviceName = invoker.getInterface().getName();

        // Tracing is skipped unless SpringUtils.OK is set, but the remote call itself still runs
        // at the end.
        if (SpringUtils.OK) {
            RedisTemplate redisTemplate = SpringUtils.getBean(RedisTemplate.class);

            if (redisTemplate != null) {
                // The key travels as an RPC attachment, so a call that already carries one keeps
                // writing to the same Redis list, and the provider side can read the same key.
                String key = RpcContext.getContext().getAttachment("dev_tools_key");

                if (key == null) {
                    // 产生key，放置上下文
                    key = "dev_tools:" + UUID.randomUUID();
                    RpcContext.getContext().setAttachment("dev_tools_key", key);
                }

                String targetClassName = invocation.getTargetServiceUniqueName();
                String methodName = invocation.getMethodName();

                // 获取Environment来看当前应用名称
                Environment environment = SpringUtils.getBean(Environment.class);

                // 获取入参
                Object[] arguments = invocation.getArguments();

                // Each argument is quoted and the results are joined with commas: arguments 5 and
                // "a" give '5','a', and a null argument becomes 'null'.
                String argStr = Arrays.asList(arguments).stream()
                        .map(item -> "'" + item + "'")
                        .collect(Collectors.joining(","));


                // If the application name is order-service and the call is get(5) on service Api,
                // the final entry reads order-service:Api.get('5'), using the target service
                // unique name as returned.
                String location = "";
                if (environment != null) {
                    location = environment.getProperty("spring.application.name");
                } else {
                    location = "unknow";
                }

                location = location + ":" + targetClassName + "." + methodName + "(" + argStr + ")";


                // 提前保存日志到Redis-Key
                redisTemplate.opsForList().rightPush(key, "即将远程调用---->" + location);

            }


        }

        return invoker.invoke(invocation);

    }

    @Override
    public void onResponse(Result appResponse, Invoker<?> invoker, Invocation invocation) {
        if (SpringUtils.OK) {
            RedisTemplate redisTemplate = SpringUtils.getBean(RedisTemplate.class);
            String key = RpcContext.getContext().getAttachment("dev_tools_key");

            if (key != null && redisTemplate != null) {
                // Reads the whole list (indexes 0 to -1), including lines the provider appended,
                // then deletes the key so the same lines are not printed again.
                List<String> logs = redisTemplate.opsForList().range(key, 0, -1);

                if (logs.size() > 0) {
                    redisTemplate.delete(key);
                    LogsUtils.doLog(logs);
                }

            }
        }
    }

    @Override
    public void onError(Throwable t, Invoker<?> invoker, Invocation invocation) {
        if (SpringUtils.OK) {
            RedisTemplate redisTemplate = SpringUtils.getBean(RedisTemplate.class);
            String key = RpcContext.getContext().getAttachment("dev_tools_key");

            if (key != null && redisTemplate != null) {
                // When the call fails, the collected lines are dropped without being logged.
                redisTemplate.delete(key);
            }
        }
    }
}
