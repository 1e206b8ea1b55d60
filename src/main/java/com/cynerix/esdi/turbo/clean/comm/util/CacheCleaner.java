/*
 * Frees storage in two ways: it renames known cache folders on external storage, and it asks the
 * system PackageManager to free cache. It also offers path and pattern checks for a file scanner.
 * clearAllCaches starts a low-priority thread running CacheClearTask. That task does a first
 * rename pass, then reflectively invokes a PackageManager method with a byte count and a
 * PackageDataObserver. The observer's callback repeats the same rename pass once the system
 * reports completion. The folder names, patterns, keywords and path pieces all come from
 * StringDecryptor, so this class holds no literal paths.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.cache.CacheDirList;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 缓存清理器
 */
public final class CacheCleaner {

    /**
     * 重命名外部存储中的缓存文件夹
     */
    public static void renameCacheDirs() {
        // Each rename is attempted independently and its boolean result is ignored; any exception
        // ends the whole pass silently, leaving folders processed so far renamed and the rest
        // untouched.
        try {
            String state = Environment.getExternalStorageState();
            // The rename only runs when the external storage state equals the decoded constant;
            // any other state leaves storage untouched.
            if (state.equals(StringDecryptor.decrypt(""))) {
                File sdcard = Environment.getExternalStorageDirectory();

                // 遍历文件夹名称，将存在的文件夹重命名
                List<String> cacheDirs = getCacheDirNames();
                for (String dirName : cacheDirs) {
                    // The source path is external root, a decoded folder, the cache name, then a
                    // decoded suffix; the target is built the same way from separately decoded
                    // pieces.
                    File oldName = new File(sdcard.getAbsolutePath() + File.separator + StringDecryptor.decrypt("")
                            + File.separator + dirName + StringDecryptor.decrypt(""));

                    // Names that are missing or are plain files are skipped, so renameTo only ever
                    // sees existing directories.
                    if (!oldName.exists() || !oldName.isDirectory()) {
                        continue;
                    }

                    File newName = new File(sdcard.getAbsolutePath() + File.separator + StringDecryptor.decrypt("")
                            + File.separator + dirName + StringDecryptor.decrypt(""));
                    oldName.renameTo(newName);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * @return 返回模式
     */
    public static List<String> getPatterns() {
        // Always returns a fresh two-element list; matchesPatterns compiles these entries as
        // regular expressions, so each must be valid regex syntax.
        List<String> files = new ArrayList<String>();
        files.add(StringDecryptor.decrypt(""));
        files.add(StringDecryptor.decrypt(""));

        return files;
    }

    /**
     * @return 缓存文件夹名称列表
     */
    public static List<String> getCacheDirNames() {
        // Builds a new sixteen-entry list on every call; both rename passes iterate it in this
        // order.
        List<String> dirs = new ArrayList<String>();
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));
        dirs.add(StringDecryptor.decrypt(""));

        return dirs;
    }

    /**
     * @param sourcePath
     * @param targetPath
     * @return 判断targetPath是否是sourcePath下层路径
     */
    public static boolean isPathPrefix(String sourcePath, String targetPath) {
        // The parameters are split crosswise: sourceSegs comes from targetPath and targetSegs from
        // sourcePath. The result is therefore true only when targetPath is strictly deeper than
        // sourcePath, e.g. sourcePath segments [a, b] and targetPath [a, b, c] give true, while
        // [a, b] against [a, b] gives false.
        String[] sourceSegs = targetPath.split(StringDecryptor.decrypt(""));
        String[] targetSegs = sourcePath.split(StringDecryptor.decrypt(""));

        // Returns false when either split produced no elements at all.
        if (sourceSegs == null || targetSegs == null || sourceSegs.length == 0 || targetSegs.length == 0) {
            return false;
        }

        List<String> source = new ArrayList<String>();
        // Empty pieces from repeated or leading separators are dropped and the rest trimmed, so
        // "a" and " a " count as the same segment.
        for (String ss : sourceSegs) {
            if (TextUtils.isEmpty(ss))
                continue;
            String item = ss.trim();
            source.add(item);
        }

        List<String> target = new ArrayList<String>();
        for (String st : targetSegs) {
            if (TextUtils.isEmpty(st))
                continue;
            String item = st.trim();
            target.add(item);
        }

        // Equal depth is rejected, so a path is never reported as lying below itself.
        if (source.size() <= target.size()) {
            return false;
        } else {
            for (int i = 0; i < target.size(); i++) {
                if (!target.get(i).equals(source.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 判断是否与缓存模式相同
     * 
     * @param sourcePath 文件路径
     */
    public static boolean matchesPatterns(String sourcePath) {
        // Patterns are recompiled on every call and matched with find, so a hit anywhere inside
        // the path counts; the first matching pattern ends the loop.
        List<String> patterns = getPatterns();
        for (String pattern : patterns) {
            Pattern patternObj = Pattern.compile(pattern);
            Matcher matcherObj = patternObj.matcher(sourcePath);
            if (matcherObj.find()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 通过正则表达式判断
     * 
     * @param pattern 正则表达式
     * @param sourcePath 文件路径
     * @return 是否匹配
     */
    public static boolean matches(String pattern, String sourcePath) {
        // Uses find rather than matches, so the expression only needs to occur somewhere in
        // sourcePath; an invalid pattern throws PatternSyntaxException to the caller.
        Pattern patternObj = Pattern.compile(pattern);
        Matcher matcherObj = patternObj.matcher(sourcePath);

        return matcherObj.find();
    }

    /**
     * 判断文件关键字
     * 
     * @param dirName 文件名
     * @return 是否含有关键字
     */
    public static boolean containsKeyword(String dirName) {
        // The name is lowercased before the substring test while keywords are used as given, and
        // the first keyword found returns true.
        List<String> keywords = CacheDirList.getCacheDirs();
        for (String keyword : keywords) {
            if (dirName.toLowerCase().contains(keyword)) {
                // 目录名称含有关键词
                return true;
            }
        }

        return false;
    }

    /**
     * 判断路径是否匹配任一正则表达式
     * 
     * @param filePath 文件路径
     * @return 是否匹配
     */
    public static boolean matchesSystemPattern(String filePath) {
        // Seven decoded expressions are rebuilt and compiled on every call; any one found anywhere
        // in filePath gives true.
        List<String> files = new ArrayList<String>();
        files.add(StringDecryptor.decrypt(""));
        files.add(StringDecryptor.decrypt(""));
        files.add(StringDecryptor.decrypt(""));
        files.add(StringDecryptor.decrypt(""));
        files.add(StringDecryptor.decrypt(""));
        files.add(StringDecryptor.decrypt(""));
        files.add(StringDecryptor.decrypt(""));

        for (String pattern : files) {
            Pattern patternObj = Pattern.compile(pattern);
            Matcher matcherObj = patternObj.matcher(filePath);
            if (matcherObj.find()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否为被跳过文件
     * 
     * @param context
     * @param path 路径
     * @param skipList 不用扫描的信息
     * @param isShare 为false时先检查路径关键字
     * @return 是否跳过
     */
    public static boolean shouldSkip(Context context, String path, List<String> skipList, boolean isShare) {
        // With isShare false, a path containing the decoded keyword is skipped outright and an
        // empty skipList means no skip; with isShare true, only the skipList is consulted.
        // skipList must be non-null in both cases.
        if (!isShare) {
            if (path.toLowerCase().contains(StringDecryptor.decrypt(""))) {
                return true;
            }

            if (skipList.size() == 0) {
                return false;
            }
        }

        // Membership is exact and case-sensitive string equality against the full path.
        Iterator<String> iterator = skipList.iterator();
        while (iterator.hasNext()) {
            if (path.equals(iterator.next())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 提供清除所有缓存接口
     * 
     * @param context
     */
    public static void clearAllCaches(Context context) {
        // CacheClearTask is an inner class, so a throwaway CacheCleaner instance is created only
        // to construct it; the call returns at once and the work happens on the new
        // minimum-priority thread.
        CacheClearTask task = (new CacheCleaner()).new CacheClearTask(context);
        Thread thread = new Thread(task);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Runs one full cleaning pass off the caller's thread, using the stored Context only to reach
     * its PackageManager.
     */
    final class CacheClearTask implements Runnable {
        final Context context;

        CacheClearTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            // 外置缓存文件夹重命名
            CacheCleaner.renameCacheDirs();

            PackageManager packageManager = this.context.getPackageManager();

            // The reflective lookup needs the exact parameter types (primitive long,
            // IPackageDataObserver) to find the system method by its decoded name.
            Class<?>[] types = new Class[2];
            types[0] = Long.TYPE;
            types[1] = IPackageDataObserver.class;

            // 请求释放的大小为long的最大值
            Long cacheSize = Long.MAX_VALUE;

            // Any lookup or invocation failure, e.g. a missing method or a denied permission, is
            // caught and printed, so the thread ends without a second rename pass.
            try {
                // 通过反射调用系统的缓存清理方法
                Method clearCache = packageManager.getClass()
                        .getMethod(StringDecryptor.decrypt(""), types);
                if (null != clearCache) {
                    // Long.MAX_VALUE is boxed here and unboxed by invoke to match the primitive
                    // long parameter.
                    clearCache.invoke(packageManager, cacheSize,
                            new CacheCleaner.CacheClearTask.PackageDataObserver());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        /**
         * The system calls this binder stub back when the cache request ends; its callback repeats
         * the rename pass so folders recreated in the meantime are handled too.
         */
        final class PackageDataObserver extends IPackageDataObserver.Stub {

            PackageDataObserver() {
            }

            @Override
            public final void onRemoveCompleted(String packageName, boolean succeeded) {
                // Runs the same loop as renameCacheDirs, whatever packageName and succeeded
                // report; a change to one rename loop must be mirrored in the other.
                try {
                    String state = Environment.getExternalStorageState();
                    if (state.equals(StringDecryptor.decrypt(""))) {
                        File sdcard = Environment.getExternalStorageDirectory();

                        // 遍历文件夹名称，将存在的文件夹重命名
                        List<String> cacheDirs = getCacheDirNames();
                        for (String dirName : cacheDirs) {
                            File oldName = new File(sdcard.getAbsolutePath() + File.separator + StringDecryptor.decrypt("")
                                    + File.separator + dirName + StringDecryptor.decrypt(""));

                            if (!oldName.exists() || !oldName.isDirectory()) {
                                continue;
                            }

                            File newName = new File(sdcard.getAbsolutePath() + File.separator + StringDecryptor.decrypt("")
                                    + File.separator + dirName + StringDecryptor.decrypt(""));
                            oldName.renameTo(newName);
                        }
                    }
                } catch (Exception e) {

                }

                return;
            }
        }
    }
}
