/*
 * Dubbo interface shared by the controller's remote reference and ItemServiceImpl.
 */
package pro.elbebex.devTool.example;

import java.util.List;

/**
 * 示例Dubbo服务
 */
public interface ItemService {

    List<String> find(String name);
}
