/*
 * Reads a whole text file into a String, and writes a String to a file, replacing its contents.
 * Neither method throws an IOException: readFile returns an empty string and writeFile returns
 * false, each after printing the stack trace.
 */
package com.zalvira.MrSForceSleep.helper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;

public final class FileUtils {

    public static String readFile(String strFile, String charset) {
        File f = new File(strFile);
        InputStreamReader is = null;
        StringWriter sw = new StringWriter();
        try {

            // A blank charset uses the platform default; a null charset throws inside the try and
            // so also yields an empty string.
            if (!"".equals(charset.trim())) {
                is = new InputStreamReader(new FileInputStream(f), charset);
            } else {
                is = new InputStreamReader(new FileInputStream(f));
            }
            char[] temp = new char[1024];
            int read;
            while (-1 != (read = is.read(temp))) {
                sw.write(temp, 0, read);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // An empty result looks the same as reading an empty file.
            return "";
        } finally {
            // The finally block closes the reader on both the normal and the error path.
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return sw.toString();
    }

    public static boolean writeFile(String f, String str) {
        return writeFileContent(f, str);
    }

    private static boolean writeFileContent(String strFile, String value) {
        File f = new File(strFile);
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            // Creates missing parent directories. A path with no parent makes getParentFile()
            // null, and the resulting NullPointerException is not caught by the IOException
            // handler.
            if (!f.getParentFile().exists())
                f.getParentFile().mkdirs();
            reader = new BufferedReader(new StringReader(value));
            // Passing false makes FileWriter truncate the file rather than append to it.
            writer = new BufferedWriter(new FileWriter(f, false));
            int read;
            char[] buffer = new char[1024];
            while ((read = reader.read(buffer)) != -1)
                writer.write(buffer, 0, read);
            writer.flush();
            // Closing here and again in finally is allowed, since closing an already closed stream
            // has no effect.
            reader.close();
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // Reached only when no IOException occurred.
        return true;

    }
}
