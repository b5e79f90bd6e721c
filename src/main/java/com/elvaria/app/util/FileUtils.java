/*
 * Static helpers on java.io.File paths: byte copy, rename, existence check and recursive delete.
 * delete sends a path to deleteSingleFile or deleteDirectory, and deleteDirectory recurses through
 * both. A directory is removed only after all of its contents, and the walk stops at the first
 * failure. Outcomes are reported by boolean returns and Log.e, except fileCopy, which lets
 * IOException propagate.
 */
package com.elvaria.app.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils
{
    /**
     * Returns false only when the source is missing. Otherwise it creates missing parent
     * directories, replaces any existing destination and copies in 1024-byte chunks. Both streams
     * close in finally blocks even if the copy throws.
     */
    public static boolean fileCopy(String srccfile, String dstcfile) throws IOException
    {
        if(!fileExists(srccfile))
            return false;
        FileInputStream in=new FileInputStream(new File(srccfile));
        try {
        byte[] buffer=new byte[1024];
        File dstFile = new File(dstcfile);
        File parentPath =  dstFile.getParentFile();
        if(!parentPath.exists())
            parentPath.mkdirs();
        if(dstFile.exists())
            dstFile.delete();
        dstFile.createNewFile();
        FileOutputStream out=new FileOutputStream(dstFile);
        try {
        int len;
        while((len=in.read(buffer))!=-1){
            out.write(buffer,0,len);
        }
        } finally {
            out.close();
        }
        } finally {
            in.close();
        }
        return true;
    }

    /** Renames the file at from to to; the file under its new name (or under the old one if renaming failed). */
    public static java.io.File renameFile(String from, String to) {
        java.io.File source = new java.io.File(from);
        java.io.File target = new java.io.File(to);
        return source.renameTo(target) ? target : source;
    }

    public static boolean fileExists(String filePath)
    {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Returns false for a missing path or for any exception, such as a SecurityException, so
     * callers cannot tell a failed delete from an absent path.
     */
    public static boolean delete(final String filePath)
    {
        try
        {
            File f = new File(filePath);
            if(!f.exists())
            {
                return false;
            }
            if(f.isFile())
                return deleteSingleFile(filePath);
            else
                return deleteDirectory(filePath);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false for a directory, a missing path or a failed delete; on success it logs at
     * error level.
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            }
        }
        return false;
    }

    public static boolean deleteDirectory(String dirPath) {
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Entries that are neither plain files nor directories are skipped without changing flag.
        // A failing child stops the loop and leaves whatever was already deleted gone.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            Log.e("#####","删除目录失败！");
            return false;
        }
        // Reached only when every child was removed, because a directory that is not empty cannot
        // be deleted.
        if (dirFile.delete()) {
            Log.e("#####","删除目录" + dirPath + "成功！");
            return true;
        } else {
            Log.e("#####","删除目录" + dirPath + "失败！");
            return false;
        }
    }
}
