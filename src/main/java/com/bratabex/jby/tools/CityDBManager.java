/*
 * Copies a bundled SQLite file from a raw resource to a fixed path the first time, then opens it
 * and keeps the handle. Call openDatabase() before getDatabase(), and closeDatabase() when
 * finished.
 */
package com.bratabex.jby.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.bratabex.jby.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDBManager {
    private final int BUFFER_SIZE = 1024;
    public static final String PACKAGE_NAME = "com.example.jinbenyin_android";
    /**
     * A literal "/data" prefix comes before the data directory's absolute path, so a data
     * directory of "/data" gives "/data/data/com.example.jinbenyin_android".
     */
    public static final String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + PACKAGE_NAME;
    public static final String DB_NAME = "city.db"; //保存的数据库文件名
    private SQLiteDatabase database;
    private Context context;
    private File file = null;

    public CityDBManager(Context context) {
        this.context = context;
    }

    public void openDatabase() {
        this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    private SQLiteDatabase openDatabase(String dbfile) {
        try {
            //查看本地是否缓存有数据库
            file = new File(dbfile);
            //判断本地是否有数据库
            if (!(file.exists())) {
                //读取本地数据库
                InputStream is = context.getResources().openRawResource(R.raw.city); //欲导入的数据库
                FileOutputStream fos = new FileOutputStream(dbfile);
                //循环写入到本地文件
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // read returns -1 at the end of the stream, which ends the loop, and each pass
                // writes exactly count bytes.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    fos.flush();
                }

                fos.close();
                is.close();

            }
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            return database;
        } catch (FileNotFoundException e) {
            Log.e("cc", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("cc", "IO exception");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("cc", "exception " + e.toString());

        }
        // Any caught failure returns null, which openDatabase() stores, so getDatabase() then
        // returns null.
        return null;
    }


    public void closeDatabase() {
        // Skips closing when opening never happened or failed and left the field null.
        if (database != null) {
            this.database.close();
        }
    }
}
