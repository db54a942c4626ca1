package com.intellij.ide.session;

/** A licence-server ticket: product, issue time, label, kind, seat count, owner, signed data and its signature. */
public class BuildRecord {
  public final String name;
  public final long time;
  public final String label;
  public final String kind;
  public final int count;
  public final String owner;
  public final String data;
  public final String signature;
  public boolean checked;

  public BuildRecord(long key, String name, long time, String label, String kind, int count, String owner, String data,
                     String signature) {
    this.name = name;
    this.time = time;
    this.label = label;
    this.kind = kind;
    this.count = count;
    this.owner = owner;
    this.data = data;
    this.signature = signature;
  }
}
