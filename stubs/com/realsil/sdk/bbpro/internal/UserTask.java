/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro.internal;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * A task that a model client runs on its task thread (ModelClient.execute). Its steps are sub
 * tasks: startSubTask, a request, then waitTaskComplete until ModelClient.updateUserTasks reports
 * the task's uuid, the wait times out or stopSubTask ends it.
 */
public class UserTask implements Runnable {
    public static final long DEFAULT_TIMEOUT = 10000L;

    public final int type;
    public final String uuid;
    private final Object lock = new Object();
    private boolean subTaskRunning;
    private boolean reportExpected;
    private byte status;

    public UserTask(int type, String uuid) {
        this.type = type;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        ZLogger.v("run task: " + uuid + ", type=" + type);
    }

    /**
     * @param reportExpected whether the step ends with a report (updateUserTasks) rather than
     *                       only its time
     */
    public void startSubTask(boolean reportExpected) {
        synchronized (lock) {
            this.reportExpected = reportExpected;
            subTaskRunning = true;
        }
    }

    public void stopSubTask() {
        synchronized (lock) {
            subTaskRunning = false;
            lock.notifyAll();
        }
    }

    public void waitTaskComplete() {
        waitTaskComplete(DEFAULT_TIMEOUT);
    }

    public void waitTaskComplete(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (lock) {
            try {
                long left;
                while (subTaskRunning && (left = end - System.currentTimeMillis()) > 0) {
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
                ZLogger.w(e.toString());
            }
            if (subTaskRunning) {
                subTaskRunning = false;
                if (reportExpected) {
                    ZLogger.w("task " + uuid + " timed out");
                }
            } else {
                ZLogger.v("task " + uuid + " step done, status=" + status);
            }
        }
    }

    void onSubTaskComplete(byte status) {
        synchronized (lock) {
            this.status = status;
            subTaskRunning = false;
            lock.notifyAll();
        }
    }
}
