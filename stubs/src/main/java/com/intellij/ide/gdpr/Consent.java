// Stand-in for the IntelliJ Platform's GDPR consent: an id, a name and whether it was accepted.
package com.intellij.ide.gdpr;

public record Consent(String id, String name, boolean accepted) {
  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
