/*
 * Builds a list of running app processes by scanning the numeric directories under /proc. For each
 * pid it reads the cgroup file and keeps its first line as cpuSubsystem. It needs a line ending in
 * the pid text whose uid_ segment decodes to an app uid. It then reads cmdline for the name and
 * takes the remaining fields from stat. An error on one pid skips only that pid, while an error
 * around the whole scan returns whatever was gathered so far.
 */
package com.garretra.power_battery.process;

import android.content.Context;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessManager {

    public static List<ProcessInfo> getRunningProcess(Context context) {

        List<ProcessInfo> processInfos = new ArrayList<>();

        try {
            // If /proc cannot be listed, listFiles returns null and the resulting exception ends
            // the scan in the outer catch.
            for (File file : new File("/proc").listFiles()) {
                if (file.isDirectory()) {
                    try {
                        // Non-numeric entries such as self throw here and are skipped by the inner
                        // catch.
                        int pid = Integer.parseInt(file.getName());
                        String procCgroup = read(String.format("/proc/%d/cgroup", pid));
                        String cpuSubsystem = procCgroup.split("\n")[0];
                        String pidText = Integer.toString(pid);
                        boolean found = false;

                        // Picks the first cgroup line that ends with the pid digits, e.g.
                        // "3:cpuacct:/uid_10123/pid_1234" for pid 1234.
                        for (int i = 0; i < procCgroup.split("\n").length; i++) {
                            if (procCgroup.split("\n")[i] != null && procCgroup.split("\n")[i].endsWith(pidText)) {
                                found = true;
                                procCgroup = procCgroup.split("\n")[i];
                                break;
                            }
                        }
                        // Emptying the string makes the next check fail, so processes without such
                        // a line are dropped.
                        if (!found) {
                            procCgroup = "";
                        }

                        if (procCgroup.endsWith(pidText)) {
                            // readFirstLine returns null for an empty cmdline; the contains call
                            // then throws, which skips the pid.
                            String procCmdline = readFirstLine(String.format("/proc/%d/cmdline", pid));
                            if (!procCmdline.contains("com.android.systemui")) {
                                // For the example line, split(":")[2] is "/uid_10123/pid_1234",
                                // split("/")[1] is "uid_10123", and the parsed uid is 10123.
                                int uid = Integer.parseInt(procCgroup.split(":")[2].split("/")[1].replace("uid_", ""));
                                // Skip system uids, keep only app uids reduced to their per-user app id
                                if ((uid < 1000 || uid > 1038)) {
                                    // Any uid below 10000 turns negative and is dropped by the
                                    // check below. 10123 becomes 123, and 1010123 becomes 1000123
                                    // here and then 123 after ten loop passes.
                                    uid -= 10000;

                                    while (uid > 100000) {
                                        uid -= 100000;
                                    }
                                    if (uid >= 0) {
                                        ProcessInfo processInfo = new ProcessInfo();
                                        // Strips every character outside printable ASCII,
                                        // including the NUL bytes that separate cmdline arguments,
                                        // so the arguments run together after the name.
                                        processInfo.package_name = procCmdline.replaceAll("[^\\x20-\\x7e]", "");
                                        processInfo.cpuSubsystem = cpuSubsystem;
                                        File statFile = new File(String.format("/proc/%d/stat", pid));
                                        if (statFile.canRead()) {
                                            String stats = read(statFile.getAbsolutePath());
                                            if (!TextUtils.isEmpty(stats)) {
                                                // Indexes follow the 0-based /proc/<pid>/stat field
                                                // order: 0 pid, 2 state, 13 utime, 17 priority, 21
                                                // starttime and 23 rss, in pages.
                                                String[] strStats = stats.split(" +");
                                                // Requires enough fields for the highest index read,
                                                // 23.
                                                if (strStats.length >= 25) {
                                                    processInfo.pid = Integer.parseInt(strStats[0]);
                                                    processInfo.state = strStats[2];
                                                    processInfo.utime = Long.parseLong(strStats[13]);
                                                    processInfo.priority = Integer.parseInt(strStats[17]);
                                                    processInfo.starttime = Long.parseLong(strStats[21]);
                                                    // Converts the page count to bytes, e.g. 2500 pages
                                                    // of 4096 bytes give 10240000.
                                                    processInfo.rss = Long.parseLong(strStats[23]) * Os.sysconf(OsConstants._SC_PAGESIZE);
                                                    processInfos.add(processInfo);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Throwable ex) {
                        // Unreadable or vanished process entries are skipped
                    }
                }

            }


        } catch (Throwable ex) {
            // Prints the error and falls through to return the partial list.
            ex.printStackTrace();
        }

        return processInfos;
    }


    private static String read(String filename) throws IOException {
        StringBuilder output = new StringBuilder();

        BufferedReader reader = new BufferedReader(new FileReader(filename));
        try {
            // The first readLine result is appended even when it is null, so an empty file yields
            // the text "null".
            output.append(reader.readLine());
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                output.append('\n').append(line);
            }
        } finally {
            reader.close();
        }
        return output.toString();
    }

    private static String readFirstLine(String filename) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(filename));
        try {
            // Returns only the text before the first line break, or null when the file is empty.
            return reader.readLine();
        } finally {
            reader.close();
        }
    }

}
