/*
 * Reads JSON text from files in the app's json directory and builds Gson instances that turn
 * numeric JSON values into Date objects. A subclass reads a file with getAssetAsString and then
 * parses the text with a Gson from createGson. It can add its own type adapters through the
 * listener.
 */
package com.ixtanor.wisla.dashboard.controller.base;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ixtanor.wisla.dashboard.helpers.FilesManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Date;

public class BaseJsonController extends BaseController {

    private static final int BUFFER_SIZE = 1024;

    private static final String JSON_DIR = "json";


    protected BaseJsonController(Context context) {
        super(context);
    }


    private File getJsonDir() {
        return FilesManager.getDir(getContext(), JSON_DIR);
    }


    /**
     * Reads the named file from the json directory given by FilesManager, not from Android assets,
     * and returns its whole content as one string. A missing or unreadable file throws
     * IOException.
     */
    protected String getAssetAsString(String fileName) throws IOException {
        InputStream input = new FileInputStream(new File(getJsonDir(), fileName));
        byte[] buffer = new byte[BUFFER_SIZE];

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // read returns -1 only at end of stream, so the loop copies every chunk of up to
        // BUFFER_SIZE bytes. The file is closed whether the read succeeds or fails.
        try {
            for (int count; (count = input.read(buffer)) >= 0;) {
                output.write(buffer, 0, count);
            }
        } finally {
            input.close();
        }

        // new String(byte[]) decodes with the platform default charset.
        return new String(output.toByteArray());
    }


    protected Gson createGson(OnConfigureGsonBuilderListener listener) {
        GsonBuilder builder = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {

                @Override
                public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                            throws JsonParseException {
                    // The value is read as milliseconds since the epoch, and a non-numeric value
                    // makes getAsLong throw.
                    return new Date(json.getAsLong());
                }
            });
        // The listener runs after the Date adapter is registered, so a Date adapter it adds takes
        // precedence over this one. A null listener gives just the default setup.
        if (null != listener) {
            listener.onConfigure(builder);
        }
        return builder.create();
    }


    protected interface OnConfigureGsonBuilderListener {

        public void onConfigure(GsonBuilder builder);
    }
}
