/*
 * File record made of a name, a path and an int total.
 */
package app.video.model.dto;

public class FileInfo {


    public String fName;
    public String fPath;
    public int fTotal;


}
