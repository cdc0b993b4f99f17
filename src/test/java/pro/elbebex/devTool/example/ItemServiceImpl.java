/*
 * Dubbo provider that delegates to the mapper, so a remote find runs the same SQL on the provider
 * side and logs it there.
 */
package pro.elbebex.devTool.example;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class ItemServiceImpl implements ItemService {

    @Autowired
    ItemMapper itemMapper;

    @Override
    public List<String> find(String name) {
        return itemMapper.find(name);
    }
}
