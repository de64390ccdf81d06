/*
 * Fetches the job service's "activity" system service, returned as an Object for the caller to
 * cast.
 */
package audio.keepalive;

import android.app.job.JobService;

public final class ActivityServiceHelper {
    public static Object getActivityManager(JobService jobService) {
        return jobService.getSystemService("activity");
    }
}
