// Stand-in for the IntelliJ Platform's ConsentOptions: the consents known to the IDE (none are configured here), filtered.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private static final String EAP_FEEDBACK_PREFIX = "eap";

  private final List<Consent> consents = new ArrayList<>();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> consent.getId().startsWith(EAP_FEEDBACK_PREFIX);
  }

  /** The matching consents and whether the user still has to review them. */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    List<Consent> result = consents.stream().filter(filter).toList();
    return Pair.create(result, result.stream().anyMatch(c -> !c.accepted()));
  }
}
