// Stand-in for ffmpeg4android's file and log helpers.
package com.netcompss.ffmpeg4android;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class GeneralUtils {
    public static boolean deleteFileUtil(String path) {
        return new File(path).delete();
    }

    // "ffmpeg:-y:-i:in.mp4:out.mp4" gives {"ffmpeg", "-y", "-i", "in.mp4", "out.mp4"}.
    public static String[] utilConvertToComplex(String command) {
        return command.split(":");
    }

    public static void copyFileToFolder(String filePath, String folderPath) throws IOException {
        File file = new File(filePath);
        Files.copy(file.toPath(), new File(folderPath, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    // Reads the last "exit code: N" line that LoadJNI.run wrote.
    public static String getReturnCodeFromLog(String logPath) {
        String code = null;
        try {
            for (String line : Files.readAllLines(new File(logPath).toPath(), StandardCharsets.ISO_8859_1)) {
                if (line.startsWith("exit code: ")) {
                    code = line.substring("exit code: ".length());
                }
            }
        } catch (IOException e) {
            // no log
        }
        if (code == null) {
            return "Transcoding Status: Unknown";
        }
        return code.equals("0") ? "Transcoding Status: Finished OK" : "Transcoding Status: Failed";
    }
}
