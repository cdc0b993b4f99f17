/*
 * Collects log lines per thread. Each doLog prints the line to standard output and appends it to a
 * list kept in a ThreadLocal, which is created on first use. removeLogs discards the current
 * thread's list, so the next getLogs starts a new one.
 */
package pro.elbebex.devTool.utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class LogsUtils {

    static ThreadLocal<List<String>> threadLocal = new ThreadLocal<>();

    public static void doLog(List<String> logs) {
        for (String log : logs) {
            doLog(log);
        }
    }

    public static void doLog(String log) {
        System.out.println(log);
        getLogs().add(log);
    }

    public static List<String> getLogs() {
        return getLogs(true);
    }

    public static List<String> getLogs(boolean isInit) {
        if (threadLocal.get() == null) {
            // With isInit false, a thread with no list yet gets null and no list is created.
            if (!isInit) {
                return null;
            }
            List<String> logs = new ArrayList<>();
            threadLocal.set(logs);
            return logs;
        }
        return threadLocal.get();
    }

    public static void removeLogs() {
        threadLocal.remove();
    }
}
