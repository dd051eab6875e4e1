/*
 * Finds writable external storage mount points by running the mount command and reading all of its
 * output into one string. It keeps paths from lines that mention vold, one of the listed
 * filesystem types and rw, and skips lines containing asec. If running or reading the command
 * fails, the error is printed and whatever output was read is still parsed.
 */
package com.welnora.installer.utils;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;

public class MountPointFinder {
    public static HashSet<String> getMountPoints() {
        // A HashSet keeps each path once, even if several lines name it.
        HashSet<String> mountPoints = new HashSet<>();
        String outp = "";

        try {
            Process proc = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
            int len = 1024;
            InputStream i = proc.getInputStream();
            byte[] buffer = new byte[len];
            int read;
            while ((read = i.read(buffer)) != -1) {
                outp = outp + new String(buffer, 0, read);
            }

            i.close();
            // Waits only after the output is read, so a long listing cannot fill the pipe and block.
            proc.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] _str = outp.split("\n");
        for (String _s : _str) {
            if (_s.toLowerCase(Locale.US).contains("asec")) continue;

            // Example: "/dev/block/vold/179:33 /storage/sdcard1 vfat rw,..." matches. Its token
            // /storage/sdcard1 is kept, while the /dev/block/vold device token is dropped.
            if (_s.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                String[] _strcut = _s.split(" ");
                for (String _cut : _strcut) {
                    if (_cut.startsWith("/")) {
                        if (!_cut.toLowerCase(Locale.US).contains("vold")) {
                            mountPoints.add(_cut);
                        }
                    }
                }
            }
        }

        return mountPoints;
    }
}
