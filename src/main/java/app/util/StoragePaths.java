/*
 * Finds storage volumes and answers questions about them: free space, public paths, which root
 * holds a file, and how to classify a write error. listVolumePaths asks StorageManager's
 * getVolumePaths by reflection and, if that yields nothing, builds candidates from environment
 * variables and the roots of the external cache directories, keeping only readable directories.
 * getStorageRoots drops the primary external storage path from that list, and getStorageRootOf,
 * isStorageRoot and isInStorageRoot compare files against the result.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 存储路径管理
 */
public class StoragePaths {

    /**
     * Splits a path on "/"; a leading slash gives an empty first element.
     */
    public static final Pattern slashPattern = Pattern.compile("/");

    /**
     * 获取存储使用情况
     */
    public static String getStorageUsage() {
        // Returns "" when storage is not mounted, the root path is empty or the root does not
        // exist.
        if (isExternalStorageReady()) {
            String rootPath = Environment.getExternalStorageDirectory().getPath();
            if (rootPath != null && !rootPath.equals("")) {
                File rootFile = new File(rootPath);
                if (rootFile.exists()) {
                    StatFs stat = new StatFs(rootPath);
                    // The block counts are cast to long before multiplying; in int, 4096-byte
                    // blocks times 1,000,000 blocks (4,096,000,000) would overflow.
                    long blockSize = (long) stat.getBlockSize();  // 块大小
                    long availableBlocks = (long) stat.getAvailableBlocks();  // 可用块数
                    long totalBlocks = (long) stat.getBlockCount();  // 总块数

                    String available = StringUtils.formatFileSize(availableBlocks * blockSize);  // 可用空间
                    String total = StringUtils.formatFileSize(totalBlocks * blockSize);  // 总空间

                    // Gives "available/total", for example "12.5 GB/64 GB".
                    return available + "/" + total;
                }
            }
        }
        return "";
    }

    /**
     * 获取公共存储路径
     */
    public static String getPublicStoragePath(String type, String fileName) {
        // From API 30 the path lies in the public directory for type; below that, type is ignored
        // and the file sits directly under the storage root.
        return SdkVersion.isSdkAtLeast(30) ? Environment.getExternalStoragePublicDirectory(type).getAbsolutePath() + File.separator + fileName : Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName;
    }

    /**
     * 获取给定文件所在的存储根目录
     */
    public static String getStorageRootOf(Context context, File file) {
        if (file == null) return null;
        // The roots leave out the primary external storage path, so a file there matches only if
        // its path happens to start with another root.
        List<String> storageRoots = getStorageRoots(context);
        try {
            for (String storageRoot : storageRoots) {
                // This is a plain string prefix test, so a root "/storage/sdcard1" also matches
                // "/storage/sdcard10/x". An IOException from canonicalizing ends the search with
                // null.
                if (file.getCanonicalPath().startsWith(storageRoot)) {
                    return storageRoot;
                }
            }
        } catch (IOException e) {
            // Ignore
        }
        return null;
    }

    /**
     * 获取所有存储根目录
     */
    public static List<String> getStorageRoots(Context context) {
        List<String> storageRoots = new ArrayList<>();

        // 获取卷路径
        ArrayList<String> volumePaths = listVolumePaths(context);
        for (String path : volumePaths) {
            // The primary external storage directory is excluded by exact string comparison.
            if (path != null && !path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                storageRoots.add(path);
            }
        }

        // 如果没有找到多层存储
        if (storageRoots.isEmpty()) {
            // If no secondary volume was found, a fixed path is used, so the list is never empty.
            storageRoots.add("/storage/sdcard1");
        }

        return storageRoots;
    }

    /**
     * 根据外部缓存目录获取存储根目录
     */
    public static String[] getExternalCacheRoots(Context context) {
        List<String> cacheRoots = new ArrayList<>();

        // Entries for volumes that are unavailable can be null, and these are skipped.
        File[] externalCacheDirs = context.getExternalCacheDirs();
        for (File cacheDir : externalCacheDirs) {
            if (cacheDir != null) {
                // The root is the text before the last "/Android/data"; for example,
                // "/storage/emulated/0/Android/data/pkg/cache" gives "/storage/emulated/0".
                int index = cacheDir.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.w("AmazeFileUtils", "Unexpected external file dir: " + cacheDir.getAbsolutePath());
                } else {
                    String rootCandidate = cacheDir.getAbsolutePath().substring(0, index);
                    try {
                        // If canonicalizing fails, the uncanonicalized prefix is kept.
                        rootCandidate = new File(rootCandidate).getCanonicalPath();
                    } catch (IOException e) {
                        // Ignore
                    }
                    // The list is not deduplicated here; listVolumePaths drops duplicates when it
                    // merges.
                    cacheRoots.add(rootCandidate);
                }
            }
        }

