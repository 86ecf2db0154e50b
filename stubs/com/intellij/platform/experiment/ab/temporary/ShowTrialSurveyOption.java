// Stand-in for the host platform's experiment switch of the trial survey (the setting trial.survey.enabled).
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  private ShowTrialSurveyOption() {
  }

  public static boolean isTrialSurveyEnabled() {
    return Boolean.getBoolean("trial.survey.enabled");
  }
}
