/*
 * Starts the example application on a random HTTP port, saves request logs under target/logs, and
 * checks the lines the filters, MyBatis interceptor and Dubbo filters produce. The request method
 * calls /items and reads back items.log, which holds only the latest call. Redis key counts taken
 * before and after remote calls check that no dev_tools keys are left behind.
 */
package pro.elbebex.devTool.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.rpc.RpcException;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

import pro.elbebex.devTool.dubbo.filter.DevToolContextProviderFilter;
import pro.elbebex.devTool.utils.LogsUtils;

/**
 * 整个示例应用只启动一次（Dubbo端口固定）
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "dev-tool.servlet.save-to-directory=target/logs")
class ExampleApplicationTest {

    /**
     * The value 'a' replaces the ? of ItemMapper.find, and that statement's newline collapses into
     * a single space.
     */
    static final String SQL = "执行SQL---->select name from item where name like concat('a', '%') order by id";

    @Autowired
    TestRestTemplate rest;

    @Autowired
    StringRedisTemplate redis;

    @Autowired
    SqlSessionTemplate sqlSession;

    List<String> request(String name) throws Exception {
        String body = rest.getForObject("/items?name=" + name, String.class);
        // The response body is checked only for a, which matches apple and avocado through both
        // paths.
        if (name.equals("a")) {
            assertEquals("{\"dubbo\":[\"apple\",\"avocado\"],\"mapper\":[\"apple\",\"avocado\"]}", body);
        }
        return Files.readAllLines(Paths.get("target/logs/items.log"));
    }

    @Test
    void savesOnlyTheLatestRequestOfTheApi() throws Exception {
        assertEquals("请求接口---->GET /items?name=a", request("a").get(0));
        // The second request's file must start with its own line and hold no 'a' value, which
        // shows the file was overwritten rather than appended to.
        List<String> lines = request("b");
        assertEquals("请求接口---->GET /items?name=b", lines.get(0));
        assertTrue(lines.stream().noneMatch(line -> line.contains("'a'")), lines.toString());
    }

    @Test
    void logsMapperAndSqlWithBoundValue() throws Exception {
        // Entries 1 and 2 follow the request line: the mapper method and its SQL from the
        // controller's direct mapper call.
        assertEquals(Arrays.asList("Mapper接口---->" + ItemMapper.class.getName() + ".find", SQL), request("a").subList(1, 3));
    }

    @Test
    void carriesProviderLinesBackThroughRedis() throws Exception {
        // Equal key counts before and after the request show that the entries carried back through
        // Redis are removed.
        int keys = redis.keys("*dev_tools:*").size();
        List<String> lines = request("a");
        // The consumer logs the remote call with its argument. Two entries later comes the SQL the
        // provider ran, which shows the provider's lines were merged into the consumer's list.
        int call = lines.indexOf("即将远程调用---->example:" + ItemService.class.getName() + ".find('a')");
        assertTrue(call > 0, lines.toString());
        assertEquals(SQL, lines.get(call + 2));
        assertEquals(keys, redis.keys("*dev_tools:*").size());
    }

    @Test
    void leavesNoLinesOrKeysAfterKeylessOrFailedCalls() {
        LogsUtils.doLog("无key的调用");
        // A response without a key must still clear the thread's lines, so getLogs(false) returns
        // null afterwards.
        new DevToolContextProviderFilter().onResponse(null, null, null);
        assertNull(LogsUtils.getLogs(false));

        ReferenceConfig<ItemService> reference = new ReferenceConfig<>();
        reference.setInterface(ItemService.class);
        // Nothing listens on port 1, and setCheck(false) defers the failure to the call, which
        // throws RpcException. The unchanged key count shows a failed call leaves no key.
        reference.setUrl("dubbo://localhost:1");
        reference.setCheck(false);
        int keys = redis.keys("*dev_tools:*").size();
        assertThrows(RpcException.class, () -> reference.get().find("a"));
        assertEquals(keys, redis.keys("*dev_tools:*").size());
        reference.destroy();
    }

    interface Probe {
        /**
         * Mixes a named value, a foreach list and a null, so the rendered SQL shows whether each
         * value lands in its own placeholder in order.
         */
        @Select("<script>select count(*) from item where name = #{name} or id in "
                + "<foreach collection='ids' item='id' open='(' separator=',' close=')'>#{id}</foreach> or name = #{other}</script>")
        int count(@Param("name") String name, @Param("ids") List<Integer> ids, @Param("other") String other);
    }

    @Test
    void rendersBoundValuesInOrder() {
        sqlSession.getConfiguration().addMapper(Probe.class);
        // The test runs outside any request, so earlier lines are cleared first. Entry 0 is then
        // the mapper line and entry 1 the SQL.
        LogsUtils.removeLogs();
        assertEquals(2, sqlSession.getMapper(Probe.class).count("apple", Arrays.asList(2, 7), null));
        assertEquals("执行SQL---->select count(*) from item where name = 'apple' or id in ( 2 , 7 ) or name = null", LogsUtils.getLogs().get(1));
        LogsUtils.removeLogs();
    }
}