        if (cacheRoots.isEmpty()) {
            cacheRoots.add("/storage/sdcard1");
        }

        return cacheRoots.toArray(new String[0]);
    }

    /**
     * 获取外部存储路径
     */
    public static String getExternalPath(String path) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return rootPath + File.separator + path;
    }

    /**
     * 列出所有卷路径
     */
    public static ArrayList<String> listVolumePaths(Context context) {
        ArrayList<String> volumePaths = new ArrayList<>();

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // 获取所有路径
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            Collections.addAll(volumePaths, (String[]) getVolumePathsMethod.invoke(storageManager));
        } catch (Exception e) {
            // Ignore
        }

        // 如果没有找到 路径
        if (volumePaths.isEmpty()) {
            // These variables are read only when reflection gave no paths.
            String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
            String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
            String rawSecondaryStorages = System.getenv("SECONDARY_STORAGE");

            // Without an emulated target, the primary candidate is EXTERNAL_STORAGE, or
            // "/storage/sdcard0" when that is unset.
            if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
                if (TextUtils.isEmpty(rawExternalStorage)) {
                    volumePaths.add("/storage/sdcard0");
                } else {
                    volumePaths.add(rawExternalStorage);
                }
            } else {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                String[] folders = slashPattern.split(path);
                // The last path segment is kept only if it parses as an integer. For example,
                // "/storage/emulated/0" adds "/0" to the target, while a non-numeric segment such
                // as "sdcard" leaves the bare target.
                String lastFolder = folders[folders.length - 1];
                try {
                    Integer.valueOf(lastFolder);
                } catch (NumberFormatException ignored) {
                    // 非数字的目录名不追加
                    lastFolder = "";
                }

                if (TextUtils.isEmpty(lastFolder)) {
                    volumePaths.add(rawEmulatedStorageTarget);
                } else {
                    volumePaths.add(rawEmulatedStorageTarget + File.separator + lastFolder);
                }
            }

            if (!TextUtils.isEmpty(rawSecondaryStorages)) {
                // SECONDARY_STORAGE may list several paths joined by File.pathSeparator (":").
                Collections.addAll(volumePaths, rawSecondaryStorages.split(File.pathSeparator));
            }

            // Merges the env-derived paths with the cache roots, then refills volumePaths keeping
            // the first copy of each path that is a readable directory, in order.
            List<String> collectedPaths = new ArrayList<>(volumePaths);
            volumePaths.clear();
            String[] cacheRoots = getExternalCacheRoots(context);
            Collections.addAll(collectedPaths, cacheRoots);
            for (String candidatePath : collectedPaths) {
                File candidateDir = new File(candidatePath);
                if (!volumePaths.contains(candidatePath) && FileUtils.isReadableDirectory(candidateDir)) {
                    volumePaths.add(candidatePath);
                }
            }
        }

        return volumePaths;
    }

    /**
     * 检查给定文件是否是存储根目录
     */
    public static boolean isStorageRoot(Context context, File file) {
        if (file == null) return false;
        List<String> storageRoots = getStorageRoots(context);
        try {
            for (String root : storageRoots) {
                // Canonical path is compared by exact string equality with each root as listed, so
                // a root that is not canonical never matches.
                if (file.getCanonicalPath().equals(root)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // Ignore
        }
        return false;
    }

    /**
     * 检查是否是没有空间错误
     */
    public static boolean isNoSpaceError(Throwable cause) {
        // Matches only this exact message, ignoring case; the same error with any extra text
        // returns false.
        return cause != null && "write failed: ENOSPC (No space left on device)".equalsIgnoreCase(cause.getMessage());
    }

    /**
     * 检查是否是权限错误
     */
    public static boolean isPermissionError(Throwable cause) {
        // Any FileNotFoundException counts, whatever its message, as does any throwable whose
        // message contains either denial phrase.
        return cause instanceof FileNotFoundException || (cause != null && cause.getMessage() != null && (cause.getMessage().contains("Permission Denial") || cause.getMessage().contains("Permission denied")));
    }

    /**
     * 检查给定文件是否在存储根目录中
     */
    public static boolean isInStorageRoot(Context context, File file) {
        return getStorageRootOf(context, file) != null;
    }

    /**
     * 检查外部存储是否已挂载且根目录存在
     */
    public static boolean isExternalStorageReady() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String rootPath = Environment.getExternalStorageDirectory().getPath();
            File rootFile = new File(rootPath);
            // A missing root is created; the result is then whatever mkdirs returns.
            return rootFile.exists() || rootFile.mkdirs();
        }
        return false;
    }
}
