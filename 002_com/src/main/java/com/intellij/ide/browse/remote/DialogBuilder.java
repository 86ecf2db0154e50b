package com.intellij.ide.browse.remote;

import java.util.concurrent.CompletionStage;

/** Builds the dialog of a trial survey: show the survey, finish it, put it off, open its link. */
public interface DialogBuilder {
  CompletionStage<Void> postpone();

  CompletionStage<Void> finish();

  CompletionStage<Void> presentSurvey();

  void openSurveyLink(long key);
}
