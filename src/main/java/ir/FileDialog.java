package ir;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Folder and file chooser used by backup and restore. The dialog is titled with the current folder
 * and lists ".." (when there is a parent), then its folders, then its files, ending in the suffix
 * when one is given. Choosing a folder opens it, choosing a file hands it to the file listeners.
 * With the directory option on, a button hands the current folder to the directory listeners.
 */
public class FileDialog {
    private static final String PARENT_DIR = "..";
    private final Activity activity;
    private final String suffix;
    private final ArrayList<FileSelectedListener> fileListeners = new ArrayList<>();
    private final ArrayList<DirectorySelectedListener> directoryListeners = new ArrayList<>();
    private boolean selectDirectoryOption;
    private File currentPath;

    public FileDialog(Activity activity, File start) {
        this(activity, start, null);
    }

    public FileDialog(Activity activity, File start, String suffix) {
        this.activity = activity;
        this.currentPath = start;
        this.suffix = suffix;
    }

    public void addFileListener(FileSelectedListener listener) {
        fileListeners.add(listener);
    }

    public void addDirectoryListener(DirectorySelectedListener listener) {
        directoryListeners.add(listener);
    }

    public void setSelectDirectoryOption(boolean selectDirectoryOption) {
        this.selectDirectoryOption = selectDirectoryOption;
    }

    public void showDialog() {
        final ArrayList<String> names = new ArrayList<>();
        if (currentPath.getParentFile() != null)
            names.add(PARENT_DIR);
        File[] files = currentPath.listFiles();
        if (files == null)
            files = new File[0];
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory())
                names.add(file.getName());
        }
        for (File file : files) {
            if (file.isFile() && (suffix == null || file.getName().endsWith(suffix)))
                names.add(file.getName());
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(currentPath.getPath());
        if (selectDirectoryOption) {
            builder.setPositiveButton(blindGram.getString(org.telegram.messenger.R.string.blindGram_SelectDirectory), (dialog, which) -> {
                for (DirectorySelectedListener listener : directoryListeners)
                    listener.directorySelected(currentPath);
            });
        }
        builder.setItems(names.toArray(new String[0]), (dialog, which) -> {
            final String name = names.get(which);
            final File chosen = name.equals(PARENT_DIR) ? currentPath.getParentFile() : new File(currentPath, name);
            dialog.dismiss();
            if (chosen.isDirectory()) {
                currentPath = chosen;
                showDialog();
            } else {
                for (FileSelectedListener listener : fileListeners)
                    listener.fileSelected(chosen);
            }
        });
        builder.show();
    }

    public interface FileSelectedListener {
        void fileSelected(File file);
    }

    public interface DirectorySelectedListener {
        void directorySelected(File directory);
    }
}
