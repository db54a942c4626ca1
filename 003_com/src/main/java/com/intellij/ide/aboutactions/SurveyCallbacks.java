package com.intellij.ide.aboutactions;

import java.util.concurrent.CompletionStage;

/**
 * What the trial survey banners call back. The code names each callback two ways (here, and in remote.proxy's
 * RemoteCallProxy, which forwards them); each name defaults to the other, so an implementation overrides either set.
 */
public interface SurveyCallbacks {
  default CompletionStage<Void> showSurveyAsync() {
    return flushAsync();
  }

  default CompletionStage<Void> flushAsync() {
    return showSurveyAsync();
  }

  default void notifyPending() {
    init();
  }

  default void init() {
    notifyPending();
  }

  default void finishTrial() {
    stop();
  }

  default void stop() {
    finishTrial();
  }

  default void onTrialEnd() {
    dispose();
  }

  default void dispose() {
    onTrialEnd();
  }

  default void onTrialFailed(long key) {
    onChanged(key);
  }

  default void onChanged(long key) {
    onTrialFailed(key);
  }

  default void onTrialTimeout() {
    reset();
  }

  default void reset() {
    onTrialTimeout();
  }

  default void onAnswer(char high, int middle, char low) {
    update(high, middle, low);
  }

  default void update(char high, int middle, char low) {
    onAnswer(high, middle, low);
  }

  default void updateStatus(long key) {
    register(key);
  }

  default void register(long key) {
    updateStatus(key);
  }
}
