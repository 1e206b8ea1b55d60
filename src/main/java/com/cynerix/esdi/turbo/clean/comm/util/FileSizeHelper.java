/*
 * Measures file sizes by running an external command and reads text from zip files. getInstance
 * lazily creates a single shared instance. getSizeBytes calls queryDiskUsage and scales its result
 * to bytes. readText delegates to readZipEntryText.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipInputStream;

public class FileSizeHelper {

    private static FileSizeHelper instance;
    String prefix = StringDecryptor.decrypt("");

    public static FileSizeHelper getInstance() {
        if (instance == null) {
            instance = new FileSizeHelper();
        }
        return instance;
    }

    /**
     * Runs a command with the given path appended and parses the leading
     * tab-separated number of its output.
     */
    private long queryDiskUsage(String path) {
        long ret = 0;
        Process p = null;
        try {
            // The command string is split on whitespace into separate arguments, and the path is
            // added as one more argument, so a path containing spaces stays whole.
            List<String> cmd = new ArrayList<>(Arrays.asList(StringDecryptor.decrypt("").trim().split("\\s+")));
            cmd.add(path);
            p = Runtime.getRuntime().exec(cmd.toArray(new String[0]));
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            InputStream in = p.getInputStream();
            byte[] buff = new byte[1024];
            int read = 0;
            // Reads all of the command's standard output before parsing it.
            while ((read = in.read(buff)) != -1) {
                bao.write(buff, 0, read);
            }
            bao.flush();
            byte[] resp = bao.toByteArray();
            String s = new String(resp);
            if (!TextUtils.isEmpty(s)) {
                String[] split = s.split("\t");

                if (split != null && split.length > 0) {
                    // Takes the text before the first tab. Output "48\t/data/x" gives 48. A
                    // non-numeric field throws NumberFormatException, which getSizeBytes catches.
                    ret = Long.parseLong(split[0]);
                }
            }
        } catch (IOException e) {
        } finally {
            // The process is destroyed on every path, including after an IOException.
            if (p != null) {
                p.destroy();
            }
        }
        return ret;
    }

    /**
     * Reads the first entry of the zip file at the given path as text.
     */
    private String readZipEntryText(String filepath) {
        ZipInputStream zin = null;
        try {
            FileInputStream fin = new FileInputStream(new File(filepath));
            zin = new ZipInputStream(fin);
            // Only the first entry is read, and its bytes are decoded with the default charset. An
            // IOException returns the decrypted fallback instead.
            zin.getNextEntry();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = zin.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            baos.flush();
            baos.close();
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return StringDecryptor.decrypt("");
    }

    String readText(String path) {
        return readZipEntryText(path);
    }

    /**
     * synchronized lets only one command run at a time on this instance. Any exception gives 0.
     * For example, a reported 48 becomes 49152 bytes.
     */
    public synchronized long getSizeBytes(String file) {
        // the command output is multiplied by 1024 to get bytes
        long result = 0L;
        long size = 0L;

        try {
            size = (long) queryDiskUsage(file);
            size *= 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = size;

        return result;
    }

}
