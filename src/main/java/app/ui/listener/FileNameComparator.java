/*
 * Orders file entries by name without regard to case, so "alpha" comes before "Beta". The
 * constructor's activity argument is not stored, and arguments that are not FileInfo fail the
 * cast.
 */
package app.ui.listener;

import app.video.model.dto.FileInfo;
import com.ralrilor.app.ivideo.ui.activity.DownloadPathActivity;

import java.util.Comparator;

public class FileNameComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        FileInfo fileInfo1 = (FileInfo) o1;
        FileInfo fileInfo2 = (FileInfo) o2;
        return fileInfo1.fName.compareToIgnoreCase(fileInfo2.fName);
    }

    public FileNameComparator(DownloadPathActivity activity) {}
}
