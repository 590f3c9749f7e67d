/*
 * Static file helpers: recursive deletion, reading a stream into trimmed non-empty lines, writing
 * text or bytes to a path, and zipping files or directory trees. Charset names and message text
 * come from the private strings table, which the static initializer fills once at class load.
 * zipFiles drives the private addToZip recursion over one shared ZipOutputStream and closes it at
 * the end.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils {

    /**
     * Six entries set by the static initializer. Index 0 is the charset used for reading and
     * writing text, and indices 4 and 5 are the pair used to re-encode zip entry names.
     */
    private static final String[] strings;

    /**
     * Deletes depth first: each child is handled recursively before its parent, because
     * File.delete fails on a directory that still has entries. A path that does not exist is a
     * no-op.
     */
    public static void deleteDir(String dir) {
        File file = new File(dir);
        if (file.exists()) {
            if(file.isDirectory()){
                for (File child : file.listFiles()) {
                    deleteDir(child.getAbsolutePath());
                    child.delete();
                }
            }
            file.delete();
        }
    }

    /**
     * Decodes with the charset in strings[0] and keeps each trimmed line that is not blank, so
     * input "  a \n\n b" gives [a, b]. On any exception the source is closed and the lines read so
     * far are returned. The result is never null.
     */
    public static ArrayList<String> readLines(InputStream source) {
        ArrayList<String> result = new ArrayList<String>();

        try {
            InputStreamReader reader = new InputStreamReader(source, strings[0]);
            BufferedReader bufferedReader = new BufferedReader(reader, 2048);
            String line;
            while((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                if (!"".equals(line)) {
                    result.add(line);
                }
            }

            reader.close();
            bufferedReader.close();
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
            try {
                source.close();
            } catch (IOException ignored) {
            }
        }

        return result;
    }

    /**
     * Overwrites filePath with content encoded in the strings[0] charset, because the stream is
     * opened without append. It returns true only after the write and close succeed. An empty path
     * or empty content writes nothing and returns false, and an IOException is logged and also
     * yields false.
     */
    public static boolean writeStringToFile(
            String filePath, String content, Context context) {
        if (context == null) {
            throw new IllegalArgumentException(strings[3]);
        }

        new StringBuilder(strings[2]).append(filePath).append(strings[1]).append(content);
        Logger.debug();

        boolean writeOK = false;

        if(!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(content)) {
            try {
                File file = new File(filePath);
                // A missing parent directory makes createNewFile throw IOException, which the
                // outer catch turns into false.
                if(!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    fos.write(content.getBytes(strings[0]));
                    fos.flush();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }

                writeOK = true;
            } catch (IOException e) {
                Logger.writeFailed();
            }
        }

        return writeOK;
    }

    /**
     * Follows the same create-then-overwrite steps as writeStringToFile, but an IOException
     * propagates to the caller. It returns false for an empty path or a zero-length array. The
     * path is checked first, so an empty path returns false before the array is touched.
     */
    public static boolean writeBytesToFile(String filePath, byte[] content) throws IOException {
        boolean writeOK = false;

        if(!TextUtils.isEmpty(filePath) && content.length > 0) {
            File file = new File(filePath);
            if(!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(content);
                fos.flush();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }

            writeOK = true;
        }

        return writeOK;
    }

    public static String getFileName(String pathandname){
        if (StringUtils.isEmpty(pathandname)) return "";
        int start = pathandname.lastIndexOf("");
        int end = pathandname.length();
        return pathandname.substring(start + 1, end);
    }


    /**
     * Creates or truncates zipfile and adds each source at the archive root. The finally block
     * closes the stream, which also finishes the archive, even when one source fails partway.
     */
    public static void zipFiles(Collection<File> srcfile, File zipfile) throws IOException {
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipfile), 1024*1024));

        try {
            for(File file : srcfile) {
                addToZip(file, zipout, "");
            }
        } finally {
            zipout.close();
        }
    }

    /**
     * A file's entry name is its parent's entry name, File.separator and its own name, so c.txt
     * under directory a/b becomes a/b/c.txt. Directories get no entry of their own, so an empty
     * directory adds nothing to the archive.
     */
    private static void addToZip(File file, ZipOutputStream zipout, String dir) throws FileNotFoundException, IOException {
        String entryName = dir + (dir.trim().length() == 0 ? "" : File.separator) + file.getName();
        // The name is round-tripped through the two charsets in strings[4] and strings[5] before
        // it names the entry and is passed down to children.
        entryName = new String(entryName.getBytes(strings[4]), strings[5]);
        if(file.isDirectory()) {
            for(File child : file.listFiles()) {
                addToZip(child, zipout, entryName);
            }
        } else {
            // A 1 MiB buffer copies each file in chunks. read returns -1 at end of file, and only
            // the bytes actually read are written.
            byte[] buff = new byte[1024 * 1024];
            int read;
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), 1024 * 1024);
            try {
                ZipEntry zipEntry = new ZipEntry(entryName);
                zipout.putNextEntry(zipEntry);
                while ((read = bis.read(buff)) != -1) {
                    zipout.write(buff, 0 ,read);
                }
            } finally {
                bis.close();
            }
            zipout.flush();
            // Ending the entry here lets the next putNextEntry start a fresh one.
            zipout.closeEntry();
        }
    }

    static {
        // index is the slot to fill and index2 the step. The first pass takes the default branch
        // and fills slot 0, each numbered case fills one slot and advances both counters, and case
        // 4 fills slot 5, publishes the array and exits, for six passes in all.
        String[] strs = new String[6];
        String temp = "";
        int index = 0;
        String[] temp2 = strs;
        int index2 = -1;

        // Decodes the obfuscated string table by XOR with a repeating 5-char key.
        decode:
        while(true) {
            // Each char is XORed with a key char chosen by its position mod 5, so position 7 uses
            // the same key char as position 2.
            char[] arr = temp.toCharArray();
            char a;
            int i;
            for(i = 0; i < arr.length; ++i) {
                a = arr[i];
                char b;
                switch(i % 5) {
                case 0:
                    b = 'p';
                    break;
                case 1:
                    b = 'P';
                    break;
                case 2:
                    b = 's';
                    break;
                case 3:
                    b = ']';
                    break;
                default:
                    b = '<';
                }

                a = (char)(a ^ b);
                arr[i] = a;
            }

            temp = new String(arr);
            temp = temp.intern();
            switch(index2) {
            case 0:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 2;
                index2 = 1;
                break;
            case 1:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 3;
                index2 = 2;
                break;
            case 2:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 4;
                index2 = 3;
                break;
            case 3:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 5;
                index2 = 4;
                break;
            case 4:
                temp2[index] = temp;
                strings = temp2;
                break decode;
            default:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 1;
                index2 = 0;
            }
        }
    }
}
