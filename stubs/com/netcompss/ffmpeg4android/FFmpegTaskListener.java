/*
 * Stand-in for the ffmpeg4android library's FFmpegTaskListener (com.netcompss.ffmpeg4android),
 * written from the app's calls: told, on the main thread, how an FFmpegController job goes.
 */
package com.netcompss.ffmpeg4android;

public interface FFmpegTaskListener {

    /**
     * The job has ended, whether or not it succeeded (FFmpegController.isProccessingSuccessful()
     * and getErrorMessage() tell which). Not called after FFmpegController.release().
     */
    void onFFmpegTaskFinished();

    /**
     * ffmpeg has written percent (0-100) of the output's length: the input's duration, capped by
     * a "-t" argument. Optional; the default ignores it.
     */
    default void onFFmpegTaskProgress(int percent) {
    }
}
