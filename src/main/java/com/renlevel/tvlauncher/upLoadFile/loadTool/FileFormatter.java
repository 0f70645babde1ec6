/*
 * Turns file sizes and timestamps into display strings through one shared instance.
 * getFormattedFileSize measures a file by opening it and asking its channel for the size, then
 * formatSize scales the bytes to B, KB, MB or GB with two decimals. formatDate renders epoch
 * milliseconds as year-month-day, using a date format built on first use and kept for later calls.
 */
package com.renlevel.tvlauncher.upLoadFile.loadTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileFormatter
{
    private static FileFormatter instance = null;
    private SimpleDateFormat format = null;
    private DecimalFormat decimalFormat;

    public static FileFormatter getInstance()
    {
        // The lock covers both the null check and the creation, so concurrent first calls all get
        // the same instance.
        synchronized (FileFormatter.class)
        {
            if (instance == null)
            {
                instance = new FileFormatter();
            }

            return instance;
        }
    }

    public String formatDate(long time){
        if(format == null){
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        Date date=new Date(time);
        return format.format(date);
    }

    /**
     * 获取文件格式化后的大小
     */
    public String getFormattedFileSize(File file)
    {
        return formatSize(this.getFileSize(file));
    }

    /**
     * 获取文件的大小
     */
    private long getFileSize(File f) {
        long size = 0;
        FileInputStream fis = null;
        try {
            if (f.exists()) {
                fis = new FileInputStream(f);
                size = fis.getChannel().size();
            }
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return size;
    }

    /**
     * 求文件大小，KB， MB, GB,,
     */
    public String formatSize(long size) {
        decimalFormat = new DecimalFormat("#.00");

        String fileSizeString="";
        // Thresholds are powers of 1024. For example, 1536 bytes is under 1048576, so it becomes
        // 1536 / 1024 = 1.5 and prints as 1.50KB. A size of 0 returns 0B before any formatting.
        if (size==0) {
            return "0B";
        }else if (size < 1024) {
            fileSizeString = decimalFormat.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = decimalFormat.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = decimalFormat.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = decimalFormat.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
