/*
 * Base for the app's JobService jobs: subclasses put their work in run, which onStartJob calls on
 * the main thread.
 */
package com.devlomi.fireapp.job;

import android.app.job.*;

// Does its work once when started; a job stopped early is retried.
public abstract class BaseJob extends JobService {
    protected abstract void run(JobParameters params);

    @Override
    public boolean onStartJob(JobParameters params) {
        run(params);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
