/*
 * Handles an uncaught exception by starting the launch screen in a fresh task, with the exception
 * attached as an extra, and then killing the current process. The nested reporter works on its
 * own: it gathers app version and device fields into an ordered map, then writes them with a stack
 * trace into a time-named log file under the app's private crash directory. collectDeviceInfo has
 * to run before saveCrashReport for the header lines to appear.
 */
package com.altevia.global;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.altevia.gfb.main.launch.LaunchActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 未捕获异常: 带着异常重新打开启动页(LaunchActivity 的 isRestartApp), 再结束进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    public CrashHandler(Context context) {
        // Keeps the application context so the handler, which lives as long as the process, does
        // not hold on to whichever Activity created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // Throwable is Serializable, so the exception itself can ride in the intent extras.
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra("isRestartApp", true);
        intent.putExtra("exception", ex);
        // NEW_TASK is required to start an Activity from an application context, and CLEAR_TASK
        // drops the crashed task's existing activities so the launch screen starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The process ends right after the start request is handed to the system, so the crashed
        // state never keeps running.
        Process.killProcess(Process.myPid());
    }

    /**
     * 崩溃报告: 设备信息和异常堆栈写入 files/crash 目录
     */
    public static class CrashReporter {

        /**
         * Insertion-ordered, so the report lists the version fields first and then the device
         * fields.
         */
        private Map<String, String> deviceInfo = new LinkedHashMap<>();

        public void collectDeviceInfo() {
            Context context = App.getInstance();
            try {
                // If the package lookup fails, the version lines are left out and the device lines
                // are still collected.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                deviceInfo.put("versionName", info.versionName);
                deviceInfo.put("versionCode", String.valueOf(info.versionCode));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            deviceInfo.put("manufacturer", Build.MANUFACTURER);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        }

        public void saveCrashReport(Throwable ex) {
            StringBuilder report = new StringBuilder();
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                report.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
            StringWriter stackTrace = new StringWriter();
            if (ex != null) {
                ex.printStackTrace(new PrintWriter(stackTrace));
            }
            // With a null exception the stack part is empty and only the device lines are written.
            report.append(stackTrace);

            File dir = new File(App.getInstance().getFilesDir(), "crash");
            dir.mkdirs();
            // Names each report by the current local time to the second, so report files sort
            // chronologically by name.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
            // try-with-resources closes the writer even when the write fails; an IOException only
            // prints its trace, so a failed save is silent to the caller.
            try (FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"))) {
                writer.write(report.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
