/*
 * A Dubbo provider-side filter that adds the lines LogsUtils gathered while serving a call to the
 * caller's trace. Nothing happens before the call. On response, if the caller sent a trace key and
 * Redis is available, the gathered lines are appended to that Redis list. On both response and
 * error the LogsUtils buffer is cleared.
 */
package pro.elbebex.devTool.dubbo.filter;

import java.util.List;

import org.apache.dubbo.common.constants.CommonConstants;
import org.apache.dubbo.common.extension.Activate;
import org.apache.dubbo.rpc.Filter;
import org.apache.dubbo.rpc.Invocation;
import org.apache.dubbo.rpc.Invoker;
import org.apache.dubbo.rpc.Result;
import org.apache.dubbo.rpc.RpcContext;
import org.apache.dubbo.rpc.RpcException;
import org.springframework.data.redis.core.RedisTemplate;

import pro.elbebex.devTool.utils.LogsUtils;
import pro.elbebex.devTool.utils.SpringUtils;

@Activate(group = CommonConstants.PROVIDER,order = 1)
public class DevToolContextProviderFilter implements Filter, Filter.Listener {
    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        return invoker.invoke(invocation);
    }

    @Override
    public void onResponse(Result appResponse, Invoker<?> invoker, Invocation invocation) {
        if (SpringUtils.OK) {
            String key = RpcContext.getContext().getAttachment("dev_tools_key");
            RedisTemplate redisTemplate = SpringUtils.getBean(RedisTemplate.class);

            if (key != null && redisTemplate != null) {
                List<String> logs = LogsUtils.getLogs();

                if (logs.size() > 0) {
                    redisTemplate.opsForList().rightPushAll(key, logs);
                }

            }

        }
        // The buffer is cleared even when tracing is off, so no lines are left over for a later
        // call.
        LogsUtils.removeLogs();
    }

    @Override
    public void onError(Throwable t, Invoker<?> invoker, Invocation invocation) {
        LogsUtils.removeLogs();
    }
}
