// Stand-in for ffmpeg4android's native loader: runs the command with the system's ffmpeg as a
// process and writes its output, then an "exit code: N" line, to workFolder + "vk.log".
package com.netcompss.loader;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LoadJNI {
    public void run(String[] command, String workFolder, Context context) throws IOException, InterruptedException {
        File log = new File(workFolder + "vk.log");
        // A separate process here, while the library runs ffmpeg in-process through native code.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        process.getOutputStream().close();
        int code = process.waitFor();
        try (FileWriter writer = new FileWriter(log, true)) {
            writer.write("\nexit code: " + code + "\n");
        }
    }
}
