/*
 * Stores JSONObjects as files in the app-private "jsons" directory, one file per JsonFileName
 * constant plus a suffix given by the caller. writeJson gets the path from fileFor, which creates
 * the directory if needed, and overwrites the file. readJson opens only a file that already exists
 * and parses it, returning null when the file is absent or on any read or parse error. clearAll
 * deletes the files in the directory.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.MallcommApplication;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonFileStore {

    /**
     * Returns the target path whether or not the file exists; it returns null only when
     * jsonDirectory returns null.
     */
    private static File fileFor(JsonFileName jsonFileName, String param) {
        @Nullable File dir = jsonDirectory();
        if (dir != null) {
            if (!dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
            }
            return new File(dir, jsonFileName.fileNameFor(param));
        } else {
            return null;
        }
    }

    /**
     * Like fileFor, but returns null when the file does not exist, so reading never creates an
     * empty file.
     */
    private static File existingFile(JsonFileName jsonFileName, String param) {
        @Nullable File dir = jsonDirectory();
        if (dir != null) {
            if (!dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
            }
            File file = new File(dir, jsonFileName.fileNameFor(param));
            if (file.exists()) {
                return file;
            }
        }

        return null;
    }

    /**
     * Context.getDir creates the directory when it is missing and returns the same directory on
     * each call.
     */
    public static File jsonDirectory() {
        return MallcommApplication.getContext().getDir("jsons", Context.MODE_PRIVATE);
    }

    @Nullable
    public static JSONObject readJson(final JsonFileName file, String param) {
        final File jsonFile = existingFile(file, param);
        if (jsonFile != null) {
            if (jsonFile.exists()) {
                FileReader fileReader = null;
                try {
                    fileReader = new FileReader(jsonFile);
                    String json = JsonUtils.readAll(fileReader);
                    // The whole file must hold one JSON object; a top-level array or malformed
                    // text raises JSONException and gives null.
                    return new JSONObject(json);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    return null;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return null;
                } finally {
                    if (fileReader != null) {
                        try {
                            fileReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes json string to file.
     *
     * @param json the json to write
     * @return true if the operation succeeded otherwise false.
     */
    public static boolean writeJson(JsonFileName jsonFileName, JSONObject json, String param) {
        // The param is appended directly after the base name: for example, AVATAR with "42" writes
        // avatar42.json, and a null param gives avatarnull.json through string concatenation.
        final File jsonFile = fileFor(jsonFileName, param);
        if (jsonFile != null) {
            FileWriter fileWriter = null;
            try {
                // FileWriter truncates the file, so earlier content is replaced; if an I/O error
                // stops the write part-way, the method returns false.
                fileWriter = new FileWriter(jsonFile);
                fileWriter.write(json.toString());
                fileWriter.flush();
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return false;
    }

    public static void clearAll() {
        File dir = jsonDirectory();
        // listFiles returns null when the path is not a directory or cannot be read; the results
        // of delete are ignored, and a subdirectory that is not empty stays.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public enum JsonFileName {
        BOTTOM_BAR_CONFIG("bottom_bar_config"),
        MORE_MENU_CONFIG("more_menu_config"),
        STANDARD_MENU("standard_menu"),
        DASHBOARD_PLUS("dashboard_plus"),
        AVATAR("avatar");

        private final String fileName;

        JsonFileName(String name) {
            this.fileName = name;
        }

        public String fileNameFor(String param) {
            return fileName + param + ".json";
        }

        /**
         * Gives the base name with ".json" but no param; the read and write paths here use
         * fileNameFor instead.
         */
        @Override
        public String toString() {
            return fileName + ".json";
        }

    }
}
