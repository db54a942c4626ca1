package com.intellij.ide.session;

import java.util.Date;

/** Query: is the product code registered for the licence period. */
public record RegistrationRequest(String code, long key, Date start, Date end, boolean check) {
}
