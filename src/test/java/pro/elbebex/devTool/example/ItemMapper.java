/*
 * Matches names by prefix, ordered by id. The newline in the SQL is what the interceptor's
 * whitespace collapsing turns into one space.
 */
package pro.elbebex.devTool.example;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface ItemMapper {

    @Select("select name from item\n where name like concat(#{name}, '%') order by id")
    List<String> find(String name);
}
