package com.elvaria.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zip archives of files and folders (e.g. the log folder, to share it). */
public class ZipUtil {

  /**
   * Writes srcPath (a file, or a folder with everything under it) into a new zip at zipPath, making the
   * zip's folder if needed. Entry names are relative to srcPath's parent. A missing source gives an empty zip.
   * Returns false, with no zip left, when writing fails.
   */
  public static boolean zip(String srcPath, String zipPath) {
    File src = new File(srcPath);
    File zipFile = new File(zipPath);
    File parent = zipFile.getParentFile();
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
      if (src.exists()) {
        add(out, src, src.getName());
      }
    } catch (IOException e) {
      e.printStackTrace();
      zipFile.delete();
      return false;
    }
    return true;
  }

  private static void add(ZipOutputStream out, File file, String name) throws IOException {
    if (file.isDirectory()) {
      out.putNextEntry(new ZipEntry(name + "/"));
      out.closeEntry();
      File[] children = file.listFiles();
      if (children != null) {
        for (File child : children) {
          add(out, child, name + "/" + child.getName());
        }
      }
      return;
    }
    out.putNextEntry(new ZipEntry(name));
    try (InputStream in = new FileInputStream(file)) {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
      }
    }
    out.closeEntry();
  }
}
