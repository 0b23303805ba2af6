package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

// Stands in for Firebase datatransport's JobInfoSchedulerService: a JobService whose jobs finish later.
public class JobInfoSchedulerService
  extends JobService
{
  @Override
  public boolean onStartJob(JobParameters params)
  {
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params)
  {
    return false;
  }
}
