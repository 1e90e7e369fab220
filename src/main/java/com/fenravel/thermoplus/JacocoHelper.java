/*
 * Dumps Jacoco coverage execution data from the in-process agent into a file, reaching the agent
 * only by reflection. The file is deleted first when deleteOld is set, created if absent, then
 * appended to, so repeated calls without deleteOld pile dumps into one file. Any failure, such as
 * a missing agent class throwing ClassNotFoundException, is only logged.
 */
package com.fenravel.thermoplus;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Jacoco代码覆盖率管理类
 */

public class JacocoHelper {
    private static final String TAG = "JacocoHelper";

    /**
     * 生成ec文件
     *
     * @param ecfilePath ec文件路径
     * @param deleteOld  是否删除旧的ec文件
     */
    public static void generateEcFile(Context context, String ecfilePath, boolean deleteOld) {
        File ecfile = new File(ecfilePath);
        FileOutputStream out = null;
        try {
            // 清空旧的ec文件
            if (deleteOld) {
                if (ecfile.exists()) {
                    Log.d(TAG, "清除旧的ec文件");
                    ecfile.delete();
                }
            }
            if (!ecfile.exists()) {
                ecfile.createNewFile();
            }
            // Append mode: without deleteOld, new data lands after earlier dumps.
            out = new FileOutputStream(ecfile.getPath(), true);
            Object agent = Class.forName("org.jacoco.agent.rt.RT")
                    .getMethod("getAgent")
                    .invoke(null);
            // Passed as getExecutionData's reset flag; false leaves the agent's counters intact,
            // so later dumps still contain this data.
            boolean reset = false;
            if (null != agent) {
                byte[] bytes =
                        (byte[]) agent.getClass().getMethod("getExecutionData", boolean.class)
                                .invoke(agent, reset);
                out.write(bytes);
            }

        } catch (Exception e) {
            Log.d(TAG, e.toString());
        } finally {
            // Closed in finally so the stream is released even when the reflection calls throw.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
