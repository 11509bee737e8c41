package com.dalrivel.orange;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Keeps the count of completed levels as text in one file of the app's private storage.
 */
public class IOUtils {
    private static final String FILE_NAME = "completed_levels.txt";

    /**
     * Failures reach the caller, which treats them as no saved count.
     */
    public static String readFromFile(Context context) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(FILE_NAME)))) {
            return reader.readLine();
        }
    }

    public static void writeToFile(String data, Context context) {
        try (FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
            out.write(data.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
