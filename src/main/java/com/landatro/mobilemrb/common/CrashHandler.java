/*
 * Process-wide handler for uncaught exceptions: init records the application context and the
 * previous default handler, then installs itself. On a crash it writes a trace file under the
 * app's external files folder. The file holds the time, Android release, device model and CPU ABI,
 * plus the stack trace. It then hands the exception to the previous handler, or kills the process
 * when there was none.
 */
package com.landatro.mobilemrb.common;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局未捕获异常处理器, 每当程序crash的时候会自动调用uncaughtException
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler()
    {
    }

    public static CrashHandler getInstance()
    {
        if (instance == null)
        {
            synchronized (CrashHandler.class)
            {
                if (instance == null)
                {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context)
    {
        // Must run before any crash is handled, since saveCrashLog reads this context; keeping the
        // application context avoids holding on to an activity.
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        saveCrashLog(e);
        if (null != defaultHandler)
        {
            // Chaining to the previous handler keeps whatever crash handling it performs.
            defaultHandler.uncaughtException(t, e);
        } else
        {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 保存日志到本地
     */
    private void saveCrashLog(Throwable e)
    {
        try
        {
            long timestamp = System.currentTimeMillis();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
            File dir = getCrashDir("crash/log/");
            // Files are named by the time to the second, and FileWriter truncates, so two crashes
            // in the same second leave only the later trace.
            File file = new File(dir, time + ".trace");
            if (!file.exists())
            {
                file.createNewFile();
            }
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time);

            pw.print("Android版本号 :");
            pw.println(android.os.Build.VERSION.RELEASE); // Android版本号
            pw.print("手机型号 :");
            pw.println(android.os.Build.MODEL); // 手机型号
            pw.print("CUP架构 :");
            pw.println(android.os.Build.CPU_ABI); // CPU架构
            e.printStackTrace(pw);
            pw.close();
        } catch (IOException ioe)
        {
            Log.e("CrashHandler", "dump crash info error");
        }
    }

    private File getCrashDir(String dir)
    {
        File file = null;
        if (isExternalStorageMounted())
        {
            file = new File(context.getExternalFilesDir(null), dir);
            if (!file.exists())
            {
                file.mkdirs();// 创建文件夹
            }
        }
        return file;
    }

    private static boolean isExternalStorageMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
