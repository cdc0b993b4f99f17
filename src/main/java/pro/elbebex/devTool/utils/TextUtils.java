/*
 * Replaces a substring on every line of a text file, and writes strings to files, creating missing
 * parent directories first. replaceStringInFile reads the whole file into memory before reopening
 * it for writing, so the file is truncated only after the read has finished. If the read fails,
 * the stack trace is printed and the file is left untouched. If the write fails, the error is
 * rethrown as a RuntimeException.
 */
package pro.elbebex.devTool.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

public class TextUtils {

    public static void replaceStringInFile(String string, String replace, String path) {
        replaceStringInFile(string, replace, new File(path), Charset.defaultCharset());
    }

    public static void replaceStringInFile(String string, String replace, File file, Charset charset) {
        StringBuilder resp = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                // Lines are rejoined with a single newline and none after the last one, so CR LF
                // endings and a trailing newline are not kept.
                if (resp.length() != 0) {
                    resp.append("\n");
                }
                // The replacement is literal, not a regular expression, and a match that spans two
                // lines is not found.
                resp.append(line.replace(string, replace));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            IOUtils.closeQuietly(bufferedReader);
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            IOUtils.write(resp, outputStream, charset);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }

    public static void saveString2File(String string, String path) {
        // By default an existing file is overwritten.
        saveString2File(string, path, true);
    }

    public static void saveString2File(String string, String path, boolean override) {
        saveString2File(string, new File(path), override);
    }

    public static void saveString2File(String string, File file, boolean override) {
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileWriter writer = null;
        try {
            // The file is truncated only when it exists and override is true. Otherwise it is
            // opened in append mode, which for a missing file amounts to creating it.
            if (file.exists() && override) {
                writer = new FileWriter(file, false);
                writer.write(string);
            } else {
                writer = new FileWriter(file, true);
                writer.write(string);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                // writer stays null when the file could not be opened
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
