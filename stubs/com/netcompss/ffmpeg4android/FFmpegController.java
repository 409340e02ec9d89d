/*
 * Stand-in for the ffmpeg4android library's FFmpegController (com.netcompss.ffmpeg4android),
 * written from the app's calls. It hands each command on to the system's `ffmpeg` program (Debian
 * package ffmpeg), run with ProcessBuilder on a background thread of the app's process (the
 * serviceName given names that thread and tags the notification). ffmpeg's log ("Duration: ..."
 * and "time=...") gives the progress; the listener hears progress and the end on the main thread,
 * and a status-bar notification (API 16 and later) shows the same, with View and Share actions on
 * the finished file.
 */
package com.netcompss.ffmpeg4android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegController {

    private static final String FFMPEG_PROGRAM = "ffmpeg";
    private static final int NOTIFICATION_ID = 1;
    /** How much of ffmpeg's log getErrorMessage() keeps (its end). */
    private static final int LOG_TAIL_LENGTH = 4096;
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final String mServiceName;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mIsNotificationEnabled;
    private int mNotificationIcon;
    private String mNotificationTitle;
    private String mNotificationText;
    private String mNotificationTextError;
    private String mNotificationTextFinished;
    private int mViewIcon;
    private String mViewLabel;
    private int mShareIcon;
    private String mShareLabel;
    private Bitmap mNotificationBigPicture;

    private volatile FFmpegTaskListener mListener;
    private String mWorkingFolder = "";
    private String mFileOutput = "";
    private final List<String> mCommands = new ArrayList<String>();

    private volatile boolean mIsStarted;
    private volatile boolean mIsFinished;
    private volatile boolean mIsSuccessful;
    private volatile boolean mIsReleased;
    private volatile String mErrorMessage;
    /** The running ffmpeg; guarded by this. */
    private Process mProcess;

    // worker thread only
    private final StringBuilder mLogTail = new StringBuilder();
    private long mDurationMs;
    private long mLimitMs;
    private int mPercent = -1;

    public FFmpegController(String serviceName, Context context) {
        mServiceName = serviceName;
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setIsNotificationEnabled(boolean isNotificationEnabled) {
        mIsNotificationEnabled = isNotificationEnabled;
    }

    public void setNotificationIcon(int iconRes) {
        mNotificationIcon = iconRes;
    }

    public void setNotificationTitle(String title) {
        mNotificationTitle = title;
    }

    /** The text while the job runs. */
    public void setNotificationText(String text) {
        mNotificationText = text;
    }

    public void setNotificationTextError(String text) {
        mNotificationTextError = text;
    }

    public void setNotificationTextFinished(String text) {
        mNotificationTextFinished = text;
    }

    /** An action on the finished notification that plays the output file. */
    public void addNotificationActionView(int iconRes, String label) {
        mViewIcon = iconRes;
        mViewLabel = label;
    }

    /** An action on the finished notification that shares the output file (ACTION_SEND chooser). */
    public void addNotificationActionShare(int iconRes, String label) {
        mShareIcon = iconRes;
        mShareLabel = label;
    }

    public void setNotificationBigPicture(Bitmap bitmap) {
        mNotificationBigPicture = bitmap;
    }

    public void setFFmpegTaskListener(FFmpegTaskListener listener) {
        mListener = listener;
    }

    /** The folder that "%PATH%" in a command stands for; it is made if missing. */
    public void setWorkingFolder(String workingFolder) {
        mWorkingFolder = workingFolder;
    }

    /** The file name that "%OUTPUT%" in a command stands for. */
    public void setFileOutput(String fileOutput) {
        mFileOutput = fileOutput;
    }

    /** One ffmpeg run: its arguments separated by "|", optionally led by "ffmpeg". */
    public void addCommand(String command) {
        mCommands.add(command);
    }

    /** Starts the commands, in the order added, on a background thread. Only the first call counts. */
    public synchronized void runCommand() {
        if (mIsStarted || mIsReleased) {
            return;
        }
        mIsStarted = true;
        showNotification(mNotificationText, 0, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runCommands();
            }
        }, mServiceName).start();
    }

    public boolean isProccessingStarted() {
        return mIsStarted;
    }

    /** True once the job has ended, with or without success (not when release() cut it off). */
    public boolean isProccessingFinished() {
        return mIsFinished;
    }

    public boolean isProccessingSuccessful() {
        return mIsSuccessful;
    }

    /** The end of ffmpeg's log (or the reason it could not run) when the job failed, else null. */
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * Detaches the listener; a running job is stopped, its partial output deleted and its
     * notification removed. A finished job's notification stays.
     */
    public void release() {
        Process process;
        synchronized (this) {
            mIsReleased = true;
            mListener = null;
            process = mProcess;
        }
        if (mIsStarted && !mIsFinished) {
            if (process != null) {
                process.destroy();
            }
            notificationManager().cancel(mServiceName, NOTIFICATION_ID);
        }
    }

    private File getOutputFile() {
        return new File(mWorkingFolder + mFileOutput);
    }

    private void runCommands() {
        boolean isSuccessful = true;
        try {
            if (mWorkingFolder.length() > 0) {
                new File(mWorkingFolder).mkdirs();
            }
            for (String command : mCommands) {
                isSuccessful = runOne(command);
                if (!isSuccessful) {
                    break;
                }
            }
        } catch (IOException e) {
            appendLog(String.valueOf(e));
            isSuccessful = false;
        } catch (InterruptedException e) {
            isSuccessful = false;
        }

        if (mIsReleased) {
            getOutputFile().delete();
            return;
        }
        if (!isSuccessful) {
            mErrorMessage = mLogTail.toString();
            getOutputFile().delete();
        }
        mIsSuccessful = isSuccessful;
        mIsFinished = true;
        showNotification(isSuccessful ? mNotificationTextFinished : mNotificationTextError, 100, true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FFmpegTaskListener listener = mListener;
                if (listener != null) {
                    listener.onFFmpegTaskFinished();
                }
            }
        });
    }

    /** Runs one command to its end; true when ffmpeg exits with 0. */
    private boolean runOne(String command) throws IOException, InterruptedException {
        List<String> args = new ArrayList<String>(Arrays.asList(
                command.replace("%PATH%", mWorkingFolder).replace("%OUTPUT%", mFileOutput).split("\\|")));
        if (!args.isEmpty() && args.get(0).equals(FFMPEG_PROGRAM)) {
            args.remove(0);
        }
        args.add(0, FFMPEG_PROGRAM);
        mDurationMs = 0;
        int limitIndex = args.lastIndexOf("-t");
        mLimitMs = limitIndex > 0 && limitIndex + 1 < args.size() ? parseTimeMs(args.get(limitIndex + 1)) : 0;

        Process process;
        synchronized (this) {
            if (mIsReleased) {
                return false;
            }
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            mProcess = process;
        }
        process.getOutputStream().close();
        Reader reader = new InputStreamReader(process.getInputStream(), "UTF-8");
        StringBuilder line = new StringBuilder();
        int c;
        // ffmpeg ends its progress lines with '\r' and the others with '\n'
        while ((c = reader.read()) != -1) {
            if (c == '\r' || c == '\n') {
                onLogLine(line.toString());
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        onLogLine(line.toString());
        reader.close();
        return process.waitFor() == 0;
    }

    private void onLogLine(String text) {
        if (text.length() == 0) {
            return;
        }
        appendLog(text);
        Matcher matcher = DURATION.matcher(text);
        if (matcher.find()) {
            mDurationMs = Math.max(mDurationMs, toMs(matcher));
        }
        matcher = TIME.matcher(text);
        if (matcher.find()) {
            long totalMs = mLimitMs > 0 && (mDurationMs == 0 || mLimitMs < mDurationMs) ? mLimitMs : mDurationMs;
            if (totalMs > 0) {
                reportProgress((int) Math.min(100, toMs(matcher) * 100 / totalMs));
            }
        }
    }

    private void appendLog(String text) {
        mLogTail.append(text).append('\n');
        if (mLogTail.length() > LOG_TAIL_LENGTH) {
            mLogTail.delete(0, mLogTail.length() - LOG_TAIL_LENGTH);
        }
    }

    private void reportProgress(final int percent) {
        if (percent == mPercent || mIsReleased) {
            return;
        }
        mPercent = percent;
        showNotification(mNotificationText, percent, false);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FFmpegTaskListener listener = mListener;
                if (listener != null) {
                    listener.onFFmpegTaskProgress(percent);
                }
            }
        });
    }

    private static long toMs(Matcher matcher) {
        return Long.parseLong(matcher.group(1)) * 3600000L + Long.parseLong(matcher.group(2)) * 60000L
                + (long) (Double.parseDouble(matcher.group(3)) * 1000);
    }

    /** ffmpeg's time forms: seconds ("15", "2.5") or [HH:]MM:SS[.xx]; 0 if unreadable. */
    private static long parseTimeMs(String value) {
        try {
            double seconds = 0;
            for (String part : value.split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (long) (seconds * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Before API 16 (no progress bar, actions or big picture) no notification is shown. */
    private void showNotification(String text, int percent, boolean isEnded) {
        if (!mIsNotificationEnabled || mNotificationIcon == 0 || mIsReleased || Build.VERSION.SDK_INT < 16) {
            return;
        }
        Notification.Builder builder = new Notification.Builder(mContext)
                .setSmallIcon(mNotificationIcon)
                .setContentTitle(mNotificationTitle)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setOngoing(!isEnded)
                .setAutoCancel(isEnded);
        if (!isEnded) {
            builder.setProgress(100, percent, false);
        } else if (mIsSuccessful) {
            Uri uri = Uri.fromFile(getOutputFile());
            PendingIntent view = activityIntent(0, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4"));
            builder.setContentIntent(view);
            if (mViewLabel != null) {
                builder.addAction(mViewIcon, mViewLabel, view);
            }
            if (mShareLabel != null) {
                Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri);
                builder.addAction(mShareIcon, mShareLabel, activityIntent(1, Intent.createChooser(share, mShareLabel)));
            }
            if (mNotificationBigPicture != null && !mNotificationBigPicture.isRecycled()) {
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(mNotificationBigPicture).setSummaryText(text));
            }
        }
        notificationManager().notify(mServiceName, NOTIFICATION_ID, builder.build());
    }

    private PendingIntent activityIntent(int requestCode, Intent intent) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getActivity(mContext, requestCode, intent, flags);
    }
}
