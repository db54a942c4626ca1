package com.intellij.ide.session.lookup;

import com.intellij.ide.licensing.LookupSource;

interface LookupHolder {
  LookupSource instance = new DefaultLookup();
}
