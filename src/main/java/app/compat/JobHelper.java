/*
 * Thin wrappers over Android Person, JobInfo and JobParameters calls; readNetwork calls getNetwork
 * and discards the result.
 */
package app.compat;

import android.app.Person;
import android.app.job.JobInfo;
import android.app.job.JobParameters;

public final class JobHelper {
    public static Person.Builder createPersonBuilder() {
        return new Person.Builder();
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void readNetwork(JobParameters jobParameters) {
        jobParameters.getNetwork();
    }
}
