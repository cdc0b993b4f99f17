/*
 * Handles GET /items by looking up names through the mapper directly and through the Dubbo
 * service. One request therefore produces both local SQL lines and remote-call lines.
 */
package pro.elbebex.devTool.example;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ItemController {

    @Autowired
    ItemMapper itemMapper;

    /**
     * 经dubbo协议远程调用本应用自己导出的服务
     */
    @DubboReference(url = "dubbo://localhost:${dubbo.protocol.port}", lazy = true)
    ItemService itemService;

    @GetMapping("/items")
    public Map<String, List<String>> items(@RequestParam String name) {
        Map<String, List<String>> result = new HashMap<>();
        result.put("mapper", itemMapper.find(name));
        result.put("dubbo", itemService.find(name));
        return result;
    }
}
