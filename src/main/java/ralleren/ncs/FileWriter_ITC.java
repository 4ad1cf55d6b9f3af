package ralleren.ncs;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Objects;

class FileWriter_ITC extends Thread {

    private static File FileDocDirectoryPath;
    private Context cntxt;

    // used to synchronize between threads
    private static final ArrayList<String> msgs_to_log = new ArrayList<>();

    /**
     * Constructor to set the context
     *
     * @param cntxt context
     */
    FileWriter_ITC(Context cntxt) {
        this.cntxt = cntxt;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    public void run() {

        while (!this.interrupted()) {
            synchronized (msgs_to_log) {
                if (!msgs_to_log.isEmpty()) {
                    try {

                        for (String s : msgs_to_log) {
                            writeLogFile(s.split("\\^", 2)[0], s.split("\\^", 2)[1]);
                        }

                        msgs_to_log.clear();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        msgs_to_log.notifyAll();
                        msgs_to_log.wait();
                    } catch (InterruptedException e) {
                        Log.w("FileWriter_ITC", "wait on msgs_to_log interrupted");
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * This method writes in the log file
     *
     * @param message message that will be written in the log file
     */
    void WriteinLogFile(String aFileName, String message) {
        synchronized (msgs_to_log) {
            msgs_to_log.add(aFileName + "^" + message);
            msgs_to_log.notifyAll();
        }
    }

    /**
     * This method writes in the log file
     */
    private void writeLogFile(String aFileName, String message) {

        SetDirectoryPath();

        String filename = aFileName + "_Logs.txt";

        File file = new File(FileDocDirectoryPath, filename);

        try {

            FileWriter fw = null;

            if (file.exists()) {
                // if file exists

                if (file.length() < 1000000) {
                    // if size is less than 1 MB just append in file

                    fw = new FileWriter(file, true);

                } else {
                    // if size is more than 1 MB remove old data from file and
                    // append new data

                    int fileSize = (int) file.length();
                    char[] charArray = new char[fileSize];
                    FileReader fw1 = new FileReader(file);
                    int len = 0;
                    try {
                        int n;
                        while (len < charArray.length && (n = fw1.read(charArray, len, charArray.length - len)) > 0) {
                            len += n;
                        }
                    } finally {
                        fw1.close();
                    }

                    int start = Math.max(0, len - 700000);
                    fw = new FileWriter(file, false);
                    fw.write(charArray, start, len - start);

                }

            } else {
                // if file does not exists create new file

                fw = new FileWriter(file, false);

            }

            // write new data to file (in case file exists it appends new data)
            fw.write("\n\n" + message);

            fw.flush();
            fw.close();

        } catch (Exception ex) {

            ex.printStackTrace();

        }

    }

    /**
     * Set the directory where the log file will be saved.
     */
    private void SetDirectoryPath() {

        FileDocDirectoryPath = new File(cntxt.getCacheDir() + "/TaxiPlexerLogs/");

        if (!FileDocDirectoryPath.exists() || !FileDocDirectoryPath.isDirectory()) {
            FileDocDirectoryPath.mkdir();
        }

    }

    /**
     * Will return a list of all existing files in the directory
     *
     * @return File[] array of existing files
     */
    static File[] getAllFiles() {

        removeFilesWithSpacesInName();

        if (FileDocDirectoryPath != null && FileDocDirectoryPath.list() != null && Objects.requireNonNull(FileDocDirectoryPath.list()).length > 0) {
            return FileDocDirectoryPath.listFiles();
        }

        return null;
    }

    static void removeFilesWithSpacesInName() {

        if (FileDocDirectoryPath != null && FileDocDirectoryPath.list() != null && Objects.requireNonNull(FileDocDirectoryPath.list()).length > 0) {
            FilenameFilter textFilter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.contains(" ");
                }
            };

            File[] files = Objects.requireNonNull(FileDocDirectoryPath.listFiles(textFilter));
            for (File file : files) {
                file.delete();
            }
        }

    }

}
